package data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse

/**
 * Reads a style ([BeautyStyleResponse.StyleItem], which has no adapter of its own) by its "type": a hair style,
 * a nail style, or [BeautyStyleResponse.EmptyStyleItem] for a type it cannot tell.
 */
object StyleItemJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != BeautyStyleResponse.StyleItem::class.java) return null
        val hair = moshi.adapter(BeautyStyleResponse.BeautyHairStyle::class.java)
        val nail = moshi.adapter(BeautyStyleResponse.BeautyNailStyle::class.java)
        return object : JsonAdapter<BeautyStyleResponse.StyleItem>() {
            override fun fromJson(reader: JsonReader): BeautyStyleResponse.StyleItem? {
                val peek = reader.peekJson()
                var styleType: String? = null
                peek.beginObject()
                while (peek.hasNext()) {
                    if (peek.nextName() == "type") styleType = peek.nextString() else peek.skipValue()
                }
                return when (styleType) {
                    BeautyStyleResponse.BeautyStyleType.hair.name -> hair.fromJson(reader)
                    BeautyStyleResponse.BeautyStyleType.nail.name -> nail.fromJson(reader)
                    else -> BeautyStyleResponse.EmptyStyleItem.also { reader.skipValue() }
                }
            }

            override fun toJson(writer: JsonWriter, value: BeautyStyleResponse.StyleItem?) =
                throw UnsupportedOperationException("styles are only read")
        }
    }
}
