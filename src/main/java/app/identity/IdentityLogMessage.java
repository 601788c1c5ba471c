/*
 * When invoked, builds a log line about persisting an identity, with wording chosen by kind: 0
 * gives the past-expiry failure text and any other value gives the success text. Both branches
 * append the same priority and expiry tail and use the same fallbacks for missing values.
 */
package app.identity;

import java.util.Date;

import app.ui.flow.MessageFormatter;
import kotlin.jvm.functions.Function0;

public final class IdentityLogMessage implements Function0 {

    public final Date expiry;

    public final String identityKey;

    public final String identityType;

    public final int kind;

    public final Integer priority;

    public IdentityLogMessage(String identityType, String identityKey, Integer priority, Date expiry, int kind) {
        this.kind = kind;
        this.identityType = identityType;
        this.identityKey = identityKey;
        this.priority = priority;
        this.expiry = expiry;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 is special, so for example kind 1 and kind 7 produce the same success
        // message.
        switch (this.kind) {
            case 0:
                // priority is an Integer and expiry a Date, so each is held in an Object local
                // that can also take a fallback string; StringBuilder.append(Object) then renders
                // whichever it holds.
                Object num = this.priority;
                if (num == null) {
                    num = "Lowest";
                }
                Object date = this.expiry;
                if (date == null) {
                    date = "Never";
                }
                // With priority null and expiry null, the text after this prefix ends in "Lowest;
                // expires Never"; with priority 3 it reads "3; expires Never".
                StringBuilder builder = MessageFormatter.concat("Unable to persist identity due to being past expiry for ", this.identityType, ": ", this.identityKey, " - priority ");
                builder.append(num);
                builder.append("; expires ");
                builder.append(date);
                return builder.toString();
            default:
                Object num2 = this.priority;
                if (num2 == null) {
                    num2 = "Lowest";
                }
                Object date2 = this.expiry;
                if (date2 == null) {
                    date2 = "Never";
                }
                StringBuilder builder2 = MessageFormatter.concat("Persisted identity for ", this.identityType, ": ", this.identityKey, " - priority ");
                builder2.append(num2);
                builder2.append("; expires ");
                builder2.append(date2);
                return builder2.toString();
        }
    }
}
