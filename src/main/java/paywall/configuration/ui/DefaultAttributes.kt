/*
 * Holds an optional RawFont and an optional color string, both null by default.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class DefaultAttributes(
    val font: RawFont? = null,
    val color: String? = null,
) {
    companion object
}
