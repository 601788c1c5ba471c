/*
 * Double value compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ, which is
 * consistent with Double.hashCode.
 */
package app.interpreter;

public final class QDouble implements QPrimitive {
    public final double value;

    public QDouble(double value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        return (object instanceof QDouble) && Double.compare(this.value, ((QDouble) object).value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "QDouble(value=" + this.value + ")";
    }
}
