/*
 * Kind 0 packs a session id, a timestamp and a ttl into the Triple consumed by
 * SessionFlowFunction. Any other kind purges aliases: it reads the tags of rows whose expiry is
 * below timeoutMillis, deletes those tags in a second statement and returns them.
 */
package app.events

import aliases.AliasDaoImpl
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

class SessionMapperFunction(private val state: Any?, private val timeoutMillis: Long, private val kind: Int) : (Any?) -> Any? {
  override fun invoke(db: Any?): Any? {
    when (this.kind) {
      0 -> {
        val sessionId = state as String
        val ttl = db as Long
        // The invoke argument is the ttl here, not a database.
        return Triple(sessionId, timeoutMillis, ttl)
      }
      else -> {
        val dao = state as AliasDaoImpl
        db as SQLiteConnection
        val database = dao.db
        // Tags of the aliases to remove
        val unwrappedFunction = performBlocking(database, true, false) { connection ->
          connection.prepare("SELECT tag FROM aliases WHERE expiry < ?").use { statement ->
            statement.bindLong(1, timeoutMillis)
            val tags = ArrayList<String>()
            while (statement.step()) {
              tags.add(statement.getText(0))
            }
            tags
          }
        }
        val builder = StringBuilder("\n        DELETE FROM aliases\n        WHERE tag IN(")
        // Adds one placeholder per tag, so three tags give three ? marks inside IN().
        appendPlaceholders(builder, unwrappedFunction.size)
        val sql = builder.append(")").append("\n").append("        ").toString()
        performBlocking(database, false, true) { connection ->
          connection.prepare(sql).use { statement ->
            var index = 1
            // Indices start at 1 and follow the tag order, matching the placeholders.
            for (tag in unwrappedFunction) {
              statement.bindText(index, tag)
              index++
            }
            statement.step()
          }
        }
        return unwrappedFunction
      }
    }
  }
}
