package com.zenlevia.data.utils

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class MultiPageAPICaller<T>(
    private val maxRetries: Int = 3,
    private val retryDelayMillis: Long = 50,
    private val apiCall: suspend (page: Int) -> List<T>?
) {
    // Fetches pages from 2 onward in parallel, retrying each failed page up to maxRetries times
    suspend fun fetchAllPages(pageSize: Int, totalResults: Int): List<T> = coroutineScope {
        // Page count is (totalResults + pageSize) / pageSize, e.g. 45 results at 20 per page gives
        // 3, fetching pages 2 and 3.
        val allResultsDeferred = (2..(totalResults + pageSize) / pageSize).map { currentPage ->
            async {
                var pageResults: List<T>? = null
                var retries = 0
                // A null result counts as a failed attempt, like an exception.
                while (pageResults == null && retries < maxRetries) {
                    try {
                        pageResults = apiCall(currentPage)
                        if (pageResults == null) {
                            retries++
                            delay(retryDelayMillis)
                        }
                    } catch (e: Exception) {
                        retries++
                        delay(retryDelayMillis)
                    }
                }
                // Null here means every attempt threw or returned null; flatMap then contributes
                // nothing for this page.
                pageResults
            }
        }

        // Awaiting in list order keeps results in page order despite parallel fetching.
        val allResults = allResultsDeferred.flatMap { it.await() ?: emptyList() }
        allResults
    }
}
