/*
 * Pairs the element properties with an identifier and adds nothing else.
 */
package app.ui.model;

public interface ElementView extends ElementProperties, Identifiable {
}
