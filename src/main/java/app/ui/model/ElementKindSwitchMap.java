/*
 * Empty abstract class with no members; it only declares a type.
 */
package app.ui.model;

public abstract class ElementKindSwitchMap {
}
