// Stand-in for the Google Mobile Ads Ad Manager banner view (the SDK is not served here): inflated
// from a layout; with no ad server a load never fills it, so the slot stays empty.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    fun loadAd(adRequest: AdManagerAdRequest) {}
}
