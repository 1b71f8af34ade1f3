/*
 * Reads and writes MenuEndOtherMenuResponse with Moshi, handing the menus list to a List<Menu>
 * adapter and totalCount to an Int adapter. Both adapters are obtained from moshi once, at
 * construction. fromJson fills nullable locals by key and builds the response only after the
 * object ends, so a missing key is reported by name.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "RemoveRedundantQualifierName")
internal class MenuEndOtherMenuResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MenuEndOtherMenuResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("menus", "totalCount")

  /**
   * Parsing of each Menu element is left to whatever adapter moshi resolves for that type.
   */
  private val menusAdapter: JsonAdapter<List<MenuEndOtherMenuResponse.Menu>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuEndOtherMenuResponse.Menu::class.java),
      emptySet(), "menus")

  private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "totalCount")

  override fun fromJson(reader: JsonReader): MenuEndOtherMenuResponse {
    // null here means not yet seen: an explicit JSON null throws unexpectedNull inside the loop,
    // while a key never seen throws missingProperty after endObject.
    var menus: List<MenuEndOtherMenuResponse.Menu>? = null
    var totalCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated menus key replaces the earlier list, so the last occurrence wins.
        0 -> menus = menusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menus", "menus",
            reader)
        1 -> totalCount = totalCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "totalCount",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MenuEndOtherMenuResponse(
        menus = menus ?: throw Util.missingProperty("menus", "menus", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader)
    )
  }

  /**
   * A null value throws at once, so callers needing nulls must wrap this adapter with nullSafe().
   * Otherwise both keys are always written, menus first.
   */
  override fun toJson(writer: JsonWriter, value: MenuEndOtherMenuResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("menus")
    menusAdapter.toJson(writer, value.menus)
    writer.name("totalCount")
    totalCountAdapter.toJson(writer, value.totalCount)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MenuEndOtherMenuResponse").append(')')
    }
}
