/*
 * Builds, once at class load, a table sized to EditMode's constant count for switch code to index
 * by position.
 */
package app.background;

public abstract class EditModeSwitchMap {
    // Maps EditMode constants to the case indexes used by switch statements.
    public static final int[] $SwitchMap$app$background$EditMode;

    static {
        // Slots 0, 1 and 2 receive 1, 2 and 3; a NoSuchFieldError leaves its slot at 0, and any
        // further slots also stay 0.
        int[] values = new int[EditMode.values().length];
        try {
            EditMode mode = EditMode.EDIT;
            values[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EditMode mode = EditMode.EDIT;
            values[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EditMode mode = EditMode.EDIT;
            values[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$background$EditMode = values;
    }
}
