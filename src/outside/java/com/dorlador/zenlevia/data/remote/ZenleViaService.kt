package com.dorlador.zenlevia.data.remote

import com.dorlador.zenlevia.data.entities.LatestShowsEntity
import com.zenlevia.data.remote.api.ZenleViaApi
import com.zenlevia.data.remote.datasource.ZenleViaDataSource
import javax.inject.Inject
import retrofit2.Call

/**
 * Retrofit-backed implementation of ZenleViaDataSource; every call is handed straight to the
 * injected ZenleViaApi.
 */
class ZenleViaService @Inject constructor(
    private val zenleViaApi: ZenleViaApi
) : ZenleViaDataSource {

    /**
     * Returns an unexecuted Call, so the caller chooses between execute and enqueue and handles
     * failures.
     */
    override fun getDashBoardData(): Call<List<LatestShowsEntity>> {
        return zenleViaApi.getDashBoardData()
    }
}
