/*
 * Sealed state wrapper for async results, where each subclass fixes which of data, message and
 * isPaginating it sets. Paginating never carries data, and only Error requires a message.
 */
package com.zenlevia.common.utils

sealed class Resource<out T>(val data: T? = null, val message: String? = null, val isPaginating: Boolean = false) {

    class Initialized<T>(data: T? = null) : Resource<T>(data)

    class Loading<T>(data: T? = null) : Resource<T>(data)

    class Paginating<T>(isPaginating: Boolean = true) : Resource<T>(data = null, isPaginating = isPaginating)

    class Success<T>(data: T?, isPaginating: Boolean = false, message: String? = null) : Resource<T>(data, message, isPaginating)

    class Error<T>(message: String, data: T? = null, isPaginating: Boolean = false) : Resource<T>(data, message, isPaginating)
}
