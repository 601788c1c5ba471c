/*
 * Background worker that reads the intro video list cached as JSON. For each video that has a
 * title and a URL but no file yet, it streams the URL into a temporary file and then renames that
 * file into place. Each step logs a breadcrumb through the composite logger. A failed video does
 * not stop the others, and the run returns retry if any download failed.
 */
package com.dorlador.zenlevia.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorlador.zenlevia.logger.BreadCrumbs
import com.dorlador.zenlevia.logger.CompositeLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zenlevia.common.utils.INTRO_VIDEOS_KEY
import com.zenlevia.data.local.datasource.ZenleViaLocalDataSource
import com.zenlevia.domain.models.IntroVideo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads each cached intro video into app storage as "introVideos<title>", the name the splash
 * screen picks its video from and FileWorker keeps; files already there are not fetched again.
 */
@HiltWorker
class DownloadWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val compositeLogger: CompositeLogger,
    private val zenleViaLocalDataSource: ZenleViaLocalDataSource,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Retries (with the request's backoff) when a download fails, so no half-written file stays.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing cache row, null data or a null parse all lead to an empty list, and so to
        // success with nothing downloaded.
        val jsonData = zenleViaLocalDataSource.getCacheData(INTRO_VIDEOS_KEY)?.featuredModelData
        val introVideos: List<IntroVideo> = jsonData?.let {
            // KotlinJsonAdapterFactory is added last so that it builds reflection adapters for
            // Kotlin classes such as IntroVideo after the built-in adapters.
            val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
            // The List<IntroVideo> type is built at runtime because generic type arguments are
            // erased.
            val type = Types.newParameterizedType(List::class.java, IntroVideo::class.java)
            val adapter: JsonAdapter<List<IntroVideo>?> = moshi.adapter(type)
            adapter.fromJson(it)
        }.orEmpty()

        var failed = false
        introVideos.forEach { video ->
            val title = video.title ?: return@forEach
            val url = video.url ?: return@forEach
            // For example, the title "Spring" gives INTRO_VIDEOS_KEY followed by "Spring" in
            // filesDir.
            val file = File(appContext.filesDir, "$INTRO_VIDEOS_KEY$title")
            compositeLogger.logInfo(BreadCrumbs.IntroVideos.CHECKING_VIDEO_FILE)
            // An existing file counts as complete, because only finished downloads are renamed to
            // this name.
            if (file.exists()) {
                compositeLogger.logInfo(BreadCrumbs.IntroVideos.VIDEO_FILE_EXISTS)
                return@forEach
            }
            // The partial file is named apart from "introVideos", so the splash screen never picks it.
            val partFile = File(appContext.filesDir, "download-$title.part")
            try {
                compositeLogger.logInfo("${BreadCrumbs.IntroVideos.START_DOWNLOADING_VIDEO} $title")
                // openStream blocks, which is why the body runs on Dispatchers.IO. use closes both
                // streams even when the copy throws.
                URL(url).openStream().use { input ->
                    partFile.outputStream().use { output -> input.copyTo(output) }
                }
                partFile.renameTo(file)
                compositeLogger.logInfo("${BreadCrumbs.IntroVideos.END_DOWNLOADING_VIDEO} $title")
            } catch (e: Exception) {
                partFile.delete()
                compositeLogger.logInfo("${BreadCrumbs.IntroVideos.ERROR_DOWNLOADING_VIDEO} $title")
                // Marks the run for retry but lets the loop go on with the remaining videos.
                failed = true
            }
        }
        // For example, if two of three videos download and one throws, the two files stay and the
        // retry fetches only the missing one.
        if (failed) Result.retry() else Result.success()
    }
}
