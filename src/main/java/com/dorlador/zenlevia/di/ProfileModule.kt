package com.dorlador.zenlevia.di

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.utils.ApplicationContextUtil
import com.zenlevia.profile.util.ProfileUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives the profile screens their ProfileUtil, with the logger's session id for the feedback
 * emails' device details.
 */
@Module
@InstallIn(SingletonComponent::class)
object ProfileModule {
    @Provides
    fun provideProfileUtil(
        applicationContextUtil: ApplicationContextUtil,
        compositeLogger: CompositeLogger
    ): ProfileUtil = ProfileUtil(applicationContextUtil, compositeLogger.getSessionID().orEmpty())
}
