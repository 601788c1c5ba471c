package app.dispatch5

/** Something that hands out its next value on each call (MatchNextReference advances it). */
interface KnownNonSubscriberTypes {
    fun next(): Any?
}
