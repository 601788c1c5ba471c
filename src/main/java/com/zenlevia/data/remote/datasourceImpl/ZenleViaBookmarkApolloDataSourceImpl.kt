/*
 * Implements the bookmark and board-collection remote data source by turning each call into a
 * single Apollo GraphQL query or mutation on the injected federated client. Each method builds its
 * operation, suspends on await() inside a handleApiResponse block, and returns the Resource that
 * helper produces. The class holds no state besides the client and a fixed organization id. Paged
 * reads take a PageInfoDetail and map its limit and its page value, through the private offset
 * extension, onto the query's limit and offset. Several mutations send Input.absent() for null or
 * empty lists, so those variables are left out of the request.
 */
package com.zenlevia.data.remote.datasourceImpl

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Input.Companion.optional
import com.apollographql.apollo.coroutines.await
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.remote.datasource.ZenleViaBookmarkApolloDataSource
import com.zenlevia.data.utils.handleApiResponse
import com.zenlevia.federatedgql.CreateBookmarkMutation
import com.zenlevia.federatedgql.CreateMoodboardCollectionMutation
import com.zenlevia.federatedgql.DeleteBoardCollectionMutation
import com.zenlevia.federatedgql.DeleteBookmarkMutation
import com.zenlevia.federatedgql.GetAllBoardCollectionsQuery
import com.zenlevia.federatedgql.GetAllBookmarksQuery
import com.zenlevia.federatedgql.GetBoardCollectionDetailQuery
import com.zenlevia.federatedgql.MoveBookmarksMutation
import com.zenlevia.federatedgql.UpdateBoardCollectionMutation
import com.zenlevia.federatedgql.type.BookmarkCollectionSortKeys
import com.zenlevia.federatedgql.type.BookmarkSortKeys
import com.zenlevia.federatedgql.type.CollectionSortKeys
import com.zenlevia.federatedgql.type.CopilotDetail
import com.zenlevia.federatedgql.type.SortOrder
import javax.inject.Inject
import javax.inject.Named

/**
 * The client is resolved by its javax.inject name qualifier, so the binding that supplies it must
 * carry the same "ApolloFedGraphqlClient" name.
 */
