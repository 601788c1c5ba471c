package com.zenlevia.data.mapper

import com.zenlevia.common.remoteConfig.MetGalaRemoteConfig
import com.zenlevia.content.MetGalaDetailQuery
import com.zenlevia.domain.models.CollectionDetail

/**
 * Event titles and subtitles come from remote config, not from the query; only the title is taken
 * from the response.
 */
class MetGalaDetailMapper(
    private val metGalaRemoteConfig: MetGalaRemoteConfig
) : EntityMapper<MetGalaDetailQuery.Data?, CollectionDetail> {
    override fun entityToModel(entity: MetGalaDetailQuery.Data?): CollectionDetail {
        // A missing gallery or title gives an empty title rather than null.
        val result = entity?.galleryCopilot?.title ?: ""

        // The slide fields are read but never collected, so slides do not reach the returned
        // model.
        entity?.galleryCopilot?.slidesV2?.slide?.forEach {
            it?.asSlide?.fragments?.slideFields
        }

        return CollectionDetail(
            title = result,
            brandSlug = metGalaRemoteConfig.eventBrandSlug,
            brandName = if (metGalaRemoteConfig.eventBrandName.isNullOrEmpty()) {
                // Falls back to the event title when the brand name is null or empty.
                metGalaRemoteConfig.eventTitle
            } else {
                metGalaRemoteConfig.eventBrandName
            },
            seasonSlug = metGalaRemoteConfig.eventSeasonSlug,
            seasonName = metGalaRemoteConfig.eventSeasonName,
        )
    }
}
