/*
 * Value wrapper around a raw list of commands; its equality, hash code and string form all come
 * from that list.
 */
package app.query2;

import java.util.ArrayList;

public final class PrimitiveCommands {
    public final ArrayList commands;

    public PrimitiveCommands(ArrayList commands) {
        this.commands = commands;
    }

    public boolean equals(Object other) {
        // There is no identity shortcut, so even the same instance goes through the list
        // comparison.
        if (!(other instanceof PrimitiveCommands)) {
            return false;
        } else {
            ArrayList ownCommands = this.commands;
            ArrayList otherCommands = ((PrimitiveCommands)other).commands;
            // Equal when both lists hold equal elements in the same order, as ArrayList.equals
            // defines it.
            return ownCommands.equals(otherCommands);
        }
    }

    public int hashCode() {
        return this.commands.hashCode();
    }

    public String toString() {
        return "PrimitiveCommands(commands=" + this.commands + ')';
    }
}
