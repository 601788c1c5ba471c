/*
 * Schedules one-time background work through a single WorkManager instance. Downloading intro
 * videos is queued as unique work. The activity's lifecycle is used to observe that download, and
 * a cleanup worker is queued once it succeeds. Fetching board data is unique work that supersedes
 * any earlier run.
 */
package com.dorlador.zenlevia.worker.manager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorlador.zenlevia.worker.BoardsWorker
import com.dorlador.zenlevia.worker.DownloadWorker
import com.dorlador.zenlevia.worker.FileWorker
import java.util.concurrent.TimeUnit

class WorkerManager(private val appContext: Context) {

    private val workManager = WorkManager.getInstance(appContext)

    fun downloadIntroVideos(lifeCycleOwner: AppCompatActivity){
        // Runs 5 minutes after being enqueued, and retries wait linearly: 10 s, 20 s, 30 s and so
        // on.
        val brandImageRequest =
            OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                .setInitialDelay(DOWNLOAD_INITIAL_DELAY, TimeUnit.MINUTES)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000,
                    TimeUnit.MILLISECONDS
                )
                .build()

        val fileDeleteRequest =
            OneTimeWorkRequest.Builder(FileWorker::class.java)
                .build()
        // KEEP ignores this request while work named "Download" is still pending or running. In
        // that case the observer below watches an id that was never queued, so no cleanup follows
        // this call.
        workManager.enqueueUniqueWork(
            DOWNLOAD_WORKER,
            ExistingWorkPolicy.KEEP,
            brandImageRequest
        )

        // Once the download has succeeded, clean up outdated video files
        val observer = workManager.getWorkInfoByIdLiveData(brandImageRequest.id)
        // Observation ends when the activity is destroyed, so a download that finishes later does
        // not trigger cleanup.
        observer.observe(lifeCycleOwner) {
            if (it != null) {
                if (it.state == WorkInfo.State.SUCCEEDED) {
                    workManager.enqueue(fileDeleteRequest)
                }
            }

        }
    }

    fun fetchUserBoardsData(){
        val boardWorkRequest =
            OneTimeWorkRequest.Builder(BoardsWorker::class.java)
                .build()
        // REPLACE cancels any pending or running "BoardWorker" work before queuing this request.
        workManager.enqueueUniqueWork(
            BOARD_WORKER,
            ExistingWorkPolicy.REPLACE,
            boardWorkRequest
        )
    }

    companion object {
        /**
         * Interpreted in minutes by setInitialDelay.
         */
        private const val DOWNLOAD_INITIAL_DELAY = 5L
        private const val DOWNLOAD_WORKER = "Download"
        private const val BOARD_WORKER = "BoardWorker"

    }
}
