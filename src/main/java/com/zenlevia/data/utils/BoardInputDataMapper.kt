package com.zenlevia.data.utils

import com.apollographql.apollo.api.Input
import com.zenlevia.common.utils.MetaDetail
import com.zenlevia.common.utils.MetaDetailConfiguration
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.federatedgql.type.CopilotDetail

/*
get the copilot detail for each copilot id of the board inputs*/
fun getCopilotDetail(boardInputs: BoardInputs): List<CopilotDetail> {
    val copilotList = arrayListOf<CopilotDetail>()
    // The meta string is encoded once and shared by every copilot entry.
    val titleMetaConfig = MetaDetailConfiguration().encodeMetaDetail(
        MetaDetail(
            slug = boardInputs.slug,
            brandName = boardInputs.brandName,
            seasonName = boardInputs.seasonName,
            streetStyleTitle = boardInputs.streetStyleTitle
        )
    )
    // A null copilotIds list yields an empty result. Each id becomes one entry typed "Photo" with
    // an empty name.
    boardInputs.copilotIds?.forEach { copilotId ->
        val metaDetailInput = Input.optional(titleMetaConfig)
        val photo = Input.optional("Photo")
        val caption = Input.optional("")
        copilotList.add(
            CopilotDetail(
                copilotId = copilotId, bookmarkName = caption, documentType = photo, meta = metaDetailInput
            )
        )
    }
    // Returns a read-only copy of the collected entries.
    return copilotList.toList()
}
