/*
 * A static int table sized by ModeKind.ofSize(3) in which only slot 0 is set, to 1. The other
 * slots remain 0.
 */
package app.ui;

import app.enums.ModeKind;

// $EnumSwitchMapping$0
public abstract class ViewModelStoreMap {
    public static final int[] ORDINAL_MAP = new int[ModeKind.ofSize(3).length];

    static {
        try {
            ORDINAL_MAP[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
