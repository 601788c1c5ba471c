/*
 * Maps each AppFramework constant's ordinal to a fixed case number from 1 to 4. The table is built
 * once, in a static initializer.
 */
package app.crash;

import io.embrace.android.embracesdk.internal.payload.AppFramework;

public abstract class AppFrameworkSwitchMap {
    public static final int[] $SwitchMap$io$embrace$android$embracesdk$internal$payload$AppFramework;

    static {
        int[] is = new int[AppFramework.values().length];
        // Each store has its own try block. If a constant is absent at runtime, the
        // NoSuchFieldError is swallowed, that slot stays 0 and the remaining slots still fill.
        try {
            is[AppFramework.NATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppFramework.REACT_NATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppFramework.UNITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppFramework.FLUTTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$embrace$android$embracesdk$internal$payload$AppFramework = is;
    }
}
