package types;

/**
 * Base of the library's enum-like constants: a name and an ordinal.
 */
public abstract class EnumEntry {
    public final String name;
    public final int ordinal;

    protected EnumEntry(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }
}
