package com.elvavex.janussdk.android

/**
 * Log levels, ordered from most to least verbose.
 */
enum class LogLevel {
    /**
     * Declaration order matches the verbosity ranking above, so ordinal rises as verbosity falls:
     * VERBOSE is 0 and ERROR is 4. Reordering changes any ordinal-based comparison.
     */
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
