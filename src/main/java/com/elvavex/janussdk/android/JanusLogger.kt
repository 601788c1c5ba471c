package com.elvavex.janussdk.android

/**
 * Receives the SDK's log messages; DefaultJanusLogger writes them to the console.
 */
public interface JanusLogger {
    public fun log(
        message: String,
        level: LogLevel,
        metadata: Map<String, String>?,
        error: Throwable?,
    )
}
