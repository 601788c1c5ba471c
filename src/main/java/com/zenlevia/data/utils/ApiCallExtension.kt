/*
 * Builds OkHttp multipart pieces: a file part read from a Uri's path, and a form-typed body from a
 * plain string.
 */
package com.zenlevia.data.utils

import android.net.Uri
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * get the file object and convert the file object to MultiPartBody
 */
fun getMultiPartData(uri: Uri): MultipartBody.Part {
    // Only the Uri path is used, and a null path throws here.
    val systemFile = File(uri.path!!)
    val file = systemFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    // The part is sent under the field name "file", with the file's own name.
    return MultipartBody.Part.createFormData("file", systemFile.name, file)
}

fun createPartFromString(descriptionString: String): RequestBody {
    return descriptionString.toRequestBody(MultipartBody.FORM)
}
