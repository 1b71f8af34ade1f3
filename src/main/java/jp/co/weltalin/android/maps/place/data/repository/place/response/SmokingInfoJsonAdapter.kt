/*
 * Reads and writes SmokingInfo as a JSON object with four keys: three nullable booleans and one
 * nullable string list. It uses adapters taken from the given Moshi instance. fromJson assigns
 * each key to its local variable using the index that selectName returns. toJson writes the keys
 * in the same order they are listed in nameOptions.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [SmokingInfo] の JSON 変換用 Moshi アダプタ。
 */
class SmokingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SmokingInfo>() {
  val nameOptions = JsonReader.Options.of("smoking", "nonSmoking", "separationSmoking", "separationSmokingTypes")
  /**
   * One Boolean adapter is reused for smoking, nonSmoking and separationSmoking.
   */
  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "smoking")
  val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
    Types.newParameterizedType(List::class.java, String::class.java),
    emptySet(),
    "separationSmokingTypes"
  )

  override fun fromJson(reader: JsonReader): SmokingInfo {
    var smoking: Boolean? = null
    var nonSmoking: Boolean? = null
    var separationSmoking: Boolean? = null
    var separationSmokingTypes: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 to 3 follow the nameOptions order. -1 means an unknown key, and both its name
      // and value are skipped so the reader lands on the next key.
      when (reader.selectName(nameOptions)) {
        0 -> smoking = booleanAdapter.fromJson(reader)
        1 -> nonSmoking = booleanAdapter.fromJson(reader)
        2 -> separationSmoking = booleanAdapter.fromJson(reader)
        3 -> separationSmokingTypes = stringListAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return SmokingInfo(
      smoking = smoking,
      nonSmoking = nonSmoking,
      separationSmoking = separationSmoking,
      separationSmokingTypes = separationSmokingTypes
    )
  }

  override fun toJson(writer: JsonWriter, value: SmokingInfo?) {
    // Only the SmokingInfo itself must be non-null. Its null fields are passed on to the inner
    // adapters, and whether they appear in the output depends on the writer's serializeNulls
    // setting.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("smoking")
    booleanAdapter.toJson(writer, value.smoking)

    writer.name("nonSmoking")
    booleanAdapter.toJson(writer, value.nonSmoking)

    writer.name("separationSmoking")
    booleanAdapter.toJson(writer, value.separationSmoking)

    writer.name("separationSmokingTypes")
    stringListAdapter.toJson(writer, value.separationSmokingTypes)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter").append('(').append("SmokingInfo").append(')')
  }
}
