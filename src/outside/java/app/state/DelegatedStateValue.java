/*
 * Implements StateValue by forwarding getKey, setValue and get to one of two sources. In mode 0 it
 * uses a StateStorage with the fixed key. In mode 1 it uses the StateValue that a Function0
 * returns wrapped in a LookupResult, calling the function again on every operation so each sees
 * the current lookup. An EmptyOptional lookup makes the reads return null, while a write throws.
 * Any other LookupResult type raises ExhaustiveWhenException.
 */
package app.state;

import app.runtime.StringConcatKt;
import app.errors.ExhaustiveWhenException;
import kotlin.jvm.functions.Function0;
import app.lookup.EmptyOptional;
import app.lookup.LookupFound;
import app.lookup.LookupResult;

/**
 * Delegates calls either to a {@link StateStorage} under a fixed key, or to the
 * StateValue produced by a lazy lookup.
 */
public final class DelegatedStateValue implements StateValue {

    // 0: backed by a StateStorage, 1: backed by a lazy lookup
    public final int mode;
    /**
     * Typed Object because it holds either a StateStorage or a Function0, and mode says which cast
     * is valid.
     */
    public final Object source;
    public final String key;

    public DelegatedStateValue(String key, StateStorage source) {
        this.mode = 0;
        this.source = source;
        this.key = key;
    }

    public DelegatedStateValue(String key, Function0 source) {
        this.mode = 1;
        this.source = source;
        this.key = key;
    }

    @Override
    public String getKey() {
        if (mode == 0) {
            // The store may rewrite the key, so the result can differ from the key field.
            return ((StateStorage) source).resolveKey(key);
        } else {
            LookupResult src = (LookupResult) ((Function0) source).invoke();
            if (src instanceof EmptyOptional) return null;
            else if (src instanceof LookupFound) return ((StateValue) ((LookupFound) src).value).getKey();
            else throw new ExhaustiveWhenException(false);
        }
    }

    @Override
    public void setValue(Object value) {
        if (mode == 0) {
            ((StateStorage) source).write(value, key);
        } else {
            LookupResult src = (LookupResult) ((Function0) source).invoke();
            // Unlike get and getKey, a write with no delegate fails; for key "sessionId" the
            // message reads "sessionId not initialised - cannot write".
            if (src instanceof EmptyOptional) throw new IllegalStateException(StringConcatKt.concat(key, " not initialised - cannot write"));
            else if (src instanceof LookupFound) ((StateValue) ((LookupFound) src).value).setValue(value);
            else throw new ExhaustiveWhenException(false);
        }
    }

    @Override
    public Object get() {
        if (mode == 0) {
            // What a missing key returns depends on the StateStorage implementation.
            return ((StateStorage) source).read(key);
        } else {
            LookupResult src = (LookupResult) ((Function0) source).invoke();
            if (src instanceof EmptyOptional) return null;
            else if (src instanceof LookupFound) return ((StateValue) ((LookupFound) src).value).get();
            else throw new ExhaustiveWhenException(false);
        }
    }

}
