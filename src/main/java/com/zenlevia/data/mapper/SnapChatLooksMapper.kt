/*
 * Turns a SnapChatProductsModel into SnapChatLooks, keeping each product's uuid and small media
 * image as a Look, ordered by title.
 */
package com.zenlevia.data.mapper

import com.zenlevia.domain.models.Look
import com.zenlevia.domain.models.SnapChatLooks
import com.zenlevia.domain.models.SnapChatProductsModel

class SnapChatLooksMapper :
    EntityMapper<SnapChatProductsModel, SnapChatLooks> {
    override fun entityToModel(entity: SnapChatProductsModel?): SnapChatLooks {
        val results: ArrayList<Look> = arrayListOf()

        val resultsOriginal = entity!!.results

        // Products are shown ordered by title
        if (resultsOriginal.size > 1) {
            // sortBy reorders the entity's own results list in place, so the caller's model is
            // also left sorted by title.
            resultsOriginal.sortBy { it.title }
        }

        resultsOriginal.forEach {
            results.add(
                Look(
                    uuid = it.uuid,
                    imgUrl = it.media.small,
                ),
            )
        }

        return SnapChatLooks(
            results,
        )
    }
}
