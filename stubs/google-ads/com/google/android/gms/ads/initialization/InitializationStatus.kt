// Stand-in for the Google Mobile Ads SDK initialisation result (the SDK is not served here): with
// no mediation adapters there is nothing to report in it.
package com.google.android.gms.ads.initialization

class InitializationStatus
