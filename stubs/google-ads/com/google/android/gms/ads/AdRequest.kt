// Stand-in for the Google Mobile Ads request (the SDK is not served here): a plain request with
// no targeting.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
