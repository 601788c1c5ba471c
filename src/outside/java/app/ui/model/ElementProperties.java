/*
 * Read-only contract for an element's core properties; the implementations shown answer each
 * getter from state parsed once from JSON.
 */
package app.ui.model;

import java.util.List;

import app.dispatch10.TaggedHolder;
import app.runtime.ColorSpec;
import app.runtime.ElementType;
import app.runtime.LayoutInfo;

public interface ElementProperties {
    ElementType getType();
    Visibility getVisibility();
    List getAttributes();
    LayoutInfo getLayout();
    List getActions();
    TaggedHolder getBinding();
    ColorSpec getSize();
    List getChildren();
}
