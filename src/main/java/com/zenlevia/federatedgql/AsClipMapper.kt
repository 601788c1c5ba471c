/*
 * Implements Apollo's ResponseFieldMapper by handing the response reader straight to AsClip.invoke
 * and returning its nullable result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsClipMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.AsClip?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.AsClip? {
        return GetAtmosphereGalleryQuery.AsClip.invoke(responseReader)
    }
}
