/*
 * A static int table sized by ModeKind.ofSize(2) in which slot 0 holds 1 and slot 1 holds 2. Any
 * other slot stays 0.
 */
package app.ui;

import app.enums.ModeKind;

// $EnumSwitchMapping$0
public abstract class ViewModelStoreIndex {
    public static final int[] ORDINAL_MAP = new int[ModeKind.ofSize(2).length];

    static {
        try {
            ORDINAL_MAP[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
