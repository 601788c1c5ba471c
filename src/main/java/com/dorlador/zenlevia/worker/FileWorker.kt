/*
 * Reads the cached intro-video JSON, parses it into IntroVideo records and collects their titles,
 * then scans the app's files directory and deletes every file whose name contains "introVideos"
 * but none of those titles. If the cache entry is missing or no video has a title, the list of
 * names is empty and every matching file is deleted. Parsing is not guarded, so a JSON error ends
 * the work with an exception instead of reaching the success result.
 */
package com.dorlador.zenlevia.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorlador.zenlevia.logger.CompositeLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zenlevia.data.local.datasource.ZenleViaLocalDataSource
import com.zenlevia.domain.models.IntroVideo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class FileWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val workerParams: WorkerParameters,
    private val compositeLogger: CompositeLogger,
    private val zenleViaLocalDataSource: ZenleViaLocalDataSource,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        // A missing cache entry or missing data yields null, which leaves introVideos null and
        // skips parsing.
        val jsonData = zenleViaLocalDataSource.getCacheData("introVideos")?.featuredModelData
        val introVideos: List<IntroVideo>? = jsonData?.let {
            val moshi = Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build()

            val type =
                Types.newParameterizedType(List::class.java, IntroVideo::class.java)

            val adapter: JsonAdapter<List<IntroVideo>?> =
                moshi.adapter(type)

            // Moshi throws on malformed JSON and returns null for a JSON null literal.
            return@let adapter.fromJson(it)
        }
        val validVideoNames = mutableListOf<String>()
        introVideos?.forEach {
            // Videos without a title add no name, so their files count as unmatched.
            it.title?.let { title -> validVideoNames.add(title) }
        }

        // Delete stored intro video files whose names match none of the cached video titles
        val files = appContext.filesDir?.listFiles()
        // Matching is by substring, so "introVideos_Calm.mp4" is kept when any title is "Calm".
        files?.filter {
            it.name.contains("introVideos")
        }?.forEach { file ->
            var isValidFile = false
            validVideoNames.forEach { validFileName ->
                if (file.name.contains(validFileName)) {
                    isValidFile = true
                }
            }
            // With an empty name list, this is true for every file that passed the filter.
            if (!isValidFile) {
                try {
                    compositeLogger.logInfo("Started Deleting Video: ${file.name}")
                    file.delete()
                    compositeLogger.logInfo("Completed Deleting Video: ${file.name}")
                } catch (e: Exception) {
                    compositeLogger.logInfo("Error Deleting Video: ${file.name}")
                }
            }

        }

        // Success is reported even when some deletions failed.
        return Result.success()
    }

}
