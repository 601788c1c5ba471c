/*
 * Contract for objects that expose a string identifier.
 */
package app.ui.model;

public interface Identifiable {
    String getIdentifier();
}
