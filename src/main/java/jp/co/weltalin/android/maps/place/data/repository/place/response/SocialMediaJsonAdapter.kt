/*
 * Reads and writes SocialMedia, whose id, text and url must all be non-null strings, as a JSON
 * object using one String adapter from the given Moshi instance. fromJson rejects a JSON null as
 * soon as it is read. It checks for missing keys only after the whole object has been consumed.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [SocialMedia] の JSON 変換用 Moshi アダプタ。
 */
class SocialMediaJsonAdapter(moshi: Moshi) : JsonAdapter<SocialMedia>() {
  val nameOptions = JsonReader.Options.of("id", "text", "url")
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): SocialMedia {
    var id: String? = null
    var text: String? = null
    var url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // An explicit null, such as "id": null, throws through Util.unexpectedNull before any
        // later keys are read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The checks run in the order id, text, url. So {"id":"a","text":"b"} fails on url, while an
    // object missing all three keys reports id.
    val resolvedId = id ?: throw Util.missingProperty("id", "id", reader)
    val resolvedText = text ?: throw Util.missingProperty("text", "text", reader)
    val resolvedUrl = url ?: throw Util.missingProperty("url", "url", reader)
    return SocialMedia(id = resolvedId, text = resolvedText, url = resolvedUrl)
  }

  override fun toJson(writer: JsonWriter, value: SocialMedia?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("text")
    stringAdapter.toJson(writer, value.text)

    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * The capacity 33 equals the length of the returned label: 20 + 1 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter").append('(').append("SocialMedia").append(')')
  }
}
