/*
 * Shared, stateless dismiss callback that always allows dismissal and does nothing when asked to
 * dismiss.
 */
package app.callback;

public final class NoOpDismissCallback
        implements
        DismissCallback {
    /**
     * The single shared instance, created once when the class initializes.
     */
    public static final NoOpDismissCallback INSTANCE;

    static {
        INSTANCE = new NoOpDismissCallback();
    }

    @Override
    public final boolean canDismiss() {
        return true;
    }

    @Override
    public final void dismiss() {
    }
}
