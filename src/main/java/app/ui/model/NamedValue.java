/*
 * Holds one string and returns it unchanged as the name required by Named.
 */
package app.ui.model;

public final class NamedValue implements Named {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }

    @Override
    public final String getName() {
        return value;
    }
}
