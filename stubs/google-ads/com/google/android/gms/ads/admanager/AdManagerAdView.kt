// Stand-in for the Google Mobile Ads Ad Manager banner view (the SDK is not served here): inflated
// from a layout, it keeps the requests it is asked to load; with no ad server it stays empty (no fill).
package com.google.android.gms.ads.admanager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val loadedRequests = mutableListOf<AdManagerAdRequest>()

    fun loadAd(adRequest: AdManagerAdRequest) {
        loadedRequests.add(adRequest)
    }
}
