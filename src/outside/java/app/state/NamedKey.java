/*
 * The base for keys identified by an immutable string name.
 */
package app.state;

public abstract class NamedKey {

    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }
}
