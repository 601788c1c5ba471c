package app.enums;

/**
 * The constants of a mode enum, by count: the view model store switch maps size their ordinal
 * tables by the length of the array, one slot per constant.
 */
public final class ModeKind {
    private ModeKind() {
    }

    public static Object[] ofSize(int count) {
        return new Object[count];
    }
}
