/*
 * Reads and writes LogPayload as a JSON object whose only recognised key is "logs", handing the
 * list to an adapter for List<EmbraceLogRecordData>. A bit mask notes whether logs was seen, and
 * when it was not, a cached reflective constructor lets LogPayload's empty-list default apply.
 */
package io.embrace.android.embracesdk.internal.logs

import java.lang.reflect.Constructor
import lg.JsonAdapter
import lg.JsonReader
import lg.JsonWriter
import lg.Moshi
import lg.Types
import mg.Util

public class LogPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LogPayload>() {

  private val options: JsonReader.Options = JsonReader.Options.of("logs")

  private val listOfEmbraceLogRecordDataAdapter: JsonAdapter<List<EmbraceLogRecordData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EmbraceLogRecordData::class.java),
      emptySet(), "logs")

  @Volatile
  private var constructorRef: Constructor<LogPayload>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LogPayload").append(')')
      }

  override fun fromJson(reader: JsonReader): LogPayload {
    var logs: List<EmbraceLogRecordData>? = null
    // Bit 0 stands for logs; -1 and 0xfffffffe gives 0xfffffffe once the key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit "logs": null throws instead of falling back to the empty default.
          logs = listOfEmbraceLogRecordDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("logs", "logs", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Fall back to the defaults constructor when "logs" was absent
    return if (mask0 == 0xfffffffe.toInt()) {
      LogPayload(
        logs = logs as List<EmbraceLogRecordData>
      )
    } else {
      // Reached only when logs was absent, so logs is null and mask0 is -1 with bit 0 set, asking
      // the constructor for the empty-list default.
      val localConstructor: Constructor<LogPayload> = this.constructorRef ?:
          LogPayload::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          logs,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: LogPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("logs")
    // The logs key is always written, even for an empty list.
    listOfEmbraceLogRecordDataAdapter.toJson(writer, value.logs)
    writer.endObject()
  }
}
