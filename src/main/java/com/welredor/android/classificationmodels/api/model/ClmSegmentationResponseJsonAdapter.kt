/*
 * Converts ClmSegmentationResponse to and from JSON with one shared List<String> Moshi adapter.
 * fromJson reads cohorts, gam and xandrSsp in any order into nullable locals and discards unknown
 * keys with their values. After the closing brace it requires all three fields, so an explicit
 * null fails at once and an absent key fails at construction. toJson writes the three lists in a
 * fixed order and refuses a null value.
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
internal class ClmSegmentationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClmSegmentationResponse>() {
  /**
   * selectName maps cohorts to 0, gam to 1, xandrSsp to 2, and any other name to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cohorts", "gam", "xandrSsp")

  /**
   * One adapter serves all three fields because they have the same List<String> type.
   */
  private val listOfStringAdapter =
      moshi.adapter<List<String>>(
          Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "cohorts")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ClmSegmentationResponse").append(')')}

  public override fun fromJson(reader: JsonReader): ClmSegmentationResponse {
    reader.beginObject()

    var cohorts: List<String>? = null
    var gam: List<String>? = null
    var xandrSsp: List<String>? = null

    loop@while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // cohorts
          cohorts = listOfStringAdapter.fromJson(reader) ?:
              throw unexpectedNull("cohorts", "cohorts", reader)
        }
        1 -> {
          // gam
          gam = listOfStringAdapter.fromJson(reader) ?:
              throw unexpectedNull("gam", "gam", reader)
        }
        2 -> {
          // xandrSsp
          xandrSsp = listOfStringAdapter.fromJson(reader) ?:
              throw unexpectedNull("xandrSsp", "xandrSsp", reader)
        }
        -1 -> {
          // Unknown name; skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values, so new fields in a reply do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"cohorts":[],"gam":["a"]} the loop ends with xandrSsp still null, so construction
    // throws missingProperty for xandrSsp, while the empty cohorts list is accepted.
    return ClmSegmentationResponse(
        cohorts = cohorts ?: throw missingProperty("cohorts", "cohorts", reader),
        gam = gam ?: throw missingProperty("gam", "gam", reader),
        xandrSsp = xandrSsp ?: throw missingProperty("xandrSsp", "xandrSsp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ClmSegmentationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cohorts")
    listOfStringAdapter.toJson(writer, value.cohorts)
    writer.name("gam")
    listOfStringAdapter.toJson(writer, value.gam)
    writer.name("xandrSsp")
    listOfStringAdapter.toJson(writer, value.xandrSsp)
    writer.endObject()
  }
}
