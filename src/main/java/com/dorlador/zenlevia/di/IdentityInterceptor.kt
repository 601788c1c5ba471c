package com.dorlador.zenlevia.di

import com.zenlevia.common.sharedpreference.AppSharedPreference
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's bearer token to each request; anonymous requests go out without one.
 */
class IdentityInterceptor @Inject constructor(
    private val appSharedPreference: AppSharedPreference
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = appSharedPreference.bearerToken
        val request = if (token.isEmpty()) chain.request() else
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        return chain.proceed(request)
    }
}
