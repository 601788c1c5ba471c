/*
 * Singleton whose serializer() returns HedSerializer.INSTANCE, the serializer bound to QValue.
 */
package app.interpreter;

public final class QValueCompanion {
    public static final QValueCompanion INSTANCE = new QValueCompanion();

    public final Qi.a_2 serializer() {
        return HedSerializer.INSTANCE;
    }
}
