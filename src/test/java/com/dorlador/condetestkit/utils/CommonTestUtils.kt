/*
 * Loads test fixtures from assets: readFromAssets reads a file into a string, and getDataObject
 * parses that string as JSON into the given class with Gson.
 */
package com.dorlador.condetestkit.utils

import android.content.res.AssetManager
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.Throws

object CommonTestUtils {

    @Throws(IOException::class)
    fun readFromAssets(
        fileName: String,
        asset: AssetManager
    ): String {
        val builder = StringBuilder()
        try {
            // readLines drops the line breaks, so the lines are joined with nothing between them.
            InputStreamReader(asset.open(fileName), "UTF-8").use { reader ->
                reader.readLines().forEach { line ->
                    builder.append(line)
                }
            }
        } catch (e: IOException) {
            // Prints the message and rethrows, so callers still see the failure.
            print(e.message)
            throw e
        }
        return builder.toString()
    }

    @Throws(IOException::class)
    fun <T>getDataObject(
        fileName: String,
        asset: AssetManager,
        classOfT: Class<T>): T {
        return Gson().fromJson(readFromAssets(fileName, asset), classOfT)
    }
}
