package app.ui;

import androidx.lifecycle.ViewModelStore;

/**
 * Shared ViewModelStore that is cleared when embedded content finishes displaying.
 */
public final class RetainedViewModelStore extends ViewModelStore {
    /**
     * One per process; clearing it affects every RETAINED provider user.
     */
    public static final RetainedViewModelStore INSTANCE = new RetainedViewModelStore();

    public RetainedViewModelStore() {
        super();
    }
}
