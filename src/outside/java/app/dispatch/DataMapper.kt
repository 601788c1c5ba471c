/*
 * Provides thirty single-argument mappings in one function class, chosen by caseIndex and applied
 * to whatever item a caller hands in. Most cases cast the item to the type they need, so a
 * mismatched item fails with a cast exception before any work. The cases cover cursor reads,
 * iterators, connection-state checks, hashing, Base64 text, tagging maps with their source,
 * filtering events by configuration, and reading or deleting tpd_usage rows.
 */
package app.dispatch

import android.database.sqlite.SQLiteBlobTooBigException
import android.util.Base64

import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.state.api.model.StateResponse
import com.welredor.android.thirdparty.api.model.AudienceMatchingResponse

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import app.util2.O0

// Single-argument mapping functions sharing one class; caseIndex picks the mapping.
@Suppress("UNCHECKED_CAST")
class DataMapper(val caseIndex: Int): (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        when(caseIndex) {
            0 -> {
                val cursor = item as M3.c_2
                return cursor.v0()
            }
            1 -> {
                val cursor = item as M3.c_2
                return buildList {
                    while (cursor.v0()) {
                        // Reads column 0 on each pass while v0() returns true and narrows it with
                        // toInt(), which keeps only the low 32 bits, so 4294967297 becomes 1.
                        add(cursor.getLong(0).toInt())
                    }
                }
            }
            2 -> {
                val iterator = item as Sequence<*>
                return iterator.iterator()
            }
            3 -> {
                val iterable = item as Iterable<*>
                return iterable.iterator()
            }
            4 -> return item
            5 -> return item == null
            // Any value other than NOT_CONNECTED, null included, yields true; case 22 applies the
            // same test.
            6 -> return item != Ba.e_2.NOT_CONNECTED
            7 -> return item as Ba.e_2
            8 -> {
                val charSequence = item as CharSequence
                return charSequence.toString()
            }
            9 -> {
                val bytes = item as ByteArray
                // A new MessageDigest is made on each call, so calls share no digest state; the
                // SHA-1 result is always 20 bytes, and an empty array still hashes.
                val sha1 = MessageDigest.getInstance("SHA-1")
                sha1.update(bytes)
                return sha1.digest()
            }
            10 -> {
                val bytes = item as ByteArray
                // Flag 0 is Base64.DEFAULT, which keeps '=' padding and inserts line breaks; the
                // encoded bytes are ASCII, so decoding them as UTF-8 gives the same text.
                val base64Bytes = Base64.encode(bytes, 0)
                val charset = StandardCharsets.UTF_8
                return String(base64Bytes, charset)
            }
            11 -> {
                val pair = item as Pair<*, *>
                val host = pair.first as String
                val headers = O0.f(pair.second as Ja.h0_2)
                return Pair(host, headers)
            }
            12 -> {
                val stateResponse = item as StateResponse
                return x4.f_2(stateResponse)
            }
            13 -> {
                val timedValue = item as Triple<*, *, *>
                // The third element is read as a Number and taken as seconds, so 30 becomes 30000;
                // TimeUnit saturates at Long.MAX_VALUE instead of overflowing.
                return TimeUnit.SECONDS.toMillis((timedValue.third as Number).toLong())
            }
            14 -> {
                val data = item as Pair<*, *>
                return data.second as List<*>
            }
            15 -> {
                val config = item as SdkConfiguration
                return config.g
            }
            16 -> return Unit
            17 -> {
                val data = item as Pair<*, *>
                val eventsList = data.first as List<*>
                val config = data.second as SdkConfiguration
                val filteredList = ArrayList<Any?>()
                for (element in eventsList) {
                    val event = element as na.a_2
                    // Keeps an event only when its a value is contained in config.r, preserving
                    // input order; an empty list yields an empty list.
                    if (config.r.contains(event.a)) {
                        filteredList.add(element)
                    }
                }
                return filteredList
            }
            18 -> {
                val initialMap = item as List<na.a_2>
                val mappedRecords = initialMap.map { record -> Pair(record.a, record.b) }
                return Wg.B_2.b0(mappedRecords)
            }
            19 -> {
                val map = item as Map<*, *>
                return Pair(map, Ea.i_2.CACHE)
            }
            20 -> {
                val response = item as AudienceMatchingResponse
                return response.a
            }
            21 -> {
                val map = item as Map<*, *>
                return Pair(map, Ea.i_2.API)
            }
            22 -> return item != Ba.e_2.NOT_CONNECTED
            23 -> {
                val ex = item as Throwable
                // A blob-too-big failure becomes the fixed value K instead of being passed to
                // io.reactivex.g_2.a with the error.
                return if (ex is SQLiteBlobTooBigException) io.reactivex.internal.operators.flowable.n_2.K else io.reactivex.g_2.a(ex)
            }
            24 -> {
                return !(item as Collection<*>).isEmpty()
            }
            25 -> {
                val triple = item as Pair<*, *>
                val data = triple.first as Pair<*, *>
                val config = triple.second as SdkConfiguration
                val name = data.first as String
                val recordsMap = data.second as Ja.i0_2
                // The sequence is lazy, so the Ja.b_2.S filter runs entry by entry as the loop
                // below iterates.
                val flattenedRecords = (recordsMap.a.entries as Iterable<Map.Entry<*, *>>).asSequence()
                    .filter(Ja.b_2.S as (Map.Entry<*, *>) -> Boolean)
                val cleanRecords = LinkedHashMap<String, Any?>()
                for (entry in flattenedRecords) {
                    // The LinkedHashMap keeps the filtered order and stores each entry's d field;
                    // a repeated key would keep only its last value.
                    cleanRecords[entry.key as String] = (entry.value as Ja.g0_2).d
                }
                return Triple(name, cleanRecords, config)
            }
            26 -> return io.reactivex.internal.operators.completable.e_2.K
            27 -> return item as? Ei.x_2
            28 -> {
                val wrapper = item as M3.a_2
                // Removes every row of tpd_usage; the finally block closes the statement even when
                // running it throws, and the case then returns null.
                val statement = wrapper.A0("\n        DELETE FROM tpd_usage\n    ")
                try {
                    statement.v0()
                } finally {
                    statement.close()
                }
                return null
            }
            else -> {
                val wrapper = item as M3.a_2
                val cursor = wrapper.A0("\n        SELECT * from tpd_usage \n        ORDER BY time ASC\n        ")
                try {
                    // Column indexes are resolved once by name before the loop, so each row read
                    // uses the cached positions.
                    val idIndex = Ij.d_2.T(cursor, "id")
                    val timeIndex = Ij.d_2.T(cursor, "time")
                    val userIdIndex = Ij.d_2.T(cursor, "userId")
                    val segmentsIndex = Ij.d_2.T(cursor, "tpdSegments")
                    val usageList = ArrayList<Any?>()
                    while (cursor.v0()) {
                        val id = cursor.getLong(idIndex)
                        // Nullable columns are checked with isNull first, so a missing time,
                        // userId or tpdSegments value reaches its converter as null instead of
                        // being read.
                        val timeLong = if (cursor.isNull(timeIndex)) null else cursor.getLong(timeIndex)
                        val time = xe.r_2.t(timeLong)
                        val userId = if (cursor.isNull(userIdIndex)) null else cursor.a0(userIdIndex)
                        val segmentsBlob = if (cursor.isNull(segmentsIndex)) null else cursor.a0(segmentsIndex)
                        val segments = Y9.a_2.a(segmentsBlob)
                        val dbUsage = Ga.a_2(id, time, userId, segments)
                        usageList.add(dbUsage)
                    }
                    return usageList
                } finally {
                    cursor.close()
                }
            }
        }
    }
}
