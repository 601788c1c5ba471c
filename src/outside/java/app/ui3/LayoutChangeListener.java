/*
 * A one-shot layout listener: the first layout change it sees detaches it from the view and calls
 * PanelController.onLayoutSettled for its owner.
 */
package app.ui3;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final PanelController owner;

    public LayoutChangeListener(PanelController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both branches take the same steps, so mode does not change the outcome.
        switch (mode) {
            case 0:
                // Detaching before notifying means any layout pass started by onLayoutSettled does
                // not reach this listener again.
                view.removeOnLayoutChangeListener(this);
                PanelController.onLayoutSettled(owner);
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                PanelController.onLayoutSettled(owner);
                break;
        }
    }
}
