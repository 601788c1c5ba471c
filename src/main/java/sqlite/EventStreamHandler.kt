package sqlite

import androidx.sqlite.db.SupportSQLiteProgram

/** A query: its SQL text, and its arguments bound onto a compiled program. */
interface EventStreamHandler {
    fun getSql(): String

    fun deliver(program: SupportSQLiteProgram)
}
