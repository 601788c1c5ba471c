/*
 * Hands out the shared QueryStateSerializer instance on each call.
 */
package app.query;

import app.functions.KSerializer;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return QueryStateSerializer.INSTANCE;
    }
}
