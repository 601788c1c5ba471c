/*
 * Holds four optional information blocks, each null by default and each with its own serializer.
 * InformationSerializer builds an instance through the seen0 constructor, so a block that is
 * missing from the input and a block given as an explicit null both end up as null.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable public data class Information(val knownLapsedSubscriber: KnownLapsedSubscriberInformation? = null, val knownNonSubscriber: KnownNonSubscriberInformation? = null, val unknownLapsedSubscriber: UnknownLapsedSubscriberInformation? = null, val unknownNonSubscriber: UnknownNonSubscriberInformation? = null) {
    // Bits of seen0 mark the fields that were present in the decoded input; the others stay null.
    public constructor(seen0: Int, knownLapsedSubscriber: KnownLapsedSubscriberInformation?, knownNonSubscriber: KnownNonSubscriberInformation?, unknownLapsedSubscriber: UnknownLapsedSubscriberInformation?, unknownNonSubscriber: UnknownNonSubscriberInformation?) : this(
        if ((seen0 and 1) == 0) null else knownLapsedSubscriber,
        if ((seen0 and 2) == 0) null else knownNonSubscriber,
        if ((seen0 and 4) == 0) null else unknownLapsedSubscriber,
        if ((seen0 and 8) == 0) null else unknownNonSubscriber
    )

    public companion object
}
