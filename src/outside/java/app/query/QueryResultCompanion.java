/*
 * Hands out the shared QueryResultSerializer instance for QueryResult.
 */
package app.query;

import app.functions.KSerializer;

public final class QueryResultCompanion {

    public final KSerializer serializer() {
        return QueryResultSerializer.INSTANCE;
    }

}
