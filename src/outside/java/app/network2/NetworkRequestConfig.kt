/*
 * Holds mutable settings for one request to uri, with the method defaulting to 2 and the TLS
 * versions and retry count taken from NetworkDefaults.
 */
package app.network2

import android.content.Context

import io.flutter.view.g_2

import app.network.NetworkDefaults

import java.util.EnumSet

import okhttp3.OkHttpClient

import app.interceptor.RequestInterceptor

class NetworkRequestConfig(val context: Context, val uri: String) {

    var httpMethod: Int = 2
        get() = field
        set(value: Int) {
            // Every assignment goes through g_2.r with the property name before the new value is
            // stored.
            g_2.r(value, "httpMethod")
            field = value
        }

    var headers: Map<*, *>? = null

    var body: String? = null

    var client: OkHttpClient? = null

    var tlsVersions: EnumSet<*> = NetworkDefaults.TLS_VERSIONS
        set(tlsVersions) {
            field = tlsVersions
        }

    var retryCount: Int = NetworkDefaults.RETRY_COUNT

    var enabled: Boolean = false

    var interceptor: RequestInterceptor? = null
}
