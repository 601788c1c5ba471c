package com.dorlador.zenlevia.di

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app, its version and the Android release in the User-Agent header of each request.
 */
class AgentInterceptor(context: Context) : Interceptor {

    private val userAgent: String = run {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        "ZenleVia/${versionName ?: "unknown"} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
