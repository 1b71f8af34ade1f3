/*
 * Reads and writes BeautyStyleResponse.BeautyNailStyle as a JSON object through Moshi. It works
 * like the hair-style adapter without hairLength, gender and targetAges. fromJson collects the ten
 * known keys into local variables, skips any others, and builds the value once the object is
 * closed. toJson writes the ten keys back in the order of options. styleId, title, images,
 * designerId and categories must be present and non-null; the remaining five may be absent or
 * null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [BeautyStyleResponse.BeautyNailStyle] の JsonAdapter 実装
 */
class BeautyStyleResponse_BeautyNailStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeautyStyleResponse.BeautyNailStyle>() {
    /**
     * The index of each name is the branch number in fromJson, from 0 for "styleId" to 9 for
     * "mainDesigner". Changing this order without renumbering the branches would route values to
     * the wrong properties.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "styleId", "title", "images", "hashTags", "placeName", "description", "designerId",
        "subDesignerIds", "categories", "mainDesigner"
    )
    /**
     * Used for the three required strings: styleId, title and designerId.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "styleId")
    val imagesAdapter = moshi.adapter<List<BeautyStyleResponse.StyleItemImage>>(
        Types.newParameterizedType(List::class.java, BeautyStyleResponse.StyleItemImage::class.java), emptySet(), "images"
    )
    /**
     * Reused for subDesignerIds, which shares the List<String> type.
     */
    val hashTagsAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hashTags"
    )

    /**
     * Used for the optional strings placeName and description.
     */
    val placeNameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "placeName")

    val categoriesAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categories"
    )

    val mainDesignerAdapter = moshi.adapter<BeautyStyleResponse.MainDesigner>(BeautyStyleResponse.MainDesigner::class.java, emptySet(), "mainDesigner")

    /**
     * Locals stay null until their key is read. A repeated key replaces the earlier value.
     */
    override fun fromJson(reader: JsonReader): BeautyStyleResponse.BeautyNailStyle {
        var styleId: String? = null
        var title: String? = null
        var images: List<BeautyStyleResponse.StyleItemImage>? = null
        var hashTags: List<String>? = null
        var placeName: String? = null
        var description: String? = null
        var designerId: String? = null
        var subDesignerIds: List<String>? = null
        var categories: List<String>? = null
        var mainDesigner: BeautyStyleResponse.MainDesigner? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A return of -1 means the key is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    styleId = stringAdapter.fromJson(reader)
                    // A key present with JSON null fails here, before the rest of the object is
                    // read.
                    if (styleId == null) {
                        throw Util.unexpectedNull("styleId", "styleId", reader)
                    }
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                2 -> {
                    images = imagesAdapter.fromJson(reader)
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", reader)
                    }
                }

                // hashTags, placeName, description and subDesignerIds may hold null without an
                // error.
                3 -> hashTags = hashTagsAdapter.fromJson(reader)
                4 -> placeName = placeNameAdapter.fromJson(reader)
                5 -> description = placeNameAdapter.fromJson(reader)
                6 -> {
                    designerId = stringAdapter.fromJson(reader)
                    if (designerId == null) {
                        throw Util.unexpectedNull("designerId", "designerId", reader)
                    }
                }

                7 -> subDesignerIds = hashTagsAdapter.fromJson(reader)
                8 -> {
                    categories = categoriesAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                }

                9 -> {
                    // Optional, with no null check.
                    mainDesigner = mainDesignerAdapter.fromJson(reader)
                }

                -1 -> {
                    // Both calls are needed so the reader moves past the unknown key and its
                    // value, whatever shape that value has.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required checks run after the closing brace. An object that lacks "title", for example,
        // is read to its end before missingProperty is thrown.
        reader.endObject()
        // Arguments are positional, so their order must match the constructor of BeautyNailStyle.
        // Each elvis throw fires only when that key never appeared, because an explicit null has
        // already thrown inside the loop.
        return BeautyStyleResponse.BeautyNailStyle(
            styleId ?: throw Util.missingProperty("styleId", "styleId", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            images ?: throw Util.missingProperty("images", "images", reader),
            hashTags,
            placeName,
            description,
            designerId ?: throw Util.missingProperty("designerId", "designerId", reader),
            subDesignerIds,
            categories ?: throw Util.missingProperty("categories", "categories", reader),
            mainDesigner
        )
    }

    /**
     * Emits the keys in the same order that options lists them, passing each property to the
     * delegate used for it in fromJson.
     */
    override fun toJson(writer: JsonWriter, value: BeautyStyleResponse.BeautyNailStyle?) {
        // Only non-null values can be written directly; nullSafe() is needed to accept null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("styleId")
        stringAdapter.toJson(writer, value.styleId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("hashTags")
        hashTagsAdapter.toJson(writer, value.hashTags)
        writer.name("placeName")
        placeNameAdapter.toJson(writer, value.placeName)
        writer.name("description")
        placeNameAdapter.toJson(writer, value.description)
        writer.name("designerId")
        stringAdapter.toJson(writer, value.designerId)
        writer.name("subDesignerIds")
        hashTagsAdapter.toJson(writer, value.subDesignerIds)
        writer.name("categories")
        categoriesAdapter.toJson(writer, value.categories)
        writer.name("mainDesigner")
        mainDesignerAdapter.toJson(writer, value.mainDesigner)
        writer.endObject()
    }

    /**
     * Capacity 57 matches the output exactly: 21 prefix characters, 35 for
     * "BeautyStyleResponse.BeautyNailStyle" and the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("BeautyStyleResponse.BeautyNailStyle")
        append(')')
    }
}
