/*
 * Wraps each board and bookmark call on the data source in a cold Flow of Resource states: Loading
 * first, then either Success carrying a domain model or Error carrying the source's message. Each
 * collection of a returned flow makes exactly one data-source call, so collecting the same flow
 * twice repeats the request. A null data field is the only failure test applied to the raw reply.
 * Mapper classes build most models, while rename and add-images build a Board inline from the
 * updated collection. The two delete methods also check the reply's message text before reporting
 * success.
 */
package com.zenlevia.data.repository

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.mapper.BoardDetailMapper
import com.zenlevia.data.mapper.CreateBoardMapper
import com.zenlevia.data.mapper.GetAllBoardsMapper
import com.zenlevia.data.remote.datasource.ZenleViaBookmarkApolloDataSource
import com.zenlevia.data.utils.getCopilotDetail
import com.zenlevia.domain.models.AllBoards
import com.zenlevia.domain.models.BoardDetail
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.repository.BoardsRepository
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Holds no state of its own; the injected data source is its only dependency, and every method
 * builds a fresh flow around one call to it.
 */
class BoardsRepositoryImpl @Inject constructor(private val zenleViaBookmarkApolloDataSource: ZenleViaBookmarkApolloDataSource) :
    BoardsRepository {
    override suspend fun getBoards(currentPage: PageInfoDetail) =
        flow<Resource<AllBoards>> {
            // Loading is emitted before the suspending fetch, so a collector can show progress
            // while the request runs.
            emit(Resource.Loading())
            val resource = zenleViaBookmarkApolloDataSource.getAllBoardCollections(currentPage)
            // Only a null data field counts as failure; when message is also null, Kotlin's
            // nullable toString gives the literal text "null" as the error.
            if (resource.data == null) {
                emit(Resource.Error(resource.message.toString()))
            } else {
                val data = resource.data.let { GetAllBoardsMapper().entityToModel(it) }
                emit(Resource.Success(data))
            }
        }

    override suspend fun getAllSavedLooksBoard() =
        flow<Resource<Board>> {
            emit(Resource.Loading())
            // Requests only the first page with a limit of one, enough for allSavedLooksBoardModel
            // to build the summary "saved looks" board rather than a full list.
            val resource = zenleViaBookmarkApolloDataSource.getAllBookmarks(PageInfoDetail(page = 0, limit = 1))

            if (resource.data == null) {
                // This is never a follow-up page, so the error is always reported as not
                // paginating.
                emit(Resource.Error(resource.message.toString(), isPaginating = false))
            } else {
                val boardDetail = resource.data.let { GetAllBoardsMapper().allSavedLooksBoardModel( it) }
                emit(Resource.Success(boardDetail, false))
            }
        }

    override suspend fun getBoardDetail(collectionId: Int, currentPage: PageInfoDetail) =
        flow<Resource<BoardDetail>> {
            emit(Resource.Loading())
            val resource =
                zenleViaBookmarkApolloDataSource.getBoardCollectionDetail(collectionId, currentPage)
            if (resource.data == null) {
                // isPaginating is derived from the page number: a failure on page 0 gives false
                // (initial load), while a failure on page 3 gives true, so the caller can tell a
                // failed load-more from a failed first load.
                emit(Resource.Error(resource.message.toString(), isPaginating = currentPage.page != 0))
            } else {
                val boardDetail = resource.data.let { BoardDetailMapper().entityToModel(it) }
                // The second argument is always false on success, whatever page was requested.
                emit(Resource.Success(boardDetail, false))
            }
        }

    override suspend fun getAllBookmarks(currentPage: PageInfoDetail) =
        flow<Resource<BoardDetail>> {
            emit(Resource.Loading())
            val resource =
                zenleViaBookmarkApolloDataSource.getAllBookmarks(currentPage)
            if (resource.data == null) {
                emit(Resource.Error(resource.message.toString(), isPaginating = currentPage.page != 0))
            } else {
                // Uses the same data-source call as getAllSavedLooksBoard but with the caller's
                // page, mapped into a BoardDetail by BoardDetailMapper.getAllBookmarks.
                val boardDetail = resource.data.let { BoardDetailMapper().getAllBookmarks(it) }
                emit(Resource.Success(boardDetail, false))
            }
        }

    override suspend fun createBoard(
        collectionName: String, boardInputs: BoardInputs
    ) = flow<Resource<Board>> {
        emit(Resource.Loading())

        // getCopilotDetail converts boardInputs into the payload the creation call expects.
        val resource = zenleViaBookmarkApolloDataSource.createMoodboardCollection(collectionName, getCopilotDetail(boardInputs))
        if (resource.data == null) {
            emit(Resource.Error(resource.message.toString()))
        } else {
            val board = resource.data.let { CreateBoardMapper().entityToModel(it) }
            emit(Resource.Success(board))
        }
    }

    override suspend fun renameBoard(
        boardId: Int,
        updatedCollectionName: String
    ) = flow<Resource<Board>> {
        emit(Resource.Loading())
        val resource =
            zenleViaBookmarkApolloDataSource.updateBoardCollection(
                boardId
                , updatedCollectionName
            )
        if (resource.data == null) {
            emit(Resource.Error(resource.message.toString()))
        } else {
            // lastBookmark may be null, in which case the thumbnail URL becomes an empty string
            // and the width and height stay null.
            val lastBookmark =  resource.data.updateCollection.lastBookmark
            // A photo URL u becomes "u?w=300&h=300", and a null bookmark count becomes 0; this
            // same construction is repeated in addImagesToExistingBoard, so edits to one should be
            // mirrored in the other.
            val board = Board(
                id = resource.data.updateCollection.id,
                name = resource.data.updateCollection.collectionName,
                totalBookmarks = resource.data.updateCollection.totalBookmarkCount?:0,
                thumbnailUrl = lastBookmark?.content?.fragments?.photoDetails?.url?.let { "$it?w=300&h=300" }.orEmpty(),
                thumbnailWidth = lastBookmark?.content?.fragments?.photoDetails?.width,
                thumbnailHeight = lastBookmark?.content?.fragments?.photoDetails?.height
            )
            emit(Resource.Success(board))
        }
    }

    override suspend fun addImagesToExistingBoard(
        boardInputs: BoardInputs,
        board: Board
    ) = flow<Resource<Board>> {
        emit(Resource.Loading())
        // Reuses the update call, passing the board's current name and the new images; a null
        // board id is sent as 0.
        val resource = zenleViaBookmarkApolloDataSource.updateBoardCollection(
            collectionName = board.name.getStringValue(),
            addCopilotDetails = getCopilotDetail(boardInputs), updateCollectionId = board.id?:0
        )

        if (resource.data == null) {
            emit(Resource.Error(resource.message.toString()))
        } else {
            val lastBookmark =  resource.data.updateCollection.lastBookmark
            // Built from the server's reply rather than the input board, so the count and
            // thumbnail reflect the newly added images.
            val updatedBoard = Board(
                id = resource.data.updateCollection.id,
                name = resource.data.updateCollection.collectionName,
                totalBookmarks = resource.data.updateCollection.totalBookmarkCount?:0,
                thumbnailUrl = lastBookmark?.content?.fragments?.photoDetails?.url?.let { "$it?w=300&h=300" }.orEmpty(),
                thumbnailWidth = lastBookmark?.content?.fragments?.photoDetails?.width,
                thumbnailHeight = lastBookmark?.content?.fragments?.photoDetails?.height
            )
            emit(Resource.Success(updatedBoard))
        }
    }


    /**
     * A non-null reply can still end in Error, because success also depends on the returned
     * message text.
     */
    override suspend fun deleteBoard(boardId: Int) = flow<Resource<String>> {
        emit(Resource.Loading())
        val resource =
            zenleViaBookmarkApolloDataSource.deleteBoardCollection(
                boardId
            )
        if (resource.data == null) {
            emit(Resource.Error(resource.message.toString()))
        } else {
            val data = resource.data.deleteCollection?.message.getStringValue()
            // Only a message containing "deleted successfully" (case-insensitive) yields Success;
            // any other message is emitted as an Error.
            if (data.contains("deleted successfully", true)) {
                emit(Resource.Success(data))
            } else {
                emit(Resource.Error(data))
            }
        }
    }

    override suspend fun deleteBookmarks(bookmarkIds: List<Int>, copilotIds: List<String>) =
        flow<Resource<String>> {
            emit(Resource.Loading())
            // bookmarkIds and copilotIds are passed as two separate lists; no pairing or length
            // match between them is checked here.
            val resource = zenleViaBookmarkApolloDataSource.deleteBookmark(bookmarkIds, copilotIds)
            if (resource.data == null) {
                emit(Resource.Error(resource.message.toString()))
            } else {
                val data = resource.data.deleteBookmark?.message.getStringValue()
                // As in deleteBoard, a reply whose message lacks "deleted successfully"
                // (case-insensitive) is emitted as an Error.
                if (data.contains("deleted successfully", true)) {
                    emit(Resource.Success(data))
                } else {
                    emit(Resource.Error(data))
                }
            }
        }
}
