/*
 * Holds a fixed PanelController reference and nothing else.
 */
package app.ui3;

public final class PanelHolder {
    public final PanelController owner;

    public PanelHolder(PanelController owner) {
        this.owner = owner;
    }
}
