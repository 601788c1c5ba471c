/*
 * Holds four nullable nested action values, all defaulting to null; ActionSerializer reads and
 * writes them by position, so their declaration order matters.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class Action(
    val knownLapsedSubscriber: KnownLapsedSubscriberAction? = null,
    val knownNonSubscriber: KnownNonSubscriberAction? = null,
    val unknownLapsedSubscriber: UnknownLapsedSubscriberAction? = null,
    val unknownNonSubscriber: UnknownNonSubscriberAction? = null,
)
