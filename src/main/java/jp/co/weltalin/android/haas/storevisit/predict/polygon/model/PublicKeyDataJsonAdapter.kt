/*
 * Converts PublicKeyData to and from a JSON object in which version is stored under ver and value
 * under val. Value adapters come from the given Moshi. fromJson matches keys by index in any order
 * and skips unknown ones. It throws on a null or missing value. toJson writes ver first, then val.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PublicKeyDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublicKeyData>() {
  /**
   * Index 0 matches ver, which fills version, and index 1 matches val, which fills value;
   * selectName gives -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ver", "val")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PublicKeyData").append(')') }

  override fun fromJson(reader: JsonReader): PublicKeyData {
    var version: Int? = null
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          version = intAdapter.fromJson(reader)
          if (version == null) {
            // The error names both the Kotlin property and its JSON key, so ver is reported
            // alongside version.
            throw Util.unexpectedNull("version", "ver", reader)
          }
        }
        1 -> {
          value__ = stringAdapter.fromJson(reader)
          if (value__ == null) {
            throw Util.unexpectedNull("value__", "val", reader)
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
    // If ver or val never appeared, its local is still null and missingProperty is thrown, e.g.
    // {"ver":2} fails on val.
    return PublicKeyData(
        version = version ?: throw Util.missingProperty("version", "ver", reader),
        value = value__ ?: throw Util.missingProperty("value__", "val", reader)
    )
  }

  /**
   * Writes only the two keys, in the same names and order that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: PublicKeyData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ver")
    intAdapter.toJson(writer, value_.version)
    writer.name("val")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
