/*
 * Stateless container kind marker with a shared INSTANCE; any ContainerElement equals any other,
 * and the fixed hash code keeps hashing consistent with that equality.
 */
package app.ui.model;

import app.util2.KeyListProvider;

public final class ContainerElement extends KeyListProvider {

    public static final ContainerElement INSTANCE = new ContainerElement();

    public final boolean equals(Object obj) { return (this == obj || (obj instanceof ContainerElement)); }
    public final String toString() { return "Container"; }
    public final int hashCode() { return 277408475; }
}
