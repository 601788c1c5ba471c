package com.zenlevia.data.mapper

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.federatedgql.CreateMoodboardCollectionMutation

class CreateBoardMapper : EntityMapper<CreateMoodboardCollectionMutation.Data, Board> {
 override fun entityToModel(entity: CreateMoodboardCollectionMutation.Data): Board {
  return entity.createCollection.let {
   Board(
    boardId = it.id,
    boardName = it.collectionName,
    pictureCount = it.totalBookmarkCount,
    picture = it.lastBookmark?.content?.fragments?.photoDetails?.url.toString(),
    width = it.lastBookmark?.content?.fragments?.photoDetails?.width,
    height = it.lastBookmark?.content?.fragments?.photoDetails?.height,
   )
  }
 }
}
