/*
 * Converts place reservation items to and from JSON objects with the keys date, url, available and
 * isHoliday, using delegate adapters that are fetched once from the Moshi instance at
 * construction. fromJson reads the keys in any order into nullable locals and only then builds the
 * Item. It fails if date, available or isHoliday is absent or null, while url may be missing or
 * null. toJson always writes all four keys in a fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class PlaceReservationResponse_ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceReservationResponse.Item>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "url", "available",
      "isHoliday")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * This single Boolean adapter handles both available and isHoliday.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "available")

  override fun fromJson(reader: JsonReader): PlaceReservationResponse.Item {
    var date: Date? = null
    var url: String? = null
    var available: Boolean? = null
    var isHoliday: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch simply reassigns its local, so a key repeated in the JSON keeps only its last
      // value.
      when (reader.selectName(options)) {
        0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        // url is the only field that accepts an explicit JSON null without throwing.
        1 -> url = stringAdapter.fromJson(reader)
        2 -> available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
            "available", reader)
        3 -> isHoliday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHoliday",
            "isHoliday", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are detected here, only after the whole object has been consumed,
    // whereas explicit nulls fail earlier inside the loop.
    return PlaceReservationResponse.Item(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        url = url,
        available = available ?: throw Util.missingProperty("available", "available", reader),
        isHoliday = isHoliday ?: throw Util.missingProperty("isHoliday", "isHoliday", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaceReservationResponse.Item?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    dateAdapter.toJson(writer, value.date)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("available")
    booleanAdapter.toJson(writer, value.available)
    writer.name("isHoliday")
    booleanAdapter.toJson(writer, value.isHoliday)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PlaceReservationResponse.Item").append(')') }
}
