package paywall.configuration.ui

import paywall.configuration.style.CornerRadius
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Logo(
    val name: String? = null,
    val url: String? = null,
    val height: Double? = null,
    val width: Double? = null,
    val cornerRadius: CornerRadius? = null,
) {
  /**
   * Only index 4, cornerRadius, needs an entry here. LogoSerializer casts it to
   * KSerializer<CornerRadius>.
   */
  companion object {
    // Element serializers by element index; null where the serializer is referenced directly.
    val childSerializers: Array<KSerializer<*>?> = arrayOf(
        null,
        null,
        null,
        null,
        CornerRadius.serializer(),
    )
  }
}
