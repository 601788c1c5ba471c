package com.dorlador.zenlevia.di

import android.content.Context
import com.apollographql.apollo.ApolloClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The Apollo clients: the legacy content API, the federated API (with the user's bearer token) and
 * the bookmark client. Their base URL is this machine's GraphQL server unless the system property
 * [GRAPHQL_URL_PROPERTY] names another one.
 */
@InstallIn(SingletonComponent::class)
@Module
object ApolloClientModule {

    const val GRAPHQL_URL_PROPERTY = "zenlevia.graphql.url"
    private const val DEFAULT_GRAPHQL_URL = "http://127.0.0.1:8090/graphql"

    private fun graphqlUrl(path: String): String =
        "${System.getProperty(GRAPHQL_URL_PROPERTY) ?: DEFAULT_GRAPHQL_URL}/$path"

    @Provides
    @Singleton
    @Named("ApolloClient")
    fun provideApolloClient(okHttpClient: OkHttpClient): ApolloClient =
        ApolloClient.builder()
            .serverUrl(graphqlUrl("content"))
            .okHttpClient(okHttpClient)
            .build()

    /**
     * Builds its own client from the shared builder's settings, so the identity interceptor is not
     * added to the other clients.
     */
    @Provides
    @Singleton
    @Named("ApolloFedGraphqlClient")
    fun provideApolloFedGraphqlClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        identityInterceptor: IdentityInterceptor,
        @ApplicationContext appContext: Context
    ): ApolloClient =
        ApolloClient.builder()
            .serverUrl(graphqlUrl("federated"))
            .okHttpClient(okHttpClientBuilder.build().newBuilder().addInterceptor(identityInterceptor).build())
            .build()

    @Provides
    @Singleton
    @Named("ApolloBookmarkClient")
    fun provideApolloBookmarkClient(okHttpClient: OkHttpClient): ApolloClient =
        ApolloClient.builder()
            .serverUrl(graphqlUrl("federated"))
            .okHttpClient(okHttpClient)
            .build()
}
