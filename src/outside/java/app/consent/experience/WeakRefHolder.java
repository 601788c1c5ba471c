package app.consent.experience;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Holds two weak references together with a fresh preferences state.
 * @property hostRef first weak reference
 * @property callbackRef second weak reference
 * @property state preferences state created for this holder
 */
public final class WeakRefHolder {
    public final WeakReference hostRef;
    public final WeakReference callbackRef;
    public final ConsentPreferences state;

    /**
     * Each holder gets its own new ConsentPreferences; the weak references are stored as given, so
     * either may already be cleared when read.
     */
    public WeakRefHolder(WeakReference hostRef, WeakReference callbackRef) {
        this.hostRef = hostRef;
        this.callbackRef = callbackRef;
        this.state = new ConsentPreferences();
        new Handler(Looper.getMainLooper());
    }
}
