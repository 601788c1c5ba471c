package com.zenlevia.data.mapper

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.domain.models.AllBoards
import com.zenlevia.federatedgql.GetAllBoardCollectionsQuery
import com.zenlevia.federatedgql.GetAllBookmarksQuery

class GetAllBoardsMapper : EntityMapper<GetAllBoardCollectionsQuery.Data, AllBoards> {
    /**
     * This list belongs to the instance and is cleared at the start of each call; each result
     * gets its own copy.
     */
    private val boardsList:ArrayList<Board> = arrayListOf()
    override fun entityToModel(allBookmarksData: GetAllBoardCollectionsQuery.Data?): AllBoards {
        boardsList.clear()

        allBookmarksData?.allCollections?.collections?.forEach {
            val photoDetails = it?.lastBookmark?.content?.fragments?.photoDetails
            boardsList.add(Board(id = it?.id,
                name = it?.collectionName,
                totalBookmarks = it?.totalBookmarkCount ?: 0,
                thumbnailUrl = photoDetails?.url?.let { url -> "$url?w=300&h=300" }.orEmpty(),
                thumbnailWidth = photoDetails?.width,
                thumbnailHeight = photoDetails?.height))
        }
        return AllBoards(boards = ArrayList(boardsList),
            totalBoards = allBookmarksData?.allCollections?.allCollectionCount)
    }

    fun allSavedLooksBoardModel(allBookmarksData: GetAllBookmarksQuery.Data?): Board {
        // The cover image comes from the first bookmark only when the total count is above zero.
        if (allBookmarksData?.allBookmarks?.allBookmarkCount != null && allBookmarksData.allBookmarks.allBookmarkCount > 0) {
            // If the first bookmark has no photo details, this falls through to the board below,
            // which has no cover image.
            allBookmarksData.allBookmarks.bookmarks?.get(0)?.content?.fragments?.photoDetails?.let { photoDetails ->
                return Board(id = -1,
                    name = "All Saved Images",
                    totalBookmarks = allBookmarksData.allBookmarks.allBookmarkCount,
                    thumbnailUrl = "${photoDetails.url}?w=300&h=300",
                    thumbnailWidth = photoDetails.width,
                    thumbnailHeight = photoDetails.height)
            }

        }
        // The fallback has no cover image and reports the bookmark count, or zero when it is
        // unknown.
        return Board(id = -1, name = "All Saved Images", totalBookmarks = allBookmarksData?.allBookmarks?.allBookmarkCount ?: 0)
    }
}
