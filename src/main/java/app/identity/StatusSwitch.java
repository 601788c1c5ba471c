package app.identity;

/**
 * Builds a lookup table with one slot per PersistResult constant. Slot 1 is set to 1 and every
 * other slot keeps the int default 0.
 */
public abstract class StatusSwitch {
    public static final int[] $SwitchMap$app$identity$PersistResult;

    static {
        int[] map = new int[PersistResult.values().length];
        try {
            // Success has ordinal 1.
            PersistResult success = PersistResult.Success;
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$identity$PersistResult = map;
    }
}
