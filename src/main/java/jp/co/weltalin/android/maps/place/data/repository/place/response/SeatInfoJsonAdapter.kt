/*
 * Reads and writes SeatInfo as a JSON object with five keys, passing each value to an adapter
 * taken from the Moshi instance given to the constructor. fromJson matches keys through
 * nameOptions and fills local variables. toJson writes all five keys in a fixed order through the
 * same adapters. The boolean adapter and the string-list adapter each serve two fields.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [SeatInfo] の JSON 変換用 Moshi アダプタ。
 */
class SeatInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SeatInfo>() {
  /**
   * Each name's position here is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order; for example, "rent" is index 3.
   */
  val nameOptions = JsonReader.Options.of("number", "privateRoom", "privateRoomTypes", "rent", "rentTypes")
  val numberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "number")
  /**
   * One adapter serves both privateRoom and rent, since both are nullable Booleans.
   */
  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "privateRoom")
  val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
    Types.newParameterizedType(List::class.java, String::class.java),
    emptySet(),
    "privateRoomTypes"
  )

  override fun fromJson(reader: JsonReader): SeatInfo {
    var number: Int? = null
    var privateRoom: Boolean? = null
    var privateRoomTypes: List<String>? = null
    var rent: Boolean? = null
    var rentTypes: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1, and both its name and its value are skipped. If a key appears
      // twice, the later value overwrites the earlier one.
      when (reader.selectName(nameOptions)) {
        0 -> number = numberAdapter.fromJson(reader)
        1 -> privateRoom = booleanAdapter.fromJson(reader)
        2 -> privateRoomTypes = stringListAdapter.fromJson(reader)
        3 -> rent = booleanAdapter.fromJson(reader)
        4 -> rentTypes = stringListAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key that was absent and a key sent as JSON null both leave the field null here.
    return SeatInfo(
      number = number,
      privateRoom = privateRoom,
      privateRoomTypes = privateRoomTypes,
      rent = rent,
      rentTypes = rentTypes
    )
  }

  override fun toJson(writer: JsonWriter, value: SeatInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("number")
    numberAdapter.toJson(writer, value.number)

    writer.name("privateRoom")
    booleanAdapter.toJson(writer, value.privateRoom)

    writer.name("privateRoomTypes")
    stringListAdapter.toJson(writer, value.privateRoomTypes)

    writer.name("rent")
    booleanAdapter.toJson(writer, value.rent)

    writer.name("rentTypes")
    stringListAdapter.toJson(writer, value.rentTypes)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter").append('(').append("SeatInfo").append(')')
  }
}
