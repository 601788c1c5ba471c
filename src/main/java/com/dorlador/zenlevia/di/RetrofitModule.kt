package com.dorlador.zenlevia.di

import android.content.Context
import com.apollographql.apollo.ApolloClientAwarenessInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenlevia.data.remote.api.ZenleViaApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Network stack shared across the app: builder, client, Gson, Retrofit builder and API service are
 * each created once.
 */
@InstallIn(SingletonComponent::class)
@Module
object RetrofitModule {

    const val TRYON_URL_PROPERTY = "zenlevia.tryon.url"
    private const val DEFAULT_TRYON_URL = "http://127.0.0.1:8096/api/v1/"
    /**
     * Returns the builder rather than the client so other providers can derive from the same
     * configured settings; interceptors run in the order they are added.
     */
    @Singleton
    @Provides
    fun createClientBuilder(@ApplicationContext context: Context): OkHttpClient.Builder {
        // Redirects are not followed, so any 3xx response reaches the caller as is instead of
        // being chased to another URL.
        val clientBuilder = OkHttpClient().newBuilder().followRedirects(false)
        // TODO: Enable to see the API calls network log (Default - Level.None).
        // This shouldn't be enabled for production.
        clientBuilder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
        // Add AgentInterceptor specifically for the application client
        clientBuilder.addInterceptor(AgentInterceptor(context))

        // Apollo client awareness headers (client name and version)
        clientBuilder.addInterceptor(ApolloClientAwarenessInterceptor("com.dorlador.zenlevia.android", "2.0.4"))

        // Connect, read and write each time out separately after 30 seconds, so one slow call can
        // take longer than 30 seconds overall.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
        return clientBuilder
    }

    /**
     * Built once from the singleton builder, so every consumer shares the same connection pool and
     * interceptors.
     */
    @Singleton
    @Provides
    fun createClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        return okHttpClientBuilder.build()
    }

    /**
     * Plain Gson with default settings: field names map one to one and unknown JSON fields are
     * ignored.
     */
    @Provides
    @Singleton
    fun provideGsonBuilder(): Gson {
        return GsonBuilder()
            .create()
    }

    /**
     * Retrofit requires the base URL to end with a slash; relative endpoint paths in
     * ZenleViaApi are resolved against it. It is this machine's try-on service unless the system
     * property [TRYON_URL_PROPERTY] names another one.
     */
    @Singleton
    @Provides
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit.Builder =
        Retrofit.Builder().baseUrl(System.getProperty(TRYON_URL_PROPERTY) ?: DEFAULT_TRYON_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))

    /**
     * Builds the Retrofit instance and generates the API implementation from the interface.
     */
    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit.Builder): ZenleViaApi =
        retrofit.build().create(ZenleViaApi::class.java)

}
