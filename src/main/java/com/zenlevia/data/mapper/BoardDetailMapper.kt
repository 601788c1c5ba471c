/*
 * Turns Apollo bookmark responses into BoardDetail models. Both entry points walk the bookmark
 * list, drop null entries, and build each Bookmark through toBookmark from its details fragment
 * and optional photo fragment.
 */
package com.zenlevia.data.mapper

import com.zenlevia.domain.models.BoardDetail
import com.zenlevia.domain.models.Bookmark
import com.zenlevia.federatedgql.GetAllBookmarksQuery
import com.zenlevia.federatedgql.GetBoardCollectionDetailQuery
import com.zenlevia.federatedgql.fragment.BookmarkDetails
import com.zenlevia.federatedgql.fragment.PhotoDetails

/**
 * Maps one board's page of bookmarks, or a page of all the user's bookmarks (the "All Saved
 * Images" board, id -1), to a BoardDetail.
 */
class BoardDetailMapper : EntityMapper<GetBoardCollectionDetailQuery.Data, BoardDetail> {

    /**
     * A null response or collection yields a default BoardDetail. totalBookmarks is the server's
     * count, not the list size: a page of 20 bookmarks with a count of 134 gives 134, and a
     * missing count gives 0.
     */
    override fun entityToModel(entity: GetBoardCollectionDetailQuery.Data?): BoardDetail {
        val collection = entity?.collection ?: return BoardDetail()
        val bookmarks = arrayListOf<Bookmark>()
        collection.bookmarks.forEach {
            val bookmark = it.bookmark ?: return@forEach
            bookmarks.add(toBookmark(bookmark.fragments.bookmarkDetails, bookmark.content?.fragments?.photoDetails))
        }
        return BoardDetail(
            id = collection.id,
            name = collection.collectionName,
            totalBookmarks = collection.totalBookmarkCount ?: 0,
            bookmarks = bookmarks
        )
    }

    /**
     * Never returns null; with no response, the board is empty with a total of 0.
     */
    fun getAllBookmarks(entity: GetAllBookmarksQuery.Data?): BoardDetail {
        val bookmarks = arrayListOf<Bookmark>()
        entity?.allBookmarks?.bookmarks?.forEach {
            if (it != null) {
                bookmarks.add(toBookmark(it.fragments.bookmarkDetails, it.content?.fragments?.photoDetails))
            }
        }
        return BoardDetail(
            id = -1,
            name = "All Saved Images",
            totalBookmarks = entity?.allBookmarks?.allBookmarkCount ?: 0,
            bookmarks = bookmarks
        )
    }

    /**
     * Photo fields are null when the content carries no photo fragment. Width and height become
     * floats, so 1200 becomes 1200.0.
     */
    private fun toBookmark(details: BookmarkDetails, photoDetails: PhotoDetails?) = Bookmark(
        bookmarkId = details.id,
        copilotId = details.copilotId,
        meta = details.meta,
        imageURL = photoDetails?.url?.toString(),
        width = photoDetails?.width?.toFloat(),
        height = photoDetails?.height?.toFloat(),
        credit = photoDetails?.credit
    )
}
