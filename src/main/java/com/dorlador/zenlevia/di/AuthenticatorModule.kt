/*
 * Hilt module that builds the app's AuthenticationManager from the application context and the
 * shared preferences, both supplied by other bindings.
 */
package com.dorlador.zenlevia.di

import android.content.Context
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.sso.auth.AuthenticationManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object AuthenticatorModule {
    /**
     * Singleton scope, so every injection site shares one manager and its state.
     */
    @Provides
    @Singleton
    fun getAuthenticationManager(
        @ApplicationContext context: Context,
        appSharedPreference: AppSharedPreference,
    ): AuthenticationManager = AuthenticationManager(context, appSharedPreference)
}
