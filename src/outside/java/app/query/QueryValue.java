package app.query;

/** Result of a query, readable as a number or as a boolean. */
public interface QueryValue {
    Number asNumber();

    boolean asBoolean();
}
