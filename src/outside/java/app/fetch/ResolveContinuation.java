/*
 * Suspension state for ByteBufferCallback.fetch: on resume it records the result, sets the sign
 * bit of state and re-enters fetch. The request, response, uri, body and related fields are not
 * touched here and are left for fetch to fill.
 */
package app.fetch;

import android.net.Uri;

import continuation.BaseContinuation;
import callbacks.ApiCallback;
import values.ConfigValue;

public final class ResolveContinuation extends BaseContinuation {
    public boolean cached;
    public ConfigValue body;
    public Object result;
    public ApiCallback source;
    public int state;
    public final ByteBufferCallback outer;
    public Request request;
    public Response response;
    public ByteBufferCallback owner;
    public Uri uri;

    public ResolveContinuation(ByteBufferCallback outer, BaseContinuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Fetch is re-entered with null and false for its ordinary arguments and this continuation
        // last, so whatever it needs on resume must come from this object's fields.
        return this.outer.fetch(null, null, null, null, false, this);
    }
}
