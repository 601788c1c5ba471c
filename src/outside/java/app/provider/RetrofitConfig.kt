/*
 * Builds Retrofit builders whose HTTP client settings come from a RetrofitKind, whose flags decide
 * the disk cache, which interceptors are added and which base URL is used. The result has the
 * RxJava2 call adapter but no converter, so callers such as CdnRetrofitProvider add a converter
 * and call build.
 */
package app.provider

import app.dispatch4.ApiHeaderInterceptor
import app.dispatch4.JitterTimeInterceptor
import app.dispatch4.NoCacheInterceptor
import app.dispatch4.RetrofitKind
import app.metrics2.ApiCallTracker
import app.network.ClientBuilder
import app.network.DiskCache
import app.tracking.ApiCallTrackingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Configuration holder and factory for creating customized Retrofit.Builder instances.
 *
 * This class centralizes HTTP client configuration (caching, interceptors, base URLs) and provides
 * a consistent way to build Retrofit instances for different kinds of endpoints.
 * It uses RxJava2 as the call adapter.
 */
class RetrofitConfig(
    val baseUrl: String,
    val cdnBaseUrl: String,
    val apiKey: String?,
    val workspaceId: String?
) {

    companion object {

        @JvmStatic
        fun createRetrofitBuilder(
            kind: RetrofitKind,
            diskCache: DiskCache,
            apiCallTracker: ApiCallTracker?,
            baseUrl: String,
            alternativeBaseUrl: String,
            interceptor: JitterTimeInterceptor,
            apiHeadersInterceptor: ApiHeaderInterceptor
        ): Retrofit.Builder {
            val clientBuilder = ClientBuilder()
            val cacheEnabled = kind.cacheEnabled
            val usesBaseUrl = kind.usesBaseUrl
            // The disk cache is attached only for kinds with cacheEnabled; for other kinds
            // diskCache is ignored.
            if (cacheEnabled) {
                clientBuilder.cache = diskCache
            }
            val interceptors = clientBuilder.interceptors
            // Interceptors are appended in a fixed order: no-cache first, then jitter, then API
            // headers, then call tracking.
            if (kind.noCache) {
                interceptors.add(NoCacheInterceptor)
            }
            // usesBaseUrl both adds the jitter interceptor and picks baseUrl over
            // alternativeBaseUrl, so a kind with it false gets neither the jitter interceptor nor
            // baseUrl.
            if (usesBaseUrl) {
                interceptors.add(interceptor)
            }
            interceptors.add(apiHeadersInterceptor)
            // Tracking is skipped when the tracker is null, even if the kind asks for metrics.
            if (kind.tracksMetrics && apiCallTracker != null) {
                interceptors.add(ApiCallTrackingInterceptor(apiCallTracker))
            }
            return Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl(
                    if (usesBaseUrl) baseUrl else alternativeBaseUrl
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }

    }
}
