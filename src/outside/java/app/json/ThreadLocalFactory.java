/*
 * Supplies a per-thread value chosen by kind. Each value is built lazily the first time a thread
 * calls get(), so objects that must not be shared between threads, such as SimpleDateFormat,
 * Cipher and Random, get one copy per thread. The kinds cover an object built from
 * com.squareup.moshi types with an extra adapter registered, ISO-style UTC and HTTP date formats,
 * AES ciphers in several modes, secure and plain random generators, and frame-timing objects.
 * Kinds above 12 fall through to a new ThreadState.
 */
package app.json;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.welredor.android.common.moshi.DateAdapter;
import com.squareup.moshi.J_2;
import com.squareup.moshi.M_2;

import app.crypto.KnownNonSubscriberTypes;

import io.embrace.android.embracesdk.internal.serialization.AppFrameworkAdapter;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Cipher;

import app.frame.JanusLogBridge;
import app.frame.FrameState;

import app.dates.DateFormats;
import app.http.HttpClock;
import app.threading.ThreadState;
import app.util2.ViewConfigurationCompanion;
import app.util2.FlowUtil;

public final class ThreadLocalFactory
        extends ThreadLocal {
    public final int kind;

    public ThreadLocalFactory(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        final int kind = this.kind;
        switch (kind) {
            case 0:
                final J_2 builder = new J_2(0);
                builder.b(new AppFrameworkAdapter());
                return new M_2(builder);
            case 1:
                final ThreadLocalFactory holder = DateFormats.threadFormat;
                // The 'Z' is a quoted literal, not a zone field, so the text is only correct
                // because the zone is forced to UTC on the next line.
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return dateFormat;
            case 2:
                try {
                    return (Cipher) KnownNonSubscriberTypes.cipher.factory.getInstance("AES/GCM/NoPadding");
                } catch (GeneralSecurityException cause) {
                    // initialValue cannot throw checked exceptions, so a missing algorithm
                    // surfaces from get() as IllegalStateException; nothing is stored, so the next
                    // get() on that thread tries again.
                    throw new IllegalStateException(cause);
                }
            case 3:
                try {
                    // If the installed providers lack this transformation, get() throws
                    // IllegalStateException for this kind.
                    return (Cipher) KnownNonSubscriberTypes.cipher.factory.getInstance("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException cause2) {
                    throw new IllegalStateException(cause2);
                }
            case 4:
                final DateAdapter adapter = DateAdapter.a;
                // Same pattern and UTC rule as kind 1, so the two kinds yield equivalent formats.
                final DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                dateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                return dateFormat2;
            case 5:
                try {
                    return (Cipher) KnownNonSubscriberTypes.cipher.factory.getInstance("AES/CTR/NoPadding");
                } catch (GeneralSecurityException cause3) {
                    throw new IllegalStateException(cause3);
                }
            case 6:
                try {
                    return (Cipher) KnownNonSubscriberTypes.cipher.factory.getInstance("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException cause4) {
                    throw new IllegalStateException(cause4);
                }
            case 7:
                try {
                    return (Cipher) KnownNonSubscriberTypes.cipher.factory.getInstance("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException cause5) {
                    throw new IllegalStateException(cause5);
                }
            case 8:
                final Random random = new SecureRandom();
                // Drawing one value at once makes the generator seed itself here rather than on
                // the caller's first use.
                random.nextLong();
                return random;
            case 9:
                final DateFormat dateFormat3 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Strict parsing rejects out-of-range fields, such as day 32, instead of rolling
                // them into the next month.
                dateFormat3.setLenient(false);
                dateFormat3.setTimeZone(HttpClock.timeZone);
                return dateFormat3;
            case 10:
                return new Random();
            case 11:
                final Object shared = JanusLogBridge.shared;
                final Choreographer choreographer = Choreographer.getInstance();
                // The value is tied to the calling thread's Looper, so this kind fails on a thread
                // that has none.
                final Looper looper = Looper.myLooper();
                if (looper == null) {
                    throw new IllegalStateException("no Looper on this thread");
                }
                final Handler handler = ViewConfigurationCompanion.createHandler(looper);
                final JanusLogBridge janusLogBridge = new JanusLogBridge(choreographer, handler);
                return FlowUtil.combine(janusLogBridge, janusLogBridge.frameClock);
            case 12:
                return new FrameState();
            default:
                // Any kind that is not 0 to 12, including negative ones, ends up here.
                return new ThreadState();
        }
    }
}
