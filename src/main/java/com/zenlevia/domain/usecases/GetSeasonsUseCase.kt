/*
 * Loads all seasons from SeasonsRepository and groups them by year. convertResponseToMap sorts
 * newest year first, so the keys of the LinkedHashMap come out in descending year order.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.Season
import com.zenlevia.domain.models.Seasons
import com.zenlevia.domain.repository.SeasonsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetSeasonsUseCase @Inject constructor(private val seasonsRepository: SeasonsRepository) {

    suspend fun fetchAllSeasons(): Flow<Resource<Seasons?>> {
        return seasonsRepository.getAllSeasons()
    }

    fun convertResponseToMap(seasonsResponse: Seasons): LinkedHashMap<String, ArrayList<Season>> {
        val seasonsList = seasonsResponse.seasonsList
        val seasonsByYearMap: LinkedHashMap<String, ArrayList<Season>> = LinkedHashMap()
        // The sort is stable, so seasons within one year keep their response order. Null years
        // sort last and are skipped in the loop below.
        val sortedSeasons = seasonsList.sortedByDescending { it.year }

        sortedSeasons.forEach { season ->
            val key = season.year?.toString() ?: return@forEach
            if (seasonsByYearMap.containsKey(key)) {
                seasonsByYearMap[key]?.add(season)
            } else {
                val seasonList:ArrayList<Season>  = arrayListOf()
                seasonList.add(season)
                seasonsByYearMap[key] = seasonList
            }
        }
        return seasonsByYearMap
    }

}
