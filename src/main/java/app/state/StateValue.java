package app.state;

/**
 * A single stored value, read and written through its key.
 */
public interface StateValue {

    /**
     * getKey may return null; DelegatedStateValue does so when its lookup is empty.
     */
    public String getKey();

    /**
     * Sets the state to this desired value.
     */
    public void setValue(Object value);


    /**
     * Retrieves current value.
     *
     * If no current value exists, behaviour depends on the implementation of the underlying store.
     */
    public Object get();

}
