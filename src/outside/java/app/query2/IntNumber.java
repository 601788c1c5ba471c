/*
 * Numeric wrapper around a long. Arithmetic goes to shared helpers, comparison works across both
 * integer and float numbers, and equality holds only with another IntNumber.
 */
package app.query2;

import app.util2.SharedUtils2;
import errors.ExhaustiveWhenException;
import ordering.Comparisons;

public final class IntNumber implements Numeric {
    public final long number;

    public IntNumber(long number) {
        this.number = number;
    }

    public Number asNumber() {
        return this.number;
    }

    public Numeric add(Numeric other) {
        return SharedUtils2.addNumbers((Numeric)this, other);
    }

    public Numeric multiply(Numeric other) {
        return SharedUtils2.multiplyNumbers((Numeric)this, other);
    }

    public int compareTo(Object o) {
        Numeric other = (Numeric) o;
        if (other instanceof FloatNumber) {
            // The mixed comparison widens this long to a double, so distinct longs above 2^53 can
            // round to the same double.
            return Comparisons.compareDoubles((double)this.number, ((FloatNumber)other).number);
        } else if (other instanceof IntNumber) {
            // Two integers compare exactly as longs, with no widening.
            return Comparisons.compareLongs(this.number, ((IntNumber)other).number);
        } else {
            // Any Numeric that is neither a FloatNumber nor an IntNumber causes an exception.
            throw new ExhaustiveWhenException(false);
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IntNumber)) {
            // A FloatNumber holding the same value is still unequal, which keeps equals consistent
            // with this type's hashCode.
            return false;
        } else {
            IntNumber that = (IntNumber)other;
            return this.number == that.number;
        }
    }

    public int hashCode() {
        // Same result as Long.hashCode, which folds the high 32 bits into the low 32 bits with
        // XOR.
        return Long.valueOf(this.number).hashCode();
    }

    public String toString() {
        return com.google.android.gms.internal.measurement.a_2.j(new StringBuilder("NInt(number="), this.number, ')');
    }
}
