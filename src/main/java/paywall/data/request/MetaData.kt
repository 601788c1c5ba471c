/*
 * Location, currency code and price, all strings, nested in the Apple link payload.
 */
package paywall.data.request

import kotlinx.serialization.Serializable

@Serializable(with = MetaDataSerializer::class)
data class MetaData(val location: String, val currencyCode: String, val price: String)
