/*
 * A Callable whose call always returns PersistResult.Expired, with no other work.
 */
package app.identity;

import java.util.concurrent.Callable;

public final class ExpiredCallable implements Callable {
    @Override
    public final Object call() {
        return PersistResult.Expired;
    }
}
