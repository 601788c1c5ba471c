/*
 * Turns clip search results into IntroVideo objects and skips null or non-clip results. Both
 * methods fill the same fields in the same way. sponsoredIntroVideos also marks every video as
 * sponsored.
 */
package com.zenlevia.data.mapper

import com.zenlevia.domain.models.IntroVideo
import com.zenlevia.federatedgql.GetIntroVideosQuery

class IntroVideosMapper :
    EntityMapper<GetIntroVideosQuery.Data, List<IntroVideo>> {

    override fun entityToModel(entity: GetIntroVideosQuery.Data?): List<IntroVideo> {
        val introVideos = ArrayList<IntroVideo>()

        // This variable is reassigned to a new IntroVideo for each clip, so every list entry is a
        // separate object.
        var introVideo: IntroVideo

        entity?.search?.content?.results?.forEach {
            val asClip = it?.asClip

            if(asClip != null){

                introVideo = IntroVideo()
                // A missing or empty rendition list, empty slot or URL gives the text "null".
                introVideo.url = asClip.renditions?.mp4?.firstOrNull()?.publicUrl.toString()
                // A missing caption or title also becomes the text "null" instead of staying null.
                introVideo.caption = asClip.caption.toString()
                introVideo.id =  asClip.id
                introVideo.title = asClip.title.toString()

                introVideos.add(introVideo)
            }
        }

        return introVideos

    }

    fun sponsoredIntroVideos(entity: GetIntroVideosQuery.Data?): List<IntroVideo> {

        val introVideos = ArrayList<IntroVideo>()
        var introVideo: IntroVideo

        entity?.search?.content?.results?.forEach {
            val asClip = it?.asClip

            if(asClip != null){

                introVideo = IntroVideo()
                introVideo.url = asClip.renditions?.mp4?.firstOrNull()?.publicUrl.toString()
                introVideo.caption = asClip.caption.toString()
                introVideo.id =  asClip.id
                introVideo.title = asClip.title.toString()
                // This flag is the only difference from entityToModel's output.
                introVideo.isSponsored = true

                introVideos.add(introVideo)
            }
        }

        return  introVideos
    }


}
