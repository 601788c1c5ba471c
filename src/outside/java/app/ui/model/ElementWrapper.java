package app.ui.model;

import app.runtime.ElementType;
import app.util2.SdkUtils;

/**
 * Wraps an element and records its type at construction.
 */
public abstract class ElementWrapper {
    public final ElementType elementType;
    public final SdkUtils delegate;

    public ElementWrapper(SdkUtils delegate) {
        this.delegate = delegate;
        // Throws NullPointerException if delegate is null, because getType is called here.
        this.elementType = delegate.getType();
    }
}
