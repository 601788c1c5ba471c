package app.provider

import app.background2.ServiceFactory
import app.dispatch4.ApiHeaderInterceptor
import app.dispatch4.JitterTimeInterceptor
import app.dispatch4.ProviderFactory
import app.dispatch4.RetrofitKind
import app.factory.Provider2
import app.inject.Supplier2
import app.metrics2.ApiCallTracker
import app.network.DiskCache

/**
 * Provides a [Retrofit.Builder] configured for the CDN.
 *
 * The builder is created from the disk cache, metric tracker, base URLs and
 * interceptors supplied to this provider.
 *
 * @property diskCacheSupplier Provides the disk cache for storing responses.
 * @property apiCallTrackerSupplier Provides the tracker for API call metrics.
 * @property baseUrlSupplier Provides the primary base URL.
 * @property cdnBaseUrlSupplier Provides the CDN-specific base URL.
 * @property delayRequestInterceptorProvider Provides the delay request interceptor.
 * @property additionalHeadersInterceptorProvider Provides the interceptor that adds headers.
 */
class RetrofitBuilderProvider(
    cfg: RetrofitConfig,
    val diskCacheSupplier: Supplier2,
    val apiCallTrackerSupplier: Supplier2,
    val baseUrlSupplier: Supplier2,
    val cdnBaseUrlSupplier: Supplier2,
    delayRequestInterceptorProvider: ProviderFactory,
    additionalHeadersInterceptorProvider: ServiceFactory,
) : Provider2 {
    /**
     * The factories are kept as Supplier2 so get can read them the same way as the other
     * suppliers.
     */
    val delayRequestInterceptorProvider: Supplier2 = delayRequestInterceptorProvider
    val additionalHeadersInterceptorProvider: Supplier2 = additionalHeadersInterceptorProvider

    /**
     * The kind is always CDN, and the CDN URL goes in as the alternative base URL. The tracker
     * cast requires a non-null tracker even though the builder would accept null.
     */
    override fun get(): Any = RetrofitConfig.createRetrofitBuilder(
        RetrofitKind.CDN,
        diskCacheSupplier.get() as DiskCache,
        apiCallTrackerSupplier.get() as ApiCallTracker,
        baseUrlSupplier.get() as String,
        cdnBaseUrlSupplier.get() as String,
        delayRequestInterceptorProvider.get() as JitterTimeInterceptor,
        additionalHeadersInterceptorProvider.get() as ApiHeaderInterceptor
    )
}
