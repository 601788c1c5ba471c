/*
 * Wraps an Ad Manager request builder so callers set the usual request options and get this SDK's
 * targeting added when they build. Each method forwards to the single inner builder and returns
 * this wrapper for chaining. build() runs the targeting step before building. Calling build()
 * twice reruns that step on the same inner builder, with fresh segment reads and a new timestamp.
 */
package com.welredor.android.ads

import tracking.Permutive
import core.ApiMarker
import android.os.Bundle
import androidx.annotation.Keep
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.mediation.customevent.CustomEvent

@Keep
class WelredorAdManagerAdRequestBuilder(private val welredor: Permutive) {

    /**
     * The one builder this wrapper owns; both the caller's options and the targeting added by
     * build() accumulate here.
     */
    private val builder = AdManagerAdRequest.Builder()

    fun addCategoryExclusion(categoryExclusion: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.addCategoryExclusion(categoryExclusion) }

    @ApiMarker
    fun addCustomEventExtrasBundle(
        adapterClass: Class<out CustomEvent?>,
        customEventExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder =
        apply { builder.addCustomEventExtrasBundle(adapterClass, customEventExtras) }

    /**
     * build() later adds its own keys (welredor, prmtvctx, ptime, puid, prmtvwid, and prmtvvid or
     * prmtvsid when present), so pick other key names here.
     */
    fun addCustomTargeting(key: String, value: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.addCustomTargeting(key, value) }

    fun addKeyword(keyword: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.addKeyword(keyword) }

    fun addNetworkExtrasBundle(
        adapterClass: Class<out MediationExtrasReceiver?>,
        networkExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder =
        apply { builder.addNetworkExtrasBundle(adapterClass, networkExtras) }

    /**
     * Segments and IDs are read now, so they reflect the moment of this call, not when the other
     * options were set.
     */
    fun build(): AdManagerAdRequest = builder.buildWithWelredorTargeting(welredor)

    fun setContentUrl(contentUrl: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.setContentUrl(contentUrl) }

    /**
     * The argument is forwarded unchanged, with no range check in this wrapper.
     */
    fun setHttpTimeoutMillis(httpTimeoutMills: Int): WelredorAdManagerAdRequestBuilder =
        apply { builder.setHttpTimeoutMillis(httpTimeoutMills) }

    fun setNeighboringContentUrls(neighboringContentUrls: List<String>): WelredorAdManagerAdRequestBuilder =
        apply { builder.setNeighboringContentUrls(neighboringContentUrls) }

    fun setPublisherProvidedId(publisherProviderId: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.setPublisherProvidedId(publisherProviderId) }

    fun setRequestAgent(requestAgent: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.setRequestAgent(requestAgent) }
    /**
     * List-valued form of addCustomTargeting; the key names that build() adds itself should be
     * avoided here as well.
     */
    fun addCustomTargeting(key: String, values: List<String>): WelredorAdManagerAdRequestBuilder =
        apply { builder.addCustomTargeting(key, values) }
}
