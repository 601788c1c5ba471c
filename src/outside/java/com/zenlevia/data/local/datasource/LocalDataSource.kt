/*
 * Suspend contract for saving and reading back LatestShowsEntity rows from local storage.
 */
package com.zenlevia.data.local.datasource

import com.dorlador.zenlevia.data.entities.LatestShowsEntity

interface LocalDataSource {
    suspend fun saveData(latestShowsEntity: List<LatestShowsEntity>)
    suspend fun getAllDataFromDb(): List<LatestShowsEntity>
}
