/*
 * Converts MyspotResponse to and from a JSON object whose keys are Lat, Lon and Threshold. When
 * reading, each name is matched against the options table by index. A repeated key keeps its last
 * value, unknown keys are skipped, and an explicit null or a missing key throws. Writing always
 * emits all three keys in that order, using the double and int adapters taken from Moshi.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
internal class MyspotResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyspotResponse>() {
  /**
   * The index order here (0 Lat, 1 Lon, 2 Threshold) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Lat", "Lon", "Threshold")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "Lat")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "Threshold")

  override fun toString(): String = "GeneratedJsonAdapter(${"MyspotResponse"})"

  override fun fromJson(reader: JsonReader): MyspotResponse {
    var lat: Double? = null
    var lon: Double? = null
    var threshold: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Lat", "Lat", reader)
        1 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Lon", "Lon", reader)
        2 -> threshold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Threshold", "Threshold",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null here means the key never appeared; for example, {"Lat":1.0,"Lon":2.0} fails on
    // Threshold.
    return MyspotResponse(
      Lat = lat ?: throw Util.missingProperty("Lat", "Lat", reader),
      Lon = lon ?: throw Util.missingProperty("Lon", "Lon", reader),
      Threshold = threshold ?: throw Util.missingProperty("Threshold", "Threshold", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyspotResponse?) {
    // A null value is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Lat")
    doubleAdapter.toJson(writer, value_.Lat)
    writer.name("Lon")
    doubleAdapter.toJson(writer, value_.Lon)
    writer.name("Threshold")
    intAdapter.toJson(writer, value_.Threshold)
    writer.endObject()
  }
}
