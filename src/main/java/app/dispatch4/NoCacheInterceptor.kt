/*
 * Forces each request through this interceptor to revalidate with the server by setting
 * Cache-Control to max-age=0.
 */
package app.dispatch4

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

object NoCacheInterceptor : Interceptor {
    /**
     * The rebuilt request replaces any Cache-Control header the caller set; the other headers and
     * the body are kept.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request()
            .newBuilder()
            .cacheControl(
                CacheControl.Builder()
                    .maxAge(0, TimeUnit.SECONDS)
                    .build()
            )
            .build()
    )
}
