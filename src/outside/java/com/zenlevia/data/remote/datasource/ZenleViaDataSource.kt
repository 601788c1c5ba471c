/*
 * Declares a Retrofit call that fetches the dashboard's latest shows.
 */
package com.zenlevia.data.remote.datasource

import com.dorlador.zenlevia.data.entities.LatestShowsEntity
import retrofit2.Call

interface ZenleViaDataSource {
    fun getDashBoardData(): Call<List<LatestShowsEntity>>
}
