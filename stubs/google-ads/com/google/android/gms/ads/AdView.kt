// Stand-in for the Google Mobile Ads banner view (the SDK is not served here): keeps its size and
// unit id; with no ad server a load never fills it, so the slot stays empty and there is nothing
// to release at destroy.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
        private set
    var adUnitId: String? = null
        private set

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun loadAd(adRequest: AdRequest) {}

    fun destroy() {}
}
