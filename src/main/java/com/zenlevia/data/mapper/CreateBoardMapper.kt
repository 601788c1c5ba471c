/*
 * Converts the result of the create-moodboard mutation into a Board, using the last bookmarked
 * photo for the thumbnail URL and size.
 */
package com.zenlevia.data.mapper

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.federatedgql.CreateMoodboardCollectionMutation

class CreateBoardMapper : EntityMapper<CreateMoodboardCollectionMutation.Data, Board> {
 override fun entityToModel(entity: CreateMoodboardCollectionMutation.Data?): Board {
  // A null entity throws here; the thumbnail fields are null when the board has no last bookmark
  // or it is not a photo.
  return entity!!.createCollection.let {
   Board(
    id = it.id,
    name = it.collectionName,
    totalBookmarks = it.totalBookmarkCount,
    thumbnailUrl = it.lastBookmark?.content?.fragments?.photoDetails?.url?.toString(),
    thumbnailWidth = it.lastBookmark?.content?.fragments?.photoDetails?.width,
    thumbnailHeight = it.lastBookmark?.content?.fragments?.photoDetails?.height,
   )
  }
 }
}
