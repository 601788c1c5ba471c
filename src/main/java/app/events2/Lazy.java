/*
 * Caches the result of a wrapped Provider, so its get succeeds at most once and every later call
 * returns the stored value. Because UNINITIALIZED marks the empty state, a null result is cached
 * like any other.
 */
package app.events2;

import javax.inject.Provider;

public final class Lazy implements Provider {

    public static final Object UNINITIALIZED = new Object();

    public volatile Provider provider;

    /**
     * This field is volatile so that the unlocked first read in get sees a value stored by another
     * thread inside the lock.
     */
    public volatile Object value;

    public Lazy(Provider provider) {
        this.value = UNINITIALIZED;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        Object uninitialized = UNINITIALIZED;
        if (obj == uninitialized) {
            // Double-checked initialization; the provider is released once used.
            synchronized (this) {
                obj = this.value;
                if (obj == uninitialized) {
                    // If this call throws, value stays UNINITIALIZED and provider is kept, so the
                    // next get tries again.
                    obj = this.provider.get();
                    this.value = obj;
                    this.provider = null;
                }
            }
        }
        return obj;
    }
}
