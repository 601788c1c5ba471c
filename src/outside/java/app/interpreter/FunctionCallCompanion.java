/*
 * Returns the single FunctionCallSerializer instance used for FunctionCall values.
 */
package app.interpreter;

public final class FunctionCallCompanion {

    public final Qi.a_2 serializer() {
        return FunctionCallSerializer.INSTANCE;
    }
}
