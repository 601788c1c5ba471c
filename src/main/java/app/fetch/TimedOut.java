/*
 * Stateless outcome marker: every TimedOut equals every other, hashes to 0, and prints one fixed
 * string.
 */
package app.fetch;

public final class TimedOut extends ExperienceComponent {
    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof TimedOut;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "TimedOut(statusCode=null)";
    }
}
