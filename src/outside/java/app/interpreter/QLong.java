/*
 * Long value compared by number and hashed with Long.hashCode, so equal values always hash alike.
 */
package app.interpreter;

public final class QLong implements QPrimitive {
    public final long value;

    public QLong(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        return (object instanceof QLong) && this.value == ((QLong) object).value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "QLong(value=" + this.value + ")";
    }
}
