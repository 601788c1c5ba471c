package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class KnownNonSubscriberInformation(
    val logo: Logo? = null,
    val hed: Hed? = null,
    val valueProps: List<ValueProp>? = null,
    val dek: Dek? = null,
) {
  /**
   * Index 2 holds the list serializer that KnownNonSubscriberInformationSerializer casts and uses
   * for "valueProps".
   */
  companion object {
    // Element serializers by element index; null where the serializer is referenced directly.
    val childSerializers: Array<KSerializer<*>?> = arrayOf(
        null,
        null,
        ListSerializer(ValueProp.serializer()),
        null,
    )
  }
}
