// Stand-in for the Google Mobile Ads banner view (the SDK is not served here): keeps its size,
// unit id and the requests it is asked to load; with no ad server it stays empty (no fill).
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
        private set
    var adUnitId: String? = null
        private set
    val loadedRequests = mutableListOf<AdRequest>()

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun loadAd(adRequest: AdRequest) {
        loadedRequests.add(adRequest)
    }

    fun destroy() {
        loadedRequests.clear()
    }
}
