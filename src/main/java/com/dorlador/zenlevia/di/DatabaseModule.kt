/*
 * Hilt module that opens the Room database under the file name zenlevia_database and hands out its
 * DAO.
 */
package com.dorlador.zenlevia.di

import android.content.Context
import androidx.room.Room
import com.zenlevia.data.local.room.ZenleViaDao
import com.zenlevia.data.local.room.ZenleViaDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One Room database for the app; a schema change drops the cached rows instead of migrating them.
 */
@InstallIn(SingletonComponent::class)
@Module
object DatabaseModule {

    /**
     * Singleton, so the whole app shares one open database.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): ZenleViaDatabase =
        Room.databaseBuilder(context, ZenleViaDatabase::class.java, "zenlevia_database")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Left unscoped: the DAO is fetched from the singleton database each time it is injected.
     */
    @Provides
    fun provideZenleViaDao(database: ZenleViaDatabase): ZenleViaDao = database.zenleViaDao()
}
