/*
 * Wrapper around one optional value that can be mapped through a callback.
 */
package app.query2;

import callbacks.ApiCallback;

public interface Holder {
    public abstract Object value();

    public abstract Holder map(ApiCallback callback);
}
