/*
 * Contract for objects that expose a string name.
 */
package app.ui.model;

public interface Named {
    String getName();
}
