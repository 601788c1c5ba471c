/*
 * Converts a Resource of one payload type into a Resource carrying a new payload while keeping its
 * state. The paginator-aware overload turns errors and loading during pagination into Success, so
 * the given payload stays shown.
 */
package com.zenlevia.common.networkresponse

import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.Resource

/**
 * Paginating is reported as Success with its flag kept, so callers only ever see Error, Success,
 * Loading or Initialized.
 */
fun <T, K> refactorApiResponse(
    resource: Resource<T>,
    handleApiSuccessResponse: K,
): Resource<K> {
    return when (resource) {
        is Resource.Error -> {
            Resource.Error(
                resource.message ?: "Unknown Exception",
                handleApiSuccessResponse,
                false
            )
        }
        is Resource.Success -> Resource.Success(
            handleApiSuccessResponse,
            resource.isPaginating
        )
        is Resource.Loading -> Resource.Loading()
        is Resource.Paginating -> Resource.Success(
            handleApiSuccessResponse,
            resource.isPaginating
        )
        is Resource.Initialized -> Resource.Initialized()
    }
}

fun <T, K> refactorApiResponse(
    resource: Resource<T>,
    handleApiSuccessResponse: K,
    paginator: Paginator,
    isRefreshing: Boolean = false
): Resource<K> {
    return when (resource) {
        is Resource.Error -> {
            // A failure while loading a further page returns the given payload as Success with a
            // generic message instead of an Error.
            if (paginator.isPaginating) {
                Resource.Success(
                    handleApiSuccessResponse,
                    isPaginating = false,
                    message = "Something Went Wrong"
                )
            } else {
                Resource.Error(
                    resource.message ?: "Unknown Exception",
                    handleApiSuccessResponse,
                    false
                )
            }

        }
        is Resource.Success -> Resource.Success(
            handleApiSuccessResponse,
            isPaginating = false
        )
        is Resource.Paginating -> Resource.Success(
            handleApiSuccessResponse,
            isPaginating = paginator.isPaginating
        )
        is Resource.Loading -> {
            // Loading during pagination or a refresh also yields Success with the payload, so only
            // a plain first load gives Loading; for example, isRefreshing true with no pagination
            // gives Success with isPaginating false.
            if (paginator.isPaginating || isRefreshing) {
                Resource.Success(
                    handleApiSuccessResponse,
                    isPaginating = paginator.isPaginating
                )
            } else {
                Resource.Loading()
            }

        }
        is Resource.Initialized -> Resource.Initialized()
    }
}
