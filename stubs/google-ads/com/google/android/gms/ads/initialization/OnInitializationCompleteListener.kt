// Stand-in for the Google Mobile Ads SDK initialisation callback (the SDK is not served here).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
