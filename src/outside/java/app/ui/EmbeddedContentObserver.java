/*
 * When the observed lifecycle is destroyed, it logs the embedded content's id and type, then calls
 * CoroutineLauncher.cancel with state.token. It clears the shared RetainedViewModelStore, which
 * drops its ViewModels, and unregisters itself from the activity's lifecycle.
 */
package app.ui;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.urbanairship.UALog;

import app.janus.callbacks.CoroutineLauncher;

/**
 * DefaultLifecycleObserver implementation which cleans up
 * when embedded content has finished displaying.
 */
public final class EmbeddedContentObserver implements DefaultLifecycleObserver {

    public final JsonBoolean state;
    public final Activity activity;

    public EmbeddedContentObserver(JsonBoolean state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        UALog.v("Embedded content finished displaying! " + state.contentId + ", " + state.contentType);
        CoroutineLauncher.cancel(state.token, null);
        RetainedViewModelStore.INSTANCE.clear();
        // The activity must implement LifecycleOwner or this cast throws; removing the observer
        // stops it from running a second cleanup.
        LifecycleOwner activityOwner = (LifecycleOwner) activity;
        activityOwner.getLifecycle().removeObserver(this);
    }
}
