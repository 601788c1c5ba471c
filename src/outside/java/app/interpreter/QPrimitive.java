/*
 * Marker subtype of QValue, implemented by the boolean, double, long and null values.
 */
package app.interpreter;

public interface QPrimitive extends QValue {
}
