/*
 * Deletes one bookmark by its copilot id and, on success, runs the caller's callback and then
 * reloads board data. The use case's flow is collected to its end, so this suspends until that
 * flow finishes, and statuses other than success are ignored.
 */
package com.zenlevia.lightbox.util

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.usecases.DeleteBookmarksUseCase
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.moodboards.refreshBoardData
import kotlinx.coroutines.CoroutineDispatcher

suspend fun deleteBookmarks(
    id: String,
    deleteBookmarksUseCase: DeleteBookmarksUseCase,
    dispatcher: CoroutineDispatcher,
    getBoardsUseCase: GetBoardsUseCase,
    compositeLogger: CompositeLogger? = null,
    isBoardRefresh:()->Unit,
) {
    // The use case takes a list, so the single copilot id is wrapped as a one-item list.
    val list = listOf(id)
    deleteBookmarksUseCase.deleteBookmarks(copilotIds = list).collect { status ->
        when (status) {
            is Resource.Success -> {
                // The callback runs before the board reload starts.
                isBoardRefresh()
                refreshBoardData(getBoardsUseCase, dispatcher, compositeLogger)
            }

            else -> {}
        }
    }
}
