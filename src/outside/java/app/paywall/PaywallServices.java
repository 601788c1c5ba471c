/*
 * Singleton exposing a lazily created paywall codec.
 */
package app.paywall;

import codec.PaywallCodec;
import kcore.LazyValue;
import lambdas.IndexedFactory;
import app.util2.UrlParams;

public final class PaywallServices {
    public static final PaywallServices INSTANCE = new PaywallServices();

    // Codec created on first access.
    public static final LazyValue services = UrlParams.createLazy(new IndexedFactory(12));

    public static PaywallCodec getServices() {
        // Reads the lazy value and casts it to PaywallCodec; the first call runs the
        // IndexedFactory.
        return (PaywallCodec) services.getValue();
    }
}
