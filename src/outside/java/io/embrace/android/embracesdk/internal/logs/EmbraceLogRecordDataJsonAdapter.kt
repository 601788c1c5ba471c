/*
 * Converts EmbraceLogRecordData to and from a JSON object with seven snake_case keys, sending each
 * value through an adapter taken once from the supplied Moshi. fromJson keeps each field in a
 * nullable local and records in a bit mask whether the defaulted attributes field appeared.
 * Required fields are checked only after endObject. When attributes was present the primary
 * constructor is called directly; otherwise a reflective constructor cached in constructorRef lets
 * the class's own default fill it in.
 */
package io.embrace.android.embracesdk.internal.logs

import java.lang.reflect.Constructor
import lg.JsonAdapter
import lg.JsonReader
import lg.JsonWriter
import lg.Moshi
import lg.Types
import mg.Util

public class EmbraceLogRecordDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmbraceLogRecordData>() {

  /**
   * Key order fixes the indexes selectName returns, trace_id being 0 and attributes 6, matching
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trace_id", "span_id",
      "time_unix_nano", "severity_number", "severity_text", "body", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "traceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timeUnixNanos")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "severityNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "severityText")

  private val embraceLogBodyAdapter: JsonAdapter<EmbraceLogBody> =
      moshi.adapter(EmbraceLogBody::class.java, emptySet(), "body")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
      Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
      emptySet(), "attributes")

  /**
   * Filled on the first fromJson call that lacks attributes; two threads racing on that call may
   * each look it up, the later write replacing the earlier.
   */
  @Volatile
  private var constructorRef: Constructor<EmbraceLogRecordData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EmbraceLogRecordData").append(')')
      }

  override fun fromJson(reader: JsonReader): EmbraceLogRecordData {
    reader.beginObject()
    // All 32 bits start set; clearing bit 6 (0x40) records that attributes was read, e.g. -1 and
    // 0xffffffbf gives 0xffffffbf.
    var mask0 = -1
    var traceId: String? = null
    var spanId: String? = null
    var timeUnixNanos: Long? = null
    var severityNumber: Int? = null
    var severityText: String? = null
    var body: EmbraceLogBody? = null
    var attributes: Map<String, Any>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys need both calls so the reader moves past the name and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required field fails here at once, while an absent key is only
          // reported after the object ends.
          traceId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("traceId", "trace_id", reader)
        }
        1 -> {
          spanId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("spanId", "span_id", reader)
        }
        2 -> {
          timeUnixNanos = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timeUnixNanos", "time_unix_nano", reader)
        }
        3 -> {
          severityNumber = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("severityNumber", "severity_number", reader)
        }
        // severity_text is the only key that accepts a JSON null, leaving severityText null.
        4 -> severityText = nullableStringAdapter.fromJson(reader)
        5 -> body = embraceLogBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
            "body", reader)
        6 -> {
          attributes = mapOfStringAnyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attributes", "attributes", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // Only when every defaulted property was read can the primary constructor be used
    return if (mask0 == 0xffffffbf.toInt()) {
      // Missing required keys throw in argument order, so a payload lacking both trace_id and body
      // reports trace_id.
      EmbraceLogRecordData(
          traceId = traceId ?: throw Util.missingProperty("traceId", "trace_id", reader),
          spanId = spanId ?: throw Util.missingProperty("spanId", "span_id", reader),
          timeUnixNanos = timeUnixNanos ?: throw Util.missingProperty("timeUnixNanos",
              "time_unix_nano", reader),
          severityNumber = severityNumber ?: throw Util.missingProperty("severityNumber",
              "severity_number", reader),
          severityText = severityText,
          body = body ?: throw Util.missingProperty("body", "body", reader),
          attributes = attributes as Map<String, Any>
      )
    } else {
      // Here attributes was absent and mask0 is still -1, so bit 6 stays set; the trailing Int and
      // marker parameters match the constructor Kotlin generates for default arguments, which uses
      // a parameter's default when its bit is set.
      val localConstructor = constructorRef ?:
          EmbraceLogRecordData::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, String::class.java, EmbraceLogBody::class.java,
              MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also {
              constructorRef = it
          }
      // attributes is null here and replaced by its default because bit 6 is set; the final null
      // fills the marker slot.
      localConstructor.newInstance(
          traceId ?: throw Util.missingProperty("traceId", "trace_id", reader),
          spanId ?: throw Util.missingProperty("spanId", "span_id", reader),
          timeUnixNanos ?: throw Util.missingProperty("timeUnixNanos", "time_unix_nano", reader),
          severityNumber ?: throw Util.missingProperty("severityNumber", "severity_number", reader),
          severityText,
          body ?: throw Util.missingProperty("body", "body", reader),
          attributes,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written for each record, severity_text included when severityText is null, and a
   * null record is rejected.
   */
  override fun toJson(writer: JsonWriter, value: EmbraceLogRecordData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trace_id")
    stringAdapter.toJson(writer, value.traceId)
    writer.name("span_id")
    stringAdapter.toJson(writer, value.spanId)
    writer.name("time_unix_nano")
    longAdapter.toJson(writer, value.timeUnixNanos)
    writer.name("severity_number")
    intAdapter.toJson(writer, value.severityNumber)
    writer.name("severity_text")
    nullableStringAdapter.toJson(writer, value.severityText)
    writer.name("body")
    embraceLogBodyAdapter.toJson(writer, value.body)
    writer.name("attributes")
    mapOfStringAnyAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
