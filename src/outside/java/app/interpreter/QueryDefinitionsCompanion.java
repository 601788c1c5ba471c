/*
 * Returns the single QueryDefinitionsSerializer instance used for QueryDefinitions values.
 */
package app.interpreter;

public final class QueryDefinitionsCompanion {

    public final Qi.a_2 serializer() {
        return QueryDefinitionsSerializer.INSTANCE;
    }
}
