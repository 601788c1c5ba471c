/*
 * Starts an Android trace section with its name shortened to fit the platform's length limit.
 */
package app.trace;

import android.os.Trace;

import app.util2.BlockingRunner;

public abstract class TraceSection
        implements AutoCloseable {
    public static String truncate(String section) {
        // Names shorter than 124 characters pass unchanged. A name of exactly 124 characters, or a
        // 200-character one, becomes its first 124 characters plus three dots, 127 in all.
        if (section.length() < 124) {
            return section;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(section.substring(0, 124));
        sb.append("...");
        return sb.toString();
    }

    public static void beginSection(String section) {
        Trace.beginSection(BlockingRunner.sanitize(truncate(section)));
    }

}
