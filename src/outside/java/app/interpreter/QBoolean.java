/*
 * Boolean value with value-based equality. hashCode gives 1 for true and 0 for false, which agrees
 * with equals.
 */
package app.interpreter;

public final class QBoolean implements QPrimitive {

    public final boolean value;

    public QBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        return (object instanceof QBoolean) && this.value == ((QBoolean) object).value;
    }

    @Override
    public int hashCode() {
        boolean flag = this.value;
        if (flag) {
            return 1;
        }
        return flag ? 1 : 0;
    }

    @Override
    public String toString() {
        return "QBoolean(value=" + this.value + ")";
    }
}
