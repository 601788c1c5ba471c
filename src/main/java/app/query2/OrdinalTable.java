/*
 * Builds, once when the class loads, a table that maps each ordinal of the enum values returned by
 * EnumArrays.valuesOf(4) to a case number from 1 to 4.
 */
package app.query2;

import enums.EnumArrays;

public abstract class OrdinalTable {
    // Maps enum ordinals to switch case numbers.
    public static final int[] ordinalMap;

    static {
        // Sized by the current count of enum values; any slot not written below keeps 0.
        int[] mapping = new int[EnumArrays.valuesOf(4).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinal 3 gets case 3 and ordinal 2 gets case 4, so case numbers do not follow
            // ordinal order.
            mapping[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        ordinalMap = mapping;
    }
}
