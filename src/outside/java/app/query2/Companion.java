/*
 * Supplies the shared CRDTStateSerializer instance as this type's serializer.
 */
package app.query2;

public final class Companion {
    public final Qi.a_2 serializer() {
        return CRDTStateSerializer.INSTANCE;
    }
}
