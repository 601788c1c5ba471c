/*
 * Builds an element from one JsonMap by parsing it into four separate parts: a Hed for identity,
 * item and properties, a StyleBundle from StyleFactory, a CrashEvent for description and
 * accessibility, and a StyleResolver. Each getter reads a field of the matching part. Property
 * getters go through delegate$item.state, and the item list always holds exactly one ElementItem
 * wrapping the Hed's item.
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
import app.util2.SdkUtils;

public final class ModifiableContainer extends BaseElement implements ElementView, StyledElement, Describable {

    public final Hed delegate$item;
    public final StyleBundle styles;
    public final CrashEvent description;
    public final StyleResolver extra;
    public final List items;

    public ModifiableContainer(JsonMap map) {
        // The Hed is built first because the item list below is derived from its item.
        this.delegate$item = new Hed(map);
        this.styles = StyleFactory.createStyles(map);
        this.description = new CrashEvent(map);
        this.extra = StyleResolver.fromMap(map);
        ElementItem list = new ElementItem(delegate$item.item);
        // One-element list; getItems returns this same list on every call.
        this.items = SdkUtils.singletonListOf(list);
    }

    public final List getItems() {
        return items;
    }

    @Override
    public final String getIdentifier() {
        // The identifier is read from the Hed's identifier wrapper, not from its state.
        return delegate$item.identifier.value;
    }

    @Override
    public final StyleSet getDefaultStyle() {
        return styles.defaultStyle;
    }

    @Override
    public final List getChildren() {
        return delegate$item.state.children;
    }
    @Override
    public final StyleSet getHoverStyle() {
        return styles.hoverStyle;
    }

    @Override
    public final StyleSet getPressedStyle() {
        return styles.pressedStyle;
    }

    @Override
    public final String getContentDescription() {
        return description.contentDescription;
    }

    @Override
    public final ElementType getType() {
        // Only the type is read through the state's getType method; the other properties read
        // state fields directly.
        return delegate$item.state.getType();
    }

    @Override
    public final Visibility getVisibility() {
        return delegate$item.state.visibility;
    }

    @Override
    public final List getAttributes() {
        return delegate$item.state.attributes;
    }

    @Override
    public final TaggedHolder3 getAccessibility() {
        return description.accessibility;
    }

    @Override
    public final LayoutInfo getLayout() {
        return delegate$item.state.layout;
    }

    @Override
    public final List getActions() {
        return delegate$item.state.actions;
    }

    @Override
    public final TaggedHolder getBinding() {
        return delegate$item.state.binding;
    }

    @Override
    public final ColorSpec getSize() {
        return delegate$item.state.size;
    }
}
