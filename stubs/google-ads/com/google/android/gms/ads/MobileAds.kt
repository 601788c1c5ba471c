// Stand-in for the Google Mobile Ads SDK entry point (the SDK is not served here): initialising
// records that it ran and reports completion at once, since there are no mediation adapters to
// start.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @Volatile
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        isInitialized = true
        listener.onInitializationComplete(InitializationStatus())
    }
}
