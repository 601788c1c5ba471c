/*
 * Stateless marker result that prints as UserDismissed and has a shared INSTANCE.
 */
package app.result;

public final class UserDismissed extends android.support.v4.media.session.b_2 {
    public static final UserDismissed INSTANCE = new UserDismissed();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every UserDismissed instance equals every other, matched by the constant hash below.
        if (!(obj instanceof UserDismissed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1442197870;
    }

    @Override
    public final String toString() {
        return "UserDismissed";
    }
}
