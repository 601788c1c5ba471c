/*
 * Wraps another StateValue and narrows it to strings: the key comes straight from the delegate,
 * and values are cast to String both going in and coming out.
 */
package app.provider;

import app.state.StateValue;

public final class DelegatingStringStore implements StateValue {
    public final StateValue delegate;

    public DelegatingStringStore(StateValue stateValue) {
        this.delegate = stateValue;
    }

    @Override
    public final String getKey() {
        return this.delegate.getKey();
    }

    @Override
    public final void setValue(Object obj) {
        // A non-String argument throws ClassCastException here, before the delegate is touched;
        // null passes the cast.
        String str = (String) obj;
        this.delegate.setValue(str);
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if the delegate holds anything other than a String.
        return (String) this.delegate.get();
    }
}
