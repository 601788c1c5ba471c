/*
 * Serializable entitlement reply with product and optional extra details; isEntitled decodes
 * through BooleanValueSerializer.
 */
package app.paywall.model

import kotlinx.serialization.Serializable
import serializers.BooleanValueSerializer

@Serializable
data class GetEntitlementResponse(
    @Serializable(with = BooleanValueSerializer::class)
    val isEntitled: Boolean,
    val product: String,
    val additionalInfo: AdditionalInfo? = null
) : ApiResponse
