/*
 * Numeric wrapper around a double. Arithmetic goes to shared helpers, comparison works across both
 * float and integer numbers, and equality holds only with another FloatNumber.
 */
package app.query2;

import app.util2.SharedUtils2;
import errors.ExhaustiveWhenException;
import ordering.Comparisons;

public final class FloatNumber implements Numeric {
    public final double number;

    public FloatNumber(double number) {
        this.number = number;
    }

    public Number asNumber() {
        return this.number;
    }

    public Numeric multiply(Numeric other) {
        return SharedUtils2.multiplyNumbers((Numeric)this, other);
    }

    public Numeric add(Numeric other) {
        return SharedUtils2.addNumbers((Numeric)this, other);
    }

    public int compareTo(Object o) {
        Numeric other = (Numeric) o;
        if (other instanceof FloatNumber) {
            return Comparisons.compareDoubles(this.number, ((FloatNumber)other).number);
        } else if (other instanceof IntNumber) {
            // The long is widened to a double, so longs above 2^53 may lose precision and compare
            // equal to a nearby double.
            return Comparisons.compareDoubles(this.number, (double)((IntNumber)other).number);
        } else {
            // Any Numeric that is neither a FloatNumber nor an IntNumber causes an exception.
            throw new ExhaustiveWhenException(false);
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FloatNumber)) {
            return false;
        } else {
            FloatNumber that = (FloatNumber)other;
            // Uses Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
            // which matches hashCode.
            return Double.compare(this.number, that.number) == 0;
        }
    }

    public int hashCode() {
        return Double.valueOf(this.number).hashCode();
    }

    public String toString() {
        return "NFloat(number=" + this.number + ')';
    }
}
