/*
 * Factory contract that builds cursors from an index, a key or a value, each given a context
 * argument.
 */
package app.query2;

public interface Transformer {
    public abstract Cursor2 makeFromIndex(int element, Object left, kotlinx.serialization.json.c_2 ctx);

    public abstract Cursor2 makeFromKey(int element, Object left, kotlinx.serialization.json.c_2 ctx);

    public abstract Cursor2 makeFromValue(Object element, kotlinx.serialization.json.c_2 ctx);
}
