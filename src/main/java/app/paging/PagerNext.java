/*
 * Paging event that carries a fallback. Two events are equal only when they hold the very same
 * fallback instance, and the hash code and string form both come from that fallback.
 */
package app.paging;

import app.background.PagerFallback;

public final class PagerNext extends PagingEvent {
    public final PagerFallback fallback;

    public PagerNext(PagerFallback fallback) {
        this.fallback = fallback;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PagerNext)) {
            return false;
        } else {
            PagerNext that = (PagerNext)other;
            // Compares by reference, not equals(), so two fallbacks that are equal but distinct
            // give unequal events.
            return this.fallback == that.fallback;
        }
    }

    public int hashCode() {
        return this.fallback.hashCode();
    }

    public String toString() {
        return "PagerNext(fallback=" + this.fallback + ')';
    }
}
