/*
 * A single shared ViewModelStore in INSTANCE, which ViewModelStoreProvider returns for mode 0.
 */
package app.ui;

import androidx.lifecycle.ViewModelStore;

/**
 * Shared ViewModelStore instance.
 */
public final class EmptyViewModelStore extends ViewModelStore {
    public static final EmptyViewModelStore INSTANCE = new EmptyViewModelStore();

    public EmptyViewModelStore() {
        super();
    }
}
