/*
 * Converts ClmSegmentationRequest to and from JSON, passing each field to a String or List<Int>
 * Moshi adapter fetched once at construction. fromJson reads names in any order into nullable
 * locals and skips unknown names. Only after the closing brace does it check that both fields were
 * present, so a null or missing field throws instead of building a partial object. toJson writes
 * userId then userCohorts and rejects a null value.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress(
    "DEPRECATION",
    "RedundantVisibilityModifier",
    "unused",
    "JsonIncorrectCallArguments",
    "NullAnnotationGroup",
    "ArrayInDataClass",
)
internal class ClmSegmentationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClmSegmentationRequest>() {
  /**
   * The position in this list is what selectName returns below: 0 for userId, 1 for userCohorts,
   * and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "userCohorts")

  private val stringAdapter = moshi.adapter<String>(
      String::class.java, emptySet(), "userId")

  /**
   * Int::class.javaObjectType gives java.lang.Integer, since a List cannot hold primitive ints;
   * the JSON [3, 7] reads as listOf(3, 7).
   */
  private val listOfIntAdapter =
      moshi.adapter<List<Int>>(
          Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
          emptySet(), "userCohorts")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ClmSegmentationRequest").append(')')}

  public override fun fromJson(reader: JsonReader): ClmSegmentationRequest {
    reader.beginObject()

    var userId: String? = null
    var userCohorts: List<Int>? = null

    loop@while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // userId
          userId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("userId", "userId", reader)
        }
        1 -> {
          // userCohorts
          userCohorts = listOfIntAdapter.fromJson(reader) ?:
              throw unexpectedNull("userCohorts", "userCohorts", reader)
        }
        -1 -> {
          // Unknown name; skip it.
          reader.skipName()
          // Skipping the name and its whole value lets extra keys such as "debug": {...} pass
          // without failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClmSegmentationRequest(
        userId = userId ?: throw missingProperty("userId", "userId", reader),
        userCohorts = userCohorts ?: throw missingProperty("userCohorts", "userCohorts", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ClmSegmentationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("userCohorts")
    listOfIntAdapter.toJson(writer, value.userCohorts)
    writer.endObject()
  }
}
