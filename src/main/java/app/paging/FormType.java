/*
 * Enum-style entry type with one predefined constant, FORM, built with the name "form" and ordinal
 * 2.
 */
package app.paging;

import types.EnumEntry;

public final class FormType extends EnumEntry {
    public static final FormType FORM = new FormType("form", 2);

    public FormType(String name, int ordinal) {
        super(name, ordinal);
    }
}
