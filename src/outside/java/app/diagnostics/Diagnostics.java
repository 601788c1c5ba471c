/*
 * Static helpers that build diagnostic and parameter-failure messages and pass them to methods of
 * a holder object. Diagnostic messages get a fixed prefix, while failure messages are phrased
 * around an operation and a parameter name. The class also keeps one logger configuration that is
 * created lazily and shared.
 */
package app.diagnostics;

import androidx.lifecycle.b0_2;
import logging.TrackerLogger;
import app.runtime.StringConcat;
import text.MessageFormatter;

public abstract class Diagnostics {

    /**
     * Monitor that guards the one-time creation of config.
     */
    public static final Object lock = new Object();

    /**
     * Declared volatile so that the unlocked read in getConfig sees a logger whose fields are
     * fully set.
     */
    public static volatile TrackerLogger config;

    public static void logDiagnostic(b0_2 holder, String message) {
        holder.y("Kochava Diagnostic - " + message);
    }

    public static TrackerLogger getConfig() {
        // The first check skips locking once config exists; the second check, made under the lock,
        // stops two racing threads from each creating a logger.
        if (config == null) {
            synchronized (lock) {
                if (config == null) {
                    TrackerLogger logger = new TrackerLogger();
                    logger.level = 4;
                    logger.verbose = false;
                    logger.silent = false;
                    // Published only after level, verbose and silent are all set.
                    config = logger;
                }
            }
        }
        return config;
    }

    public static void logDiagnosticWithLevel(b0_2 holder, String message) {
        final String prefixed = MessageFormatter.concat("Kochava Diagnostic - ", message);
        ((TrackerLogger) holder.K).log((String) holder.L, (String) holder.M, 4, prefixed);
    }

    public static void reportInvalidParameter(b0_2 holder, String operation, String paramName, String reason) {
        String message = operation + " failure, parameter '" + paramName + "' is invalid";
        // With operation "send", paramName "id" and reason "empty", the message is "send failure,
        // parameter 'id' is invalid empty"; a null reason leaves off the suffix.
        holder.Q(reason != null ? StringConcat.concat(message, " ", reason) : message);
    }

    public static void reportTruncatedParameter(int maxLength, b0_2 holder, String operation, String paramName) {
        // For example, maxLength 64 gives "<operation> parameter '<name>' exceeds maximum length
        // of 64 and will be truncated".
        String message = operation + " parameter '" + paramName + "' exceeds maximum length of " + maxLength + " and will be truncated";
        holder.Q(message);
    }

    public static void reportFailure(b0_2 holder, String type, String text) {
        String message = type + " failure, " + text;
        holder.Q(message);
    }
}
