package app.state;

/**
 * Key-value store backing a {@link StateValue}.
 *
 */
public interface StateStorage {

    /**
     * Retrieves the stored value for the given key
     */
    public Object read(String key);


    /**
     * Value comes first and key second, the reverse of most maps.
     */
    public void write(Object value, String key);


    /**
     * Resolves the given key as the store sees it.
     */
    public String resolveKey(String key);
}
