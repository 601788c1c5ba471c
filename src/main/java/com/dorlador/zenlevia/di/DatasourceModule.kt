/*
 * Hilt module that exposes each data source implementation under its interface type. Hilt supplies
 * each Impl argument, and each provider returns that same object, so callers depend only on the
 * interface. All five are singletons, so each source exists once for the app and any state it
 * keeps is shared. Four of them are remote sources and one is the local source.
 */
package com.dorlador.zenlevia.di

import com.zenlevia.data.local.datasource.ZenleViaLocalDataSource
import com.zenlevia.data.local.datasource.ZenleViaLocalDataSourceImpl
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.data.remote.datasource.ZenleViaApiDataSource
import com.zenlevia.data.remote.datasource.ZenleViaApolloDataSource
import com.zenlevia.data.remote.datasource.ZenleViaBookmarkApolloDataSource
import com.zenlevia.data.remote.datasourceImpl.FederatedGraphqlDataSourceImpl
import com.zenlevia.data.remote.datasourceImpl.ZenleViaApiDataSourceImpl
import com.zenlevia.data.remote.datasourceImpl.ZenleViaApolloDataSourceImpl
import com.zenlevia.data.remote.datasourceImpl.ZenleViaBookmarkApolloDataSourceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds each data source interface to its implementation.
 */
@InstallIn(SingletonComponent::class)
@Module
object DatasourceModule {

    /**
     * Returns its argument unchanged; only the static type becomes the interface.
     */
    @Provides
    @Singleton
    fun provideFederatedGraphqlDataSource(dataSource: FederatedGraphqlDataSourceImpl): FederatedGraphqlDataSource =
        dataSource

    @Provides
    @Singleton
    fun provideZenleViaApolloDataSource(dataSource: ZenleViaApolloDataSourceImpl): ZenleViaApolloDataSource =
        dataSource

    @Provides
    @Singleton
    fun provideZenleViaBookmarkApolloDataSource(dataSource: ZenleViaBookmarkApolloDataSourceImpl): ZenleViaBookmarkApolloDataSource =
        dataSource

    @Provides
    @Singleton
    fun provideZenleViaApiDataSource(dataSource: ZenleViaApiDataSourceImpl): ZenleViaApiDataSource =
        dataSource

    /**
     * The single local source; the four above come from the remote packages.
     */
    @Provides
    @Singleton
    fun provideZenleViaLocalDataSource(dataSource: ZenleViaLocalDataSourceImpl): ZenleViaLocalDataSource =
        dataSource
}
