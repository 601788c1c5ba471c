/*
 * Stateless marker result that prints as TimedOut and has a shared INSTANCE.
 */
package app.result;

public final class TimedOut extends android.support.v4.media.session.b_2 {
    public static final TimedOut INSTANCE = new TimedOut();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any TimedOut instance counts as equal, not only INSTANCE, and the fixed hashCode keeps
        // that consistent.
        if (!(obj instanceof TimedOut)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1645299129;
    }

    @Override
    public final String toString() {
        return "TimedOut";
    }
}
