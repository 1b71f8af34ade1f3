/*
 * Reads and writes the bridge message entity as a JSON object with an optional module map. Reading
 * records which constructor parameters were present in a bit mask and chooses between the direct
 * constructor and a synthetic default-argument constructor. Writing emits the module name followed
 * by the map adapter's output.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PoiEndOverviewWebCongestionForecastItem_CongestionNativeInterfaceEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PoiEndOverviewWebCongestionForecastItem.CongestionNativeInterfaceEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("module")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "module")

  @Volatile
  private var constructorRef:
      Constructor<PoiEndOverviewWebCongestionForecastItem.CongestionNativeInterfaceEntity>? = null

  override fun toString(): String = buildString(93) {
      append("GeneratedJsonAdapter(").append("PoiEndOverviewWebCongestionForecastItem.CongestionNativeInterfaceEntity").append(')')
    }

  override fun fromJson(reader: JsonReader):
      PoiEndOverviewWebCongestionForecastItem.CongestionNativeInterfaceEntity {
    var module: Map<String, Any>? = null
    // All bits set means every parameter is still defaulted; bit 0 is cleared once module is read,
    // even when its JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          module = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"module":{"height":120}} leaves mask0 at the inverse of 1, so the direct
    // constructor is used; {} keeps -1 and falls through to the default-argument constructor.
    if (mask0 == (1 shl 0).inv()) {
      return PoiEndOverviewWebCongestionForecastItem.CongestionNativeInterfaceEntity(
          module = module
      )
    } else {
      // The reflective constructor is looked up once and cached in a volatile field; concurrent
      // first calls may each look it up, and both get the same constructor.
      val localConstructor = constructorRef ?:
          PoiEndOverviewWebCongestionForecastItem.CongestionNativeInterfaceEntity::class.java.getDeclaredConstructor(Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it}
      return localConstructor.newInstance(
          module,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value: PoiEndOverviewWebCongestionForecastItem.CongestionNativeInterfaceEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("module")
    nullableMapOfStringAnyAdapter.toJson(writer, value.module)
    writer.endObject()
  }
}
