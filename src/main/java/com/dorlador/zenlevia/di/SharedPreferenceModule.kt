/*
 * Builds the preference helper from the application Context and wraps it in AppSharedPreference,
 * one of each per application component.
 */
package com.dorlador.zenlevia.di

import android.content.Context
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.sharedpreference.SharedPreferenceHelper
import com.zenlevia.common.sharedpreference.SharedPreferenceHelperImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object SharedPreferenceModule {
    @Provides
    @Singleton
    fun provideSharedPreferenceHelper(@ApplicationContext context: Context): SharedPreferenceHelper {
        // Uses the application Context, which lives as long as this singleton.
        return SharedPreferenceHelperImpl(context)
    }

    /**
     * Hilt passes in the helper from the provider above, so AppSharedPreference always wraps that
     * same singleton helper.
     */
    @Provides
    @Singleton
    fun provideAppSharedPreference(sharedPreferenceHelper: SharedPreferenceHelper): AppSharedPreference {
        return AppSharedPreference(sharedPreferenceHelper)
    }
}
