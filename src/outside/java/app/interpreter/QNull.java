/*
 * Shared null value that keeps Object's identity-based equals and hashCode.
 */
package app.interpreter;

public final class QNull implements QPrimitive {

    public static final QNull INSTANCE = new QNull();
}
