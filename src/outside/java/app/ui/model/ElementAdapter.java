/*
 * Parses a JsonMap once into an ElementState at construction and answers every property getter by
 * returning the matching ElementState field directly. The adapter holds no other data and does no
 * recomputation, so repeated calls return the same objects.
 */
package app.ui.model;

import java.util.List;

import app.dispatch10.TaggedHolder;
import app.json.JsonMap;
import app.runtime.ColorSpec;
import app.runtime.ElementType;
import app.runtime.LayoutInfo;
import app.ui.state.ElementState;
import app.util2.SdkUtils;

/**
 * Adapter that wraps ElementState to provide the ElementProperties interface.
 */
public final class ElementAdapter extends SdkUtils {

    public final ElementState delegate;

    public ElementAdapter(JsonMap map) {
        // The state is built once here; every getter below reads from this single instance.
        this.delegate = new ElementState(map);
    }

    @Override
    public final List getChildren() {
        return delegate.children;
    }

    @Override
    public final ElementType getType() {
        return delegate.type;
    }

    @Override
    public final Visibility getVisibility() {
        return delegate.visibility;
    }

    @Override
    public final List getAttributes() {
        return delegate.attributes;
    }

    @Override
    public final LayoutInfo getLayout() {
        return delegate.layout;
    }

    @Override
    public final List getActions() {
        return delegate.actions;
    }

    @Override
    public final TaggedHolder getBinding() {
        return delegate.binding;
    }

    @Override
    public final ColorSpec getSize() {
        return delegate.size;
    }
}
