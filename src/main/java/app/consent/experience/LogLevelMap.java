/*
 * Builds a table once, at class load, from a log level's ordinal to a switch case number, verbose
 * 1 through error 5.
 */
package app.consent.experience;

import com.elvavex.janussdk.android.LogLevel;

/** Maps LogLevel ordinals to switch case indices. */
public abstract class LogLevelMap {
    public static final int[] $SwitchMap$com$elvavex$janussdk$android$LogLevel;

    static {
        // The array is sized to the enum, so any ordinal indexes it. A level not assigned below
        // keeps 0, and a missing constant's NoSuchFieldError is swallowed so the other levels
        // still load.
        int[] map = new int[LogLevel.values().length];
        try {
            map[LogLevel.VERBOSE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[LogLevel.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[LogLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[LogLevel.WARNING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[LogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$elvavex$janussdk$android$LogLevel = map;
    }
}
