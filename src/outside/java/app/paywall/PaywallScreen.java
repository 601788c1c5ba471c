/*
 * Composable callback with two modes picked by index. Index 0 draws the paywall content from the
 * controller's loading state, the selected theme and the dialog callbacks. Any other index passes
 * a remembered index-0 PaywallScreen, built from the same controller, view model, themes and
 * dialog, to AsyncSerialMap.render. Both modes return Unit, and both skip their work when the
 * flags and the composer allow it.
 */
package app.paywall;

import apptheme.ThemeMode;
import dialog.CancelableDialog;
import errors.ExhaustiveWhenException;
import functions.AsyncFunction;
import functions.LazyMessage;
import kcore.UnitValue;
import lambdas.IndexedAction;
import app.paywall2.PurchaseViewModel;
import app.coroutines.PersistentHashMapUtils;
import theming.AsyncSerialMap;
import ui.SheetEdgeStrategy;
import uicompose.ComposerEmpty;
import uicompose.UiComposer;

public final class PaywallScreen implements AsyncFunction {

    public final PaywallController state;
    public final PurchaseViewModel options;
    public final PaywallThemes themeMode;
    public final CancelableDialog callbacks;
    public final int index;

    public PaywallScreen(PaywallController controller, PurchaseViewModel viewModel, PaywallThemes themes, CancelableDialog cancelableDialog, int i) {
        this.index = i;
        this.state = controller;
        this.options = viewModel;
        this.themeMode = themes;
        this.callbacks = cancelableDialog;
    }

    // Index 0 renders the paywall content; any other index wraps it in the themed container.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.index) {
            case 0: {
                UiComposer composer = (UiComposer) obj;
                // Skips only when the low two bits of the flags are 2 and the composer allows
                // skipping. Flags 6 give 6 & 3 = 2 and may skip, while flags 7 give 3 and always
                // render.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ThemeMode theme;
                    boolean loading = ((Boolean) this.state.loadingState.getValue()).booleanValue();
                    // Maps PaywallThemes ordinals 0, 1 and 2 to LIGHT, DARK and SYSTEM. Any other
                    // ordinal throws, so a new enum constant needs a branch here.
                    int ordinal = this.themeMode.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new ExhaustiveWhenException(false);
                            }
                            theme = ThemeMode.SYSTEM;
                        } else {
                            theme = ThemeMode.DARK;
                        }
                    } else {
                        theme = ThemeMode.LIGHT;
                    }
                    CancelableDialog callbacks = this.callbacks;
                    // The cached action lives inside this replace group, which endGroup below
                    // closes; the two calls must stay paired.
                    composer.startReplaceGroup(7369813);
                    boolean changed = composer.changed(callbacks);
                    Object cachedValue = composer.rememberedValue();
                    // The IndexedAction wrapper is rebuilt only when the dialog callbacks change
                    // or nothing is cached yet. Otherwise the same action object is reused across
                    // recompositions.
                    if (changed || cachedValue == ComposerEmpty.EMPTY) {
                        cachedValue = new IndexedAction(callbacks, 8);
                        composer.updateRememberedValue(cachedValue);
                    }
                    composer.endGroup(false);
                    SheetEdgeStrategy.paywallContent(loading, this.options, theme, (LazyMessage) cachedValue, composer, 64);
                }
                return unit;
            }
            default: {
                UiComposer composer = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CancelableDialog callbacks = this.callbacks;
                    AsyncSerialMap.render(null, null, null, PersistentHashMapUtils.rememberKeyedState(-630480249, new PaywallScreen(this.state, this.options, this.themeMode, callbacks, 0), composer), composer, 3072);
                }
                return unit;
            }
        }
    }
}
