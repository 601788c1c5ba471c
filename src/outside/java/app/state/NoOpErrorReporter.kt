package app.state

import reporting.ErrorReporter

/**
 * Used during migration, so undecodable legacy values are dropped without any report.
 */
internal class NoOpErrorReporter : ErrorReporter {
    override fun report(message: String, e: Throwable?) {
        // Intentionally ignores every report.
    }
}
