/*
 * Immutable heading value: a level plus a kind that the constructor always sets to HEADING.
 * Equality, hash code and text form all read only the level, so two level-2 headings are equal and
 * both print as Heading(level=2).
 */
package app.ui.model;

public final class Heading {
    public final int level;
    public final HeadingKind kind;

    public Heading(int level) {
        this.level = level;
        this.kind = HeadingKind.HEADING;
    }
    // Equality depends on the level only.
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Heading)) return false;
        Heading other = (Heading) obj;
        if (level != other.level) return false;
        return true;
    }
    public final String toString() { return "Heading(level=" + level + ')'; }
    public final int hashCode() { return Integer.hashCode(level); }
}
