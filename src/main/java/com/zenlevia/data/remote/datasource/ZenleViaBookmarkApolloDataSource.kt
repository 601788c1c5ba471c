/*
 * Declares bookmark and moodboard operations on the federated GraphQL schema as suspend calls,
 * each returning its Apollo data wrapped in Resource. Reads of bookmarks, collections and one
 * collection's detail take a PageInfoDetail for paging. Writes identify bookmarks by copilot id
 * and collections by integer id.
 */
package com.zenlevia.data.remote.datasource

import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.federatedgql.CreateBookmarkMutation
import com.zenlevia.federatedgql.CreateMoodboardCollectionMutation
import com.zenlevia.federatedgql.DeleteBoardCollectionMutation
import com.zenlevia.federatedgql.DeleteBookmarkMutation
import com.zenlevia.federatedgql.GetAllBoardCollectionsQuery
import com.zenlevia.federatedgql.GetAllBookmarksQuery
import com.zenlevia.federatedgql.GetBoardCollectionDetailQuery
import com.zenlevia.federatedgql.MoveBookmarksMutation
import com.zenlevia.federatedgql.UpdateBoardCollectionMutation
import com.zenlevia.federatedgql.type.CopilotDetail

interface ZenleViaBookmarkApolloDataSource {
    suspend fun getAllBookmarks(currentPage: PageInfoDetail): Resource<GetAllBookmarksQuery.Data>

    suspend fun createBookmark(
        bookmarkName: String,
        copilotId: String,
        meta: String
    ): Resource<CreateBookmarkMutation.Data>

    /**
     * Accepts a nullable list of numeric ids alongside a list of copilot ids, so a delete can name
     * bookmarks by either kind. The copilot list is required but may contain nulls.
     */
    suspend fun deleteBookmark(
        bulkIds: List<Int?>?,
        bulkCopilotIds: List<String?>
    ): Resource<DeleteBookmarkMutation.Data>

    suspend fun getAllBoardCollections(currentPage: PageInfoDetail): Resource<GetAllBoardCollectionsQuery.Data>

    suspend fun getBoardCollectionDetail(
        collectionId: Int,
        currentPage: PageInfoDetail
    ): Resource<GetBoardCollectionDetailQuery.Data>

    suspend fun createMoodboardCollection(
        collectionName: String,
        copilotDetails: List<CopilotDetail?>
    ): Resource<CreateMoodboardCollectionMutation.Data>

    /**
     * Moves the bookmarks named by copilotIds out of one collection into another, so both
     * collection ids are required.
     */
    suspend fun moveBookmarks(
        fromCollectionId: Int,
        toCollectionId: Int,
        copilotIds: List<String>
    ): Resource<MoveBookmarksMutation.Data>

    suspend fun deleteBoardCollection(deleteCollectionId: Int): Resource<DeleteBoardCollectionMutation.Data>

    /**
     * Only the collection id and name are required. The three lists default to null, so a caller
     * can send just the fields it changes.
     */
    suspend fun updateBoardCollection(
        updateCollectionId: Int,
        collectionName: String,
        copilotDetails: List<CopilotDetail?>? = null,
        addCopilotDetails: List<CopilotDetail?>? = null,
        removeCopilotIds: List<String?>? = null
    ): Resource<UpdateBoardCollectionMutation.Data>
}
