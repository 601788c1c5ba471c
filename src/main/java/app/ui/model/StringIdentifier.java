/*
 * Holds one string and returns it unchanged as the identifier required by Identifiable; a null
 * value comes back as null.
 */
package app.ui.model;

public final class StringIdentifier implements Identifiable {

    public final String value;

    public StringIdentifier(String value) {
        this.value = value;
    }

    @Override
    public final String getIdentifier() {
        return value;
    }
}