class ZenleViaBookmarkApolloDataSourceImpl @Inject constructor(
    @Named("ApolloFedGraphqlClient")
    private val apolloClient: ApolloClient
) : ZenleViaBookmarkApolloDataSource {

    /**
     * Bookmarks come back newest-created first. The nested board list always starts at offset 0,
     * so paging through bookmarks never pages past a bookmark's first boards.
     */
    override suspend fun getAllBookmarks(
        currentPage: PageInfoDetail
    ): Resource<GetAllBookmarksQuery.Data> {
        // The lambda awaits the Apollo response, and handleApiResponse turns that result into the
        // Resource returned here; the other methods follow the same path.
        return handleApiResponse {
            // page already holds the offset: for a PageInfoDetail with page 40 and limit 20, this
            // sends limit = 20 and offset = 40. Each bookmark lists up to limit of its boards.
            apolloClient.query(
                GetAllBookmarksQuery(
                    organizationId = PUBLICATION_ID,
                    limit = currentPage.limit,
                    offset = currentPage.offset(),
                    sortBy = optional(BookmarkSortKeys.CREATEDAT),
                    sortOrder = optional(SortOrder.DESC),
                    collectionsLimit2 = currentPage.limit,
                    collectionsOffset2 = 0
                )
            ).await()
        }
    }

    /**
     * meta is always wrapped with optional, so it is sent even when empty, unlike the list
     * arguments of deleteBookmark and updateBoardCollection.
     */
    override suspend fun createBookmark(
        bookmarkName: String,
        copilotId: String,
        meta: String
    ): Resource<CreateBookmarkMutation.Data> {
        return handleApiResponse {
            apolloClient.mutate(
                CreateBookmarkMutation(
                    organizationId = PUBLICATION_ID,
                    bookmarkName = bookmarkName,
                    copilotId = copilotId,
                    meta = optional(meta)
                )
            ).await()
        }
    }

    /**
     * If both lists are empty, the mutation is still sent, with neither variable set.
     */
    override suspend fun deleteBookmark(
        bulkIds: List<Int?>?,
        bulkCopilotIds: List<String?>
    ): Resource<DeleteBookmarkMutation.Data> {
        return handleApiResponse {
            // Null or empty lists become Input.absent(), so the variable is left out of the request
            // entirely rather than sent as an empty array. Only the non-empty list(s) reach the
            // server.
            apolloClient.mutate(
                DeleteBookmarkMutation(
                    bulkIds = if (bulkIds.isNullOrEmpty()) Input.absent() else optional(bulkIds),
                    bulkCopilotIds = if (bulkCopilotIds.isEmpty()) Input.absent() else optional(
                        bulkCopilotIds
                    )
                )
            ).await()
        }
    }

    /**
     * copilotIds is always wrapped with optional, so an empty list goes to the server as an empty
     * array instead of being omitted as in deleteBookmark.
     */
    override suspend fun moveBookmarks(
        fromCollectionId: Int,
        toCollectionId: Int,
        copilotIds: List<String>
    ): Resource<MoveBookmarksMutation.Data> {
        return handleApiResponse {
            apolloClient.mutate(
                MoveBookmarksMutation(
                    fromCollectionId = fromCollectionId,
                    toCollectionId = toCollectionId,
                    copilotIds = optional(copilotIds)
                )
            ).await()
        }
    }

    /**
     * Collections are sorted by creation time, newest first. The page-size and offset mapping
     * matches getAllBookmarks.
     */
    override suspend fun getAllBoardCollections(currentPage: PageInfoDetail): Resource<GetAllBoardCollectionsQuery.Data> {
        return handleApiResponse {
            apolloClient.query(
                GetAllBoardCollectionsQuery(
                    organizationId = PUBLICATION_ID,
                    limit = currentPage.limit,
                    offset = currentPage.offset(),
                    sortBy = optional(CollectionSortKeys.CREATEDAT),
                    sortOrder = optional(SortOrder.DESC)
                )
            ).await()
        }
    }

    /**
     * Bookmarks inside the collection are sorted by update time, newest first, while the two list
     * queries sort by creation time. No organization id is sent here; the collection is picked by
     * collectionId alone.
     */
    override suspend fun getBoardCollectionDetail(collectionId: Int, currentPage: PageInfoDetail): Resource<GetBoardCollectionDetailQuery.Data> {
        return handleApiResponse {
            apolloClient.query(
                GetBoardCollectionDetailQuery(
                    collectionId = collectionId,
                    limit = currentPage.limit,
                    offset = currentPage.offset(),
                    sortBy = optional(BookmarkCollectionSortKeys.UPDATEDAT),
                    sortOrder = optional(SortOrder.DESC)
                )
            ).await()
        }
    }

    /**
     * copilotDetails is always sent, even when the list is empty.
     */
    override suspend fun createMoodboardCollection(
        collectionName: String,
        copilotDetails: List<CopilotDetail?>
    ): Resource<CreateMoodboardCollectionMutation.Data> {
        return handleApiResponse {
            apolloClient.mutate(
                CreateMoodboardCollectionMutation(
                    organizationId = PUBLICATION_ID,
                    collectionName = collectionName,
                    copilotDetails = optional(copilotDetails)
                )
            ).await()
        }
    }

    /**
     * collectionName is always sent, but each list is dropped when null or empty, so passing
     * emptyList() cannot clear a field. Example: copilotDetails = emptyList(), addCopilotDetails =
     * [d] and removeCopilotIds = null send only updateCollectionId, collectionName and
     * addCopilotDetails.
     */
    override suspend fun updateBoardCollection(
        updateCollectionId: Int,
        collectionName: String,
        copilotDetails: List<CopilotDetail?>?,
        addCopilotDetails: List<CopilotDetail?>?,
        removeCopilotIds: List<String?>?
    ): Resource<UpdateBoardCollectionMutation.Data> {
        return handleApiResponse {
            apolloClient.mutate(
                UpdateBoardCollectionMutation(
                    updateCollectionId = updateCollectionId,
                    collectionName = optional(collectionName),
                    copilotDetails = if (copilotDetails.isNullOrEmpty()) Input.absent() else optional(
                        copilotDetails
                    ),
                    addCopilotDetails = if (addCopilotDetails.isNullOrEmpty()) Input.absent() else optional(
                        addCopilotDetails
                    ),
                    removeCopilotIds = if (removeCopilotIds.isNullOrEmpty()) Input.absent() else optional(
                        removeCopilotIds
                    )
                )
            ).await()
        }
    }

    /**
     * Only the collection id is sent, with no organization id.
     */
    override suspend fun deleteBoardCollection(deleteCollectionId: Int): Resource<DeleteBoardCollectionMutation.Data> {
        return handleApiResponse {
            apolloClient.mutate(
                DeleteBoardCollectionMutation(deleteCollectionId = deleteCollectionId)
            ).await()
        }
    }

    /** The first item of this page: board and bookmark pagers keep it in page (Paginator.updateOffsetPaginationResult). */
    private fun PageInfoDetail.offset() = page

    companion object {
        /**
         * Sent as organizationId by getAllBookmarks, createBookmark, getAllBoardCollections and
         * createMoodboardCollection; the other operations take no organization id.
         */
        private const val PUBLICATION_ID = "YOUR_PUBLICATION_ID"
    }

}
