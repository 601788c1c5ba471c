/*
 * Singleton holder that stands for no value: value() returns null, and mapping is passed to a
 * shared helper together with this holder.
 */
package app.query2;

import app.util2.TemporalAccessorBase;
import callbacks.ApiCallback;

public final class NullValue implements Holder {
    public static final NullValue INSTANCE = new NullValue();

    @Override
    public Object value() {
        return null;
    }

    @Override
    public Holder map(final ApiCallback callback) {
        return TemporalAccessorBase.mapValue(this, callback);
    }
}
