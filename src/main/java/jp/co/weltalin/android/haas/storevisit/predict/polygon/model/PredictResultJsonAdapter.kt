/*
 * Converts PredictResult to and from a JSON object with the keys gid and accuracy, using value
 * adapters taken from the given Moshi. fromJson accepts the keys in any order and skips unknown
 * ones. It throws if either value is null or missing. toJson writes both keys, always gid first.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PredictResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PredictResult>() {
  /**
   * selectName returns the position of the matched key in this list (0 for gid, 1 for accuracy) or
   * -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gid", "accuracy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gid")

  /**
   * javaPrimitiveType asks Moshi for the adapter of primitive double rather than boxed Double.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "accuracy")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PredictResult").append(')') }

  override fun fromJson(reader: JsonReader): PredictResult {
    // These stay null until their key is read, and a repeated key overwrites the earlier value.
    var gid: String? = null
    var accuracy: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gid = stringAdapter.fromJson(reader)
          if (gid == null) {
            throw Util.unexpectedNull("gid", "gid", reader)
          }
        }
        1 -> {
          accuracy = doubleAdapter.fromJson(reader)
          if (accuracy == null) {
            throw Util.unexpectedNull("accuracy", "accuracy", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, so for example {"gid":"a"} throws missingProperty for
    // accuracy.
    return PredictResult(
        gid = gid ?: throw Util.missingProperty("gid", "gid", reader),
        accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PredictResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gid")
    stringAdapter.toJson(writer, value_.gid)
    writer.name("accuracy")
    doubleAdapter.toJson(writer, value_.accuracy)
    writer.endObject()
  }
}
