/*
 * Creates file paths in the app's internal files directory and copies one file's bytes into
 * another. Resolving the directory first deletes its existing top-level files, so each
 * createFileInStorage call leaves only the new path. That file is not yet created on disk.
 */
package com.zenlevia.common.utils

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Create file to store or share it by FileProvider
 */
fun createFileInStorage(
    context: Context,
    fileName: String,
    extension: String? = null,
): File {
    val name =
        if (fileName.isBlank()) {
            // A blank name falls back to epoch milliseconds plus the extension; with the extension
            // left null, the text null is appended instead.
            System.currentTimeMillis().toString() + extension
        } else {
            fileName
        }
    // With a null parent, File resolves the name relative to the working directory.
    return File(getAppFilesDir(context), name)
}

private fun getAppFilesDir(context: Context): File? =
    context.filesDir?.apply {
        if (!exists()) {
            mkdirs()
        } else {
            // Only direct children are removed, and delete fails on a non-empty subdirectory;
            // listFiles returns null on error, which skips the loop.
            listFiles()?.forEach {
                it.delete() // delete old files if exists
            }
        }
    }

/**
 * Copy file content from FileInputStream to FileOutputStream
 */
@Throws(IOException::class)
fun copy(source: File, destination: File) {
    FileInputStream(source).use { input ->
        FileOutputStream(destination).use { output ->
            val size = DEFAULT_BYTE_SIZE
            val buffer = ByteArray(size)
            while (true) {
                val bytesRead = input.read(buffer)
                // read returns -1 at end of stream; the <= 0 test also stops on a zero-length
                // read.
                if (bytesRead <= 0) break
                output.write(buffer, 0, bytesRead)
            }
        }
    }
}
