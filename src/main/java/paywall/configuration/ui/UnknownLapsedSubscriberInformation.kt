/*
 * Serializable model of an optional Logo, Hed, list of ValueProp and Dek, encoded by
 * UnknownLapsedSubscriberInformationSerializer. The companion array holds only the list serializer
 * built from ValuePropSerializer, at index 2; its other slots are null.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = UnknownLapsedSubscriberInformationSerializer::class)
data class UnknownLapsedSubscriberInformation(
    val logo: paywall.configuration.ui.Logo? = null,
    val hed: paywall.configuration.ui.Hed? = null,
    val valueProps: List<paywall.configuration.ui.ValueProp>? = null,
    val dek: paywall.configuration.ui.Dek? = null
) {
    companion object {
        val childSerializers = arrayOf(
            null,
            null,
            ListSerializer(
                paywall.configuration.ui.ValuePropSerializer
            ),
            null
        )
    }
}
