/*
 * A ViewModelStoreOwner whose store is fixed by mode. Mode 0 yields EmptyViewModelStore.INSTANCE
 * and any other value yields RetainedViewModelStore.INSTANCE. EMPTY and RETAINED are prebuilt
 * owners for those two cases.
 */
package app.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Hands out one of the shared ViewModelStore instances, chosen by mode.
 *
 */
public final class ViewModelStoreProvider implements ViewModelStoreOwner {
    public final int mode;

    public static final ViewModelStoreProvider RETAINED = new ViewModelStoreProvider(1);
    public static final ViewModelStoreProvider EMPTY = new ViewModelStoreProvider(0);

    public ViewModelStoreProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public ViewModelStore getViewModelStore() {
         // No new store is created here, so every owner with the same mode shares one store and
         // its ViewModels.
         switch (mode) {
             case 0:
                 return EmptyViewModelStore.INSTANCE;
             default:
                return RetainedViewModelStore.INSTANCE;
        }
    }

}
