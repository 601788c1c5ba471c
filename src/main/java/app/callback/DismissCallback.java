/*
 * Contract that pairs a check of whether dismissal is allowed with the dismissal action itself.
 */
package app.callback;

public interface DismissCallback {
    boolean canDismiss();

    void dismiss();
}
