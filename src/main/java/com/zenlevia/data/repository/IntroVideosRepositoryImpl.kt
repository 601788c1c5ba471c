/*
 * Fetches two video hierarchies from the GraphQL source, maps them into one IntroVideo list, saves
 * that list as JSON in the local cache, and later looks up a single video from that cache.
 * getIntroVideos writes the cache entry under the key "introVideos", and getCachedIntroVideos
 * reads that same key, so a lookup only finds data after a fetch has finished.
 */
package com.zenlevia.data.repository

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zenlevia.data.entities.CacheEntity
import com.zenlevia.data.local.datasource.ZenleViaLocalDataSource
import com.zenlevia.data.mapper.IntroVideosMapper
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.domain.models.IntroVideo
import com.zenlevia.domain.repository.IntroVideosRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IntroVideosRepositoryImpl @Inject constructor(
    private val federatedGraphqlDataSource: FederatedGraphqlDataSource,
    private val introVideosMapper: IntroVideosMapper,
    private val zenleViaLocalDataSource: ZenleViaLocalDataSource
) : IntroVideosRepository {

    /**
     * get intro videos and sponsored videos from remote datasource, cache them and emit them
     *
     * @return flow of the intro video list followed by the sponsored video list.
     */
    override suspend fun getIntroVideos(): Flow<List<IntroVideo>> = flow {
        // Intro videos are added first and sponsored videos are appended after them, so the one
        // emitted list keeps that order; the flow emits once, only after both requests and the
        // cache write are done.
        var introVideosList = arrayListOf<IntroVideo>()
        val introVideoResource = federatedGraphqlDataSource.getIntroVideo(INTRO_VIDEOS_HIERARCHY)
        introVideosList.addAll(introVideosMapper.entityToModel(introVideoResource.data).toMutableList())
        val sponsoredVideoResource = federatedGraphqlDataSource.getIntroVideo(SPONSORED_VIDEOS_HIERARCHY)
        introVideosList.addAll(introVideosMapper.sponsoredIntroVideos(sponsoredVideoResource.data).toMutableList())
        cacheIntroVideoData(introVideosList)
        emit(introVideosList)
    }

    private suspend fun cacheIntroVideoData(introVideosList: List<IntroVideo>) {
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        val listAdapter = moshi.adapter(List::class.java)
        val introJsonVideos: String? = listAdapter.toJson(introVideosList)
        // cacheApiData is called only when toJson returns a non-null string, so in that case
        // nothing is written.
        introJsonVideos?.let {
            val cacheEntity = CacheEntity(
                "introVideos",
                it,
                ""
            )
            zenleViaLocalDataSource.cacheApiData(cacheEntity)
        }
    }

    override suspend fun getCachedIntroVideos(uri: String): IntroVideo? {
        val cacheData = zenleViaLocalDataSource.getCacheData("introVideos")
        // The parameterized List<IntroVideo> type lets Moshi rebuild IntroVideo objects; if there
        // is no cache row or no stored data, cacheDataList stays null and the method returns null.
        val cacheDataList: List<IntroVideo>? = cacheData?.featuredModelData?.let {
            val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
            val listType =
                Types.newParameterizedType(
                    List::class.java,
                    IntroVideo::class.java
                )
            val adapter = moshi.adapter<List<IntroVideo>>(listType)
            adapter.fromJson(it)
        }
        cacheDataList?.forEach {
            // The "introVideos" prefix is removed from uri and the rest is matched as a substring
            // of each title, so uri "introVideosSpring" matches the title "Spring Edit"; the first
            // match in cached order wins, and a bare "introVideos" matches the first non-null
            // title.
            if (it.title?.contains(uri.replace("introVideos", "")) == true) {
                return it
            }
        }
        return null
    }

    companion object {
        const val INTRO_VIDEOS_HIERARCHY = "functional-tags/runwayintrovideos"
        const val SPONSORED_VIDEOS_HIERARCHY = "functional-tags/runwayioscampaign"

    }
}
