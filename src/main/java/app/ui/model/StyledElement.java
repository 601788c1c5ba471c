/*
 * Contract for elements that supply style sets for the default, hover and pressed states.
 */
package app.ui.model;

public interface StyledElement {
    StyleSet getDefaultStyle();
    StyleSet getHoverStyle();
    StyleSet getPressedStyle();
}
