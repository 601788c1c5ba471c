package com.dorlador.zenlevia.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.moodboards.broadcast.sendLocalBroadcast
import com.zenlevia.moodboards.refreshBoardData
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the user's boards and saved looks into BoardsState when the home screen starts, so the
 * profile's boards strip and the save-to-board sheet have them at hand, and tells open boards
 * ("User Board Updated") to reload.
 */
@HiltWorker
class BoardsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val getBoardsUseCase: GetBoardsUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        refreshBoardData(getBoardsUseCase, dispatcher, compositeLogger)
        sendLocalBroadcast(applicationContext, true)
        return Result.success()
    }
}
