/*
 * Composable callback that renders the paywall content with an enabled flag, view model, theme and
 * action captured at construction.
 */
package app.paywall;

import apptheme.ThemeMode;
import functions.AsyncFunction;
import functions.LazyMessage;
import kcore.UnitValue;
import app.paywall2.PurchaseViewModel;
import ui.SheetEdgeStrategy;
import uicompose.ChangedFlags;
import uicompose.UiComposer;

public final class PaywallBody implements AsyncFunction {

    public final boolean enabled;
    public final PurchaseViewModel options;
    public final ThemeMode theme;
    public final LazyMessage onAction;

    public PaywallBody(boolean enabled, PurchaseViewModel viewModel, ThemeMode themeMode, LazyMessage action, int i) {
        this.enabled = enabled;
        this.options = viewModel;
        this.theme = themeMode;
        this.onAction = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // The flags given to paywallContent are computed from a constant. The caller's change
        // flags in the second argument are not read, so they do not reach the content.
        int iV = ChangedFlags.update(65);
        SheetEdgeStrategy.paywallContent(this.enabled, this.options, this.theme, this.onAction, composer, iV);
        return UnitValue.INSTANCE;
    }
}
