/*
 * Gives query nodes a reducer, a node, and per-state value resolution.
 */
package app.query;

public interface QueryContext {
    Reducer getStore();

    QueryNode2 getNode();

    QueryValue resolve(QueryState queryState, Object timestamp);
}
