/*
 * Fetches a remote image or file through Glide on the injected dispatcher, saves it into a new
 * local file, and returns a FileProvider content Uri for it. The public suspend functions switch
 * to that dispatcher because the private helpers block on Glide's future with get(). A blank input
 * returns Uri.EMPTY, not null. A null result means Glide returned no bitmap or file.
 */
package com.zenlevia.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ImageUriHelper @Inject constructor(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun getImageUri(imageURL: String): Uri? {
        return withContext(dispatcher) { getBitmapUri(imageURL) }
    }

    suspend fun getFileURI(fileURL: String, video: Boolean = false): Uri? {
        return withContext(dispatcher) { getFileUri(fileURL, video) }
    }

    private fun getBitmapUri(imageURL: String): Uri? {
        // Callers must tell Uri.EMPTY (blank input) apart from null (nothing loaded).
        if (imageURL.isBlank()) return Uri.EMPTY

        // get() blocks this thread until the load ends, and a failed or timed-out load is thrown
        // from it.
        val bitmap: Bitmap? = Glide.with(context).asBitmap().timeout(IMAGE_LOAD_TIMEOUT)
            .load(imageURL).submit().get()
        // A null bitmap yields a null Uri; inside run, compress is called on the bitmap itself.
        return bitmap?.run {
            // Save image to a file in storage
            val savedImageFile = createFileInStorage(context, "", ".jpeg")

            if (!savedImageFile.exists()) {
                savedImageFile.createNewFile()
            }
            // use closes the stream even if compress throws.
            FileOutputStream(savedImageFile).use { fOut ->
                compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, fOut)
            }
            // The authority must match a declared provider, or getUriForFile throws
            // IllegalArgumentException.
            FileProvider.getUriForFile(
                context,
                "com.dorlador.zenlevia.fileprovider",
                savedImageFile
            )
        }
    }

    private fun getFileUri(fileURL: String, video: Boolean): Uri? {
        if (fileURL.isBlank()) return Uri.EMPTY

        val file: File? = Glide.with(context).asFile().timeout(IMAGE_LOAD_TIMEOUT)
            .load(fileURL).submit().get()
        return file?.run {
            // Save file to a file in storage
            val extension = if (video) ".mp4" else ".gif"
            val savedImageFile = createFileInStorage(context, "", extension)

            if (!savedImageFile.exists()) {
                savedImageFile.createNewFile()
            }

            // Here this is the file Glide returned, and savedImageFile is the destination.
            copy(this, savedImageFile)

            FileProvider.getUriForFile(
                context,
                "com.dorlador.zenlevia.fileprovider",
                savedImageFile
            )
        }
    }

    companion object {
        /**
         * Glide timeout in milliseconds, so 5 seconds.
         */
        const val IMAGE_LOAD_TIMEOUT = 5000
    }
}
