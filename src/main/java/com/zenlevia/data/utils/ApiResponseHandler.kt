package com.zenlevia.data.utils

import com.apollographql.apollo.api.Response
import com.zenlevia.common.utils.Resource
import kotlin.coroutines.cancellation.CancellationException

/*
* Handle the Api Response , checking the whether data found or not
* return the success or Error
* */
suspend fun <T> handleApiResponse(
    call: suspend () -> Response<T>
) = try {
    // Apart from cancellation, any exception from the call becomes an Error instead of propagating.
    responseToResource(call.invoke())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Resource.Error(
        message = e.message ?: "Something Went Wrong"
    )
}

fun <T> responseToResource(
    response: Response<T>
) = if (response.data != null) Resource.Success(response.data!!) else {
    // Only the first GraphQL error message is used. With no error list, the message is the text
    // "null".
    Resource.Error(
        response.errors?.get(0)?.message.toString()
    )
}
