/*
 * Stateless button kind marker with a shared INSTANCE; any ButtonElement equals any other, and the
 * fixed hash code keeps hashing consistent with that equality.
 */
package app.ui.model;

import app.util2.KeyListProvider;

public final class ButtonElement extends KeyListProvider {

    public static final ButtonElement INSTANCE = new ButtonElement();

    public final boolean equals(Object obj) { return (this == obj || (obj instanceof ButtonElement)); }
    public final String toString() { return "Button"; }
    public final int hashCode() { return 453293848; }
}
