package enums;

/**
 * The constants of the library's enums, by count: switch maps such as OrdinalTable size their
 * ordinal tables by the length of the array, one slot per constant.
 */
public final class EnumArrays {
    private EnumArrays() {
    }

    public static Object[] valuesOf(int count) {
        return new Object[count];
    }
}
