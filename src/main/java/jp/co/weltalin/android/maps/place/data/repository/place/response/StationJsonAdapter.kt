/*
 * Reads and writes Station as a JSON object with the keys name, exit, time and distanceInfo, all
 * nullable. It uses a String adapter for three of them and an Int adapter for time. fromJson
 * leaves any absent key null and skips keys it does not know. toJson writes all four keys in the
 * nameOptions order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [Station] の JSON 変換用 Moshi アダプタ。
 */
class StationJsonAdapter(moshi: Moshi) : JsonAdapter<Station>() {
  val nameOptions = JsonReader.Options.of("name", "exit", "time", "distanceInfo")
  /**
   * Shared by name, exit and distanceInfo.
   */
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
  val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "time")

  override fun fromJson(reader: JsonReader): Station {
    var name: String? = null
    var exit: String? = null
    var time: Int? = null
    var distanceInfo: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> exit = stringAdapter.fromJson(reader)
        // time is the only numeric field, so it goes through the Int adapter rather than the
        // String adapter.
        2 -> time = integerAdapter.fromJson(reader)
        3 -> distanceInfo = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return Station(
      name = name,
      exit = exit,
      time = time,
      distanceInfo = distanceInfo
    )
  }

  override fun toJson(writer: JsonWriter, value: Station?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)

    writer.name("exit")
    stringAdapter.toJson(writer, value.exit)

    writer.name("time")
    integerAdapter.toJson(writer, value.time)

    writer.name("distanceInfo")
    stringAdapter.toJson(writer, value.distanceInfo)
    writer.endObject()
  }

  /**
   * The capacity 29 is the length of the returned label: 20 + 1 + 7 + 1 characters.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter").append('(').append("Station").append(')')
  }
}
