/*
 * Mutable box for one Store reference, null until assigned, so the reference can be shared and
 * replaced.
 */
package app.billing;

import app.fetch.Store;

public final class StoreHolder {
    public Store store;
}
