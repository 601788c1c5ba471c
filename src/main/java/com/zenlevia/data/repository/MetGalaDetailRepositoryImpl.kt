/*
 * Fetches one collection detail by slug as a cold flow. When collected, it queries the Apollo data
 * source, maps the response data into a CollectionDetail using the remote config, and emits that
 * value.
 */
package com.zenlevia.data.repository

import com.zenlevia.common.remoteConfig.MetGalaRemoteConfig
import com.zenlevia.data.mapper.MetGalaDetailMapper
import com.zenlevia.data.remote.datasource.ZenleViaApolloDataSource
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.repository.MetGalaDetailRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MetGalaDetailRepositoryImpl @Inject constructor(
    private val zenleViaApolloDataSource: ZenleViaApolloDataSource,
    private val metGalaRemoteConfig: MetGalaRemoteConfig
) : MetGalaDetailRepository {
    override suspend fun getMetGalaDetails(slug:String): Flow<CollectionDetail> {
        return flow {
           val  metGalaDetailResponse =  zenleViaApolloDataSource.getMetGalaDetail(slug)
            // A new mapper is built each time the flow is collected, and it carries the injected
            // remote config into the mapping.
            val metGalaDetailMapper = MetGalaDetailMapper(metGalaRemoteConfig)
            // `data` may be null; the mapper then gives a detail with an empty title.
            val metGalaDetails = metGalaDetailMapper.entityToModel(metGalaDetailResponse.data)
            // The flow emits exactly this one value and then completes.
            emit(metGalaDetails)
        }
    }
}
