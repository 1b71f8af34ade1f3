/*
 * Converts the JSON object for MenuEndBaseResponse.RatingCount to and from the class with Moshi,
 * using one shared Int adapter for all ten count fields. fromJson matches each key against
 * options, stores its value and clears that field's bit in a mask. After the object ends, the mask
 * picks either the plain constructor or a cached reflective constructor that fills unseen fields
 * from the class's defaults. toJson writes all ten keys every time.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "RemoveRedundantQualifierName")
internal class MenuEndBaseResponse_RatingCountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MenuEndBaseResponse.RatingCount>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson must follow
   * this exact order; reordering names alone would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("threePointFive", "twoPointFive",
      "four", "one", "zeroPointFive", "onePointFive", "two", "three", "fourPointFive", "five")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "threePointFive")

  /**
   * After the first lookup, later reads reuse this constructor instead of calling
   * getDeclaredConstructor again; two threads racing on that first read may each look it up and
   * store it.
   */
  @Volatile
  private var cachedConstructor: Constructor<MenuEndBaseResponse.RatingCount>? = null

  override fun fromJson(reader: JsonReader): MenuEndBaseResponse.RatingCount {
    // Every field starts at 0 rather than null, so the !! in the direct constructor call cannot
    // fail; only mask records whether a key was seen.
    var threePointFive: Int? = 0
    var twoPointFive: Int? = 0
    var four: Int? = 0
    var one: Int? = 0
    var zeroPointFive: Int? = 0
    var onePointFive: Int? = 0
    var two: Int? = 0
    var three: Int? = 0
    var fourPointFive: Int? = 0
    var five: Int? = 0
    // All 32 bits start set and branch n clears bit n, so a low bit still set after the loop marks
    // a key absent from the JSON.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than keeping 0; a repeated key overwrites the
          // earlier value, with its bit already cleared.
          threePointFive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threePointFive",
              "threePointFive", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          twoPointFive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twoPointFive",
              "twoPointFive", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          four = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("four", "four", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          one = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("one", "one", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          zeroPointFive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zeroPointFive",
              "zeroPointFive", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          onePointFive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onePointFive",
              "onePointFive", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          two = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("two", "two", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          three = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("three", "three", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          fourPointFive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fourPointFive",
              "fourPointFive", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          five = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("five", "five", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Only the low ten bits ever change, so this matches exactly when every key appeared. Example:
    // JSON with only four and five clears bits 2 and 9, giving 0xfffffdfb, so the reflective path
    // runs.
    return if (mask == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MenuEndBaseResponse.RatingCount(
          threePointFive = threePointFive!!,
          twoPointFive = twoPointFive!!,
          four = four!!,
          one = one!!,
          zeroPointFive = zeroPointFive!!,
          onePointFive = onePointFive!!,
          two = two!!,
          three = three!!,
          fourPointFive = fourPointFive!!,
          five = five!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MenuEndBaseResponse.RatingCount> =
          this.cachedConstructor ?: MenuEndBaseResponse.RatingCount::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // The eleventh Int is the mask: each field whose bit is still set gets the class default in
      // place of the 0 passed here, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          threePointFive,
          twoPointFive,
          four,
          one,
          zeroPointFive,
          onePointFive,
          two,
          three,
          fourPointFive,
          five,
          mask,
          null
      )
    }
  }

  /**
   * Every field is written, zeros included, so output read back through fromJson takes the direct
   * constructor path.
   */
  override fun toJson(writer: JsonWriter, value: MenuEndBaseResponse.RatingCount?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("threePointFive")
    intAdapter.toJson(writer, value.threePointFive)
    writer.name("twoPointFive")
    intAdapter.toJson(writer, value.twoPointFive)
    writer.name("four")
    intAdapter.toJson(writer, value.four)
    writer.name("one")
    intAdapter.toJson(writer, value.one)
    writer.name("zeroPointFive")
    intAdapter.toJson(writer, value.zeroPointFive)
    writer.name("onePointFive")
    intAdapter.toJson(writer, value.onePointFive)
    writer.name("two")
    intAdapter.toJson(writer, value.two)
    writer.name("three")
    intAdapter.toJson(writer, value.three)
    writer.name("fourPointFive")
    intAdapter.toJson(writer, value.fourPointFive)
    writer.name("five")
    intAdapter.toJson(writer, value.five)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("MenuEndBaseResponse.RatingCount").append(')')
    }
}
