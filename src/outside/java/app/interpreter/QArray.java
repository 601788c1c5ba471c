/*
 * Wraps a list of values. Equality and hashing delegate to the list, so arrays with equal elements
 * in the same order match. The list is stored as passed, so later changes to it show through.
 */
package app.interpreter;

import java.util.ArrayList;

public final class QArray implements QValue {

    public final ArrayList values;

    public QArray(ArrayList arrayList) {
        this.values = arrayList;
    }

    @Override
    public boolean equals(Object object) {
        return (object instanceof QArray) && this.values.equals(((QArray) object).values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "QArray(value=" + this.values + ")";
    }
}
