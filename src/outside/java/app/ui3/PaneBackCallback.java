/*
 * Links back presses to a SlidingPaneLayout: the callback registers itself as a panel listener,
 * turns on when a panel opens and off when it closes, and a back press asks the owner to close the
 * panel.
 */
package app.ui3;

import android.view.View;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import backpress.OnBackCallback;
import panes.PanelListener;

public final class PaneBackCallback extends OnBackCallback implements PanelListener {
    public final PanelController owner;

    public PaneBackCallback(PanelController owner, SlidingPaneLayout layout) {
        // The starting enabled state is true only when layout.N and layout.d() are both true;
        // later panel events then override it.
        super(layout.N && layout.d());
        this.owner = owner;
        layout.W.add(this);
    }

    @Override
    public final void handleOnBackPressed() {
        owner.closePanel();
    }

    @Override
    public final void onPanelOpened(View panel) {
        setEnabled(true);
    }

    @Override
    public final void onPanelClosed(View panel) {
        setEnabled(false);
    }
}
