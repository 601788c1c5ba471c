/*
 * Boolean query value that callers can read either as a number or as a flag.
 */
package app.query;

public final class BooleanResult implements QueryValue {
    public final boolean value;

    public BooleanResult(final boolean value) {
        super();
        this.value = value;
    }

    @Override
    public Number asNumber() {
        // true reads as 1 and false as 0, boxed as an Integer.
        return this.value ? 1 : 0;
    }

    @Override
    public boolean asBoolean() {
        return this.value;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BooleanResult)) {
            return false;
        }

        final BooleanResult that = (BooleanResult) obj;

        // Equality depends only on value, so two separate true results are equal, and hashCode
        // returns the matching 1 or 0.
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        final boolean arg = this.value;
        return arg ? 1 : 0;
    }

    @Override
    public String toString() {
        return "BooleanResult(value=" + this.value + ')';
    }
}
