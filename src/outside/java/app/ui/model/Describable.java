/*
 * Contract for elements that expose accessibility data and a content description.
 */
package app.ui.model;

import app.dispatch10.TaggedHolder3;

public interface Describable {
    TaggedHolder3 getAccessibility();
    String getContentDescription();
}
