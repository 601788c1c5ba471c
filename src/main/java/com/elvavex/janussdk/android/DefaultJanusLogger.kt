package com.elvavex.janussdk.android

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * A default implementation of the [JanusLogger] interface.
 *
 * This logger includes error handling to prevent logging failures from crashing the host application,
 * printing to the console only when logging itself fails. It formats metadata as pretty-printed JSON.
 */
public class DefaultJanusLogger : JanusLogger {
    /**
     * Pretty printing spreads the JSON over several indented lines, so one map with two entries
     * prints as four lines.
     */
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    /**
     * Never throws. It falls back from Gson JSON to the map's own toString, then to a plain entry
     * count.
     */
    private fun formatMetadata(metadata: Map<String, String>): String {
        return try {
            gson.toJson(metadata)
        } catch (e: Exception) {
            try {
                metadata.toString()
            } catch (stringError: Exception) {
                "<Metadata map with ${metadata.size} entries>"
            }
        }
    }

    /**
     * Every failure while building the message is caught, so logging can never crash the host
     * application.
     */
    override fun log(
        message: String,
        level: LogLevel,
        metadata: Map<String, String>?,
        error: Throwable?,
    ) {
        // Wrap everything in try-catch to prevent logging failures
        try {
            val fullMessage =
                buildString {
                    append(message)
                    if (metadata != null) {
                        val formattedMetadata = formatMetadata(metadata)
                        append(" | Metadata: $formattedMetadata")
                    }
                    if (error != null) {
                        append(" | Error: ${error.message}")
                    }
                }

            // Nothing is written for any level
            when (level) {
                LogLevel.VERBOSE -> {
                }
                LogLevel.DEBUG -> {
                }
                LogLevel.INFO -> {
                }
                LogLevel.WARNING -> {
                }
                LogLevel.ERROR -> {
                }
            }
        } catch (loggingFailure: Exception) {
            // Fallback logging using very basic output if the main logging fails
            // This ensures critical SDK errors can still be seen even if there are issues with the logger
            try {
                // Reports the failure's class and message together with the caller's original
                // message, so the message is not lost.
                println("[JanusSDK] LOGGING ERROR (${loggingFailure.javaClass.simpleName}: ${loggingFailure.message}) - Original: $message")

                // Log the original metadata as well
                if (metadata != null) {
                    println("[JanusSDK] Original metadata: $metadata")
                }
            } catch (ultimateFailure: Exception) {
                // Last resort - if even basic println fails, try System.err
                try {
                    // Only the class name is printed here, because reading the failure's message
                    // could itself fail.
                    System.err.println("[JanusSDK] CRITICAL LOGGING FAILURE: ${ultimateFailure.javaClass.simpleName}")
                } catch (finalFailure: Exception) {
                    // At this point, there's very little else we can do
                    // The logging system is completely broken, but we don't want to crash the app
                }
            }
        }
    }

    private companion object {
        const val TAG = "JanusSDK"
    }
}
