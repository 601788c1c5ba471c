/*
 * Holds the package name and origin for an entitlement lookup; its custom serializer object
 * encodes it.
 */
package paywall.data.request

import kotlinx.serialization.Serializable

@Serializable(with = GetEntitlementPayloadSerializer::class)
data class GetEntitlementPayload(val packageName: String, val origin: String) {
    override fun toString(): String = "Payload(packageName=$packageName, origin=$origin)"
}
