/*
 * Root value type; both the annotation and Companion direct serialization to HedSerializer.
 */
package app.interpreter;

@Qi.e_2(with = HedSerializer.class)
public interface QValue {
    QValueCompanion Companion = QValueCompanion.INSTANCE;
}
