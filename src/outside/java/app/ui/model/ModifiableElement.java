/*
 * Same composition as the container variant: one JsonMap is parsed into a Hed, a StyleBundle, a
 * CrashEvent and a StyleResolver, and the item list wraps the Hed's item in a single ElementItem.
 * Here the Hed is held only through the ElementView interface, so identity and property getters
 * call its interface methods instead of reading state fields. Accessibility also comes from the
 * CrashEvent, next to the content description.
 */
package app.ui.model;

import java.util.List;

import app.consent.StyleFactory;
import app.dispatch10.TaggedHolder;
import app.dispatch10.TaggedHolder3;
import app.json.JsonMap;
import app.runtime.ColorSpec;
import app.runtime.ElementType;
import app.runtime.LayoutInfo;
import app.style.StyleResolver;

public final class ModifiableElement extends BaseElement implements ElementView, StyledElement, Describable {

    public final ElementView delegate;
    public final StyleBundle styles;
    public final CrashEvent description;
    public final StyleResolver extras;
    public final List items;

    public ModifiableElement(JsonMap map) {
        // Stored as ElementView but created as a Hed; the cast below depends on that, and
        // assigning any other ElementView here would make it throw ClassCastException.
        this.delegate = new Hed(map);
        this.styles = StyleFactory.createStyles(map);
        this.description = new CrashEvent(map);
        this.extras = StyleResolver.fromMap(map);
        // The item field is not part of ElementView, hence the cast back to Hed; getItems returns
        // this same one-element list on every call.
        this.items = singletonListOf(new ElementItem(((Hed) delegate).item));
    }

    @Override
    public final List getItems() {
        return items;
    }

    // ElementView routes — delegate to the inner data object.
    @Override
    public final String getIdentifier() {
        return delegate.getIdentifier();
    }

    // StyledElement routes — delegate to the style bundle.
    @Override
    public final StyleSet getDefaultStyle() {
        return styles.defaultStyle;
    }

    @Override
    public final List getChildren() {
        return delegate.getChildren();
    }

    @Override
    public final StyleSet getHoverStyle() {
        return styles.hoverStyle;
    }

    @Override
    public final StyleSet getPressedStyle() {
        return styles.pressedStyle;
    }

    // Describable routes — delegate to the content description.
    @Override
    public final String getContentDescription() {
        return description.contentDescription;
    }

    @Override
    public final ElementType getType() {
        return delegate.getType();
    }

    @Override
    public final Visibility getVisibility() {
        return delegate.getVisibility();
    }

    @Override
    public final List getAttributes() {
        return delegate.getAttributes();
    }

    @Override
    public final TaggedHolder3 getAccessibility() {
        return description.accessibility;
    }

    @Override
    public final LayoutInfo getLayout() {
        return delegate.getLayout();
    }

    @Override
    public final List getActions() {
        return delegate.getActions();
    }

    @Override
    public final TaggedHolder getBinding() {
        return delegate.getBinding();
    }

    @Override
    public final ColorSpec getSize() {
        return delegate.getSize();
    }
}
