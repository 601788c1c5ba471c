/*
 * Produces a lazily computed value whose content depends on kind. Kinds 0 and 8 draw random
 * integers, 1 gives the current Date, 2 a random UUID string, 14 the unit value and 25 an enum
 * serializer. Most other kinds return fixed log messages. Kinds 19, 20 and 27 throw instead of
 * returning, so invoking them always fails. Each call to invoke computes its result again, so the
 * random and date results differ from call to call.
 */
package app.provider;

import serial.Overlay;

import values.UnitValue;

import app.paywall.model.AppleReceiptStatus;

import functions.LazyMessage;

import random.RandomSource;
import random.SecureRandomHolder;

import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.UUID;

public final class MessageSupplier implements LazyMessage {
    public final int kind;

    public MessageSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SecureRandomHolder secureRandomHolder = RandomSource.defaultHolder;
                // nextInt(100) yields 0 to 99, so adding 1 gives 1 to 100.
                return RandomSource.shared.random().nextInt(100) + 1;
            case 1:
                return new Date();
            case 2:
                return UUID.randomUUID().toString();
            case 3:
                return "Error retrieving script";
            case 4:
                return "StateSyncManager - update user";
            case 5:
                return "StateSyncManager - update session";
            case 6:
                return "Initialized engine...";
            case 7:
                return "Created engine...";
            case 8:
                SecureRandomHolder randomHolder = RandomSource.defaultHolder;
                // The bound 2147418112 plus the offset 65536 equals 2147483648, so results run
                // from 65536 up to Integer.MAX_VALUE without overflow.
                return RandomSource.shared.random().nextInt(2147418112) + 65536;
            case 9:
                return "Error tracking events";
            case 10:
                return "Exception while processing events";
            case 11:
                return "SESSION: Refresh session id - user change";
            case 12:
                return "SESSION: Refresh session id - activity timeout";
            case 13:
                return "SESSION: Refresh session id - expired";
            case 14:
                return UnitValue.INSTANCE;
            case 15:
                return "Error while handling alias expiry";
            case 16:
                return "Error publishing alias";
            case 17:
                return "USER: not found, generating";
            case 18:
                return "USER: new user";
            case 19:
                // Cases 19 and 20 behave identically.
                throw new IllegalStateException("No typography provided");
            case 20:
                throw new IllegalStateException("No typography provided");
            case 21:
                return "Starting Welredor v1.10.0";
            case 22:
                return "Error closing welredor";
            case 23:
                return "PageTracker closed due to creation of a new PageTracker.\nWelredor currently only supports a single active tracker instance.";
            case 24:
                return "MediaTracker stopped due to creation of a new MediaTracker.\nWelredor currently only supports a single active tracker instance.";
            case 25:
                // The serial names pair with AppleReceiptStatus.values() by position, so the
                // enum's constant order must match these three strings; each constant gets no
                // annotations.
                return Overlay.enumSerializer("com.dorlador.de.paywallsdk.data.model.EntitlementStatus", AppleReceiptStatus.values(), new String[]{"entitled", "unentitled", "empty_receipt"}, new Annotation[][]{null, null, null});
            case 26:
                return "Error publishing errors";
            case 27:
                // Signals a missing configuration through NoSuchElementException rather than a
                // returned message.
                throw new NoSuchElementException("Missing SDK configuration");
            case 28:
                return "Error successfully added to database";
            default:
                // Any kind outside 0 to 28, negative ones included, ends up here.
                return "Could not add error, error quota reached";
        }
    }
}
