// Stand-in for the Google Mobile Ads Ad Manager request (the SDK is not served here): a plain
// request with no targeting.
package com.google.android.gms.ads.admanager

class AdManagerAdRequest private constructor() {
    class Builder {
        fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
