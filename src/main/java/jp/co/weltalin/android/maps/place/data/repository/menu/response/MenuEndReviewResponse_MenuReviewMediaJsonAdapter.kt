/*
 * Converts the JSON object for one piece of review media to and from
 * MenuEndReviewResponse.MenuReviewMedia using Moshi. The sub-adapters for each field type are
 * built once from the Moshi instance and reused by both fromJson and toJson. fromJson reads keys
 * in any order, matching each one by index against options. It also keeps a bit mask of which
 * defaultable properties were present, and that mask decides between calling the constructor
 * directly and calling Kotlin's synthetic defaults constructor through reflection, whose lookup is
 * cached in constructorRef. toJson writes all five keys in a fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

internal class MenuEndReviewResponse_MenuReviewMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MenuEndReviewResponse.MenuReviewMedia>() {
    /**
     * selectName returns the index of the matched name in this list, so the when branches in
     * fromJson depend on this exact order; a name not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrlMap", "id",
        "createdAt", "type", "videoUrl")

    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap> = moshi.adapter(ImageUrlMap::class.java,
        emptySet(), "imageUrlMap")

    /**
     * Moshi uses the trailing name in its error messages; this one adapter serves both id and
     * type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "createdAt")

    /**
     * Same String type as stringAdapter but allowed to yield null, since videoUrl is the one
     * nullable property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "videoUrl")

    @Volatile
    private var constructorRef: Constructor<MenuEndReviewResponse.MenuReviewMedia>? = null

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("MenuEndReviewResponse.MenuReviewMedia").append(')')
    }

    override fun fromJson(reader: JsonReader): MenuEndReviewResponse.MenuReviewMedia {
        var imageUrlMap: ImageUrlMap? = null
        var id: String? = null
        var createdAt: Date? = null
        var type: String? = null
        var videoUrl: String? = null
        // All bits start set, and bit 4 (0x10) stands for videoUrl; it is cleared once that key is
        // read, even if its value is null, and a bit left set tells the defaults constructor to
        // use that parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here at once, while a missing key
                // fails only after the whole object is read; if a key repeats, the last value
                // wins.
                0 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrlMap", "imageUrlMap", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> createdAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // Null is accepted here; clearing the bit records that the key was present, so the
                // explicit value, null included, is passed on.
                4 -> videoUrl = nullableStringAdapter.fromJson(reader).also { mask0 = mask0 and 0x10.inv() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with videoUrl in the input, mask0 becomes -1 and 0x10.inv() = 0xffffffef, so
        // the plain constructor is called; without that key, mask0 stays -1 and the else branch
        // runs so videoUrl gets its default.
        if (mask0 == 0xffffffef.toInt()) {
            return MenuEndReviewResponse.MenuReviewMedia(
                imageUrlMap = imageUrlMap ?: throw Util.missingProperty("imageUrlMap", "imageUrlMap", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                videoUrl = videoUrl
            )
        } else {
            // The lookup signature is the five property types followed by the Int mask and the
            // marker type, which matches the synthetic constructor Kotlin generates for default
            // arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MenuEndReviewResponse.MenuReviewMedia> =
                this.constructorRef ?:
                        MenuEndReviewResponse.MenuReviewMedia::class.java.getDeclaredConstructor(ImageUrlMap::class.java, String::class.java, Date::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required properties are still checked before the call, and the final null fills the
            // marker parameter.
            return localConstructor.newInstance(
                imageUrlMap ?: throw Util.missingProperty("imageUrlMap", "imageUrlMap", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                videoUrl,
                mask0,
                null
            )
        }
    }

    /**
     * Every property is written, including a null videoUrl; whether that null reaches the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MenuEndReviewResponse.MenuReviewMedia?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("createdAt")
        dateAdapter.toJson(writer, value.createdAt)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.endObject()
    }
}
