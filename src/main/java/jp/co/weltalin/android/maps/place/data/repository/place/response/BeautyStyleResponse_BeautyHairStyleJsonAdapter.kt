/*
 * Converts between JSON objects and BeautyStyleResponse.BeautyHairStyle values for Moshi. The
 * constructor asks the Moshi instance for one delegate adapter per value type. fromJson walks the
 * object's keys, uses options to pick a branch, hands each value to a delegate, then checks the
 * required properties and builds the result. toJson writes all thirteen keys in a fixed order
 * through the same delegates. styleId, title, images, designerId and categories are required and
 * non-null; the other eight may be absent or null. Every field is a val, so an instance keeps no
 * mutable state between calls.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [BeautyStyleResponse.BeautyHairStyle] の JsonAdapter 実装
 */
class BeautyStyleResponse_BeautyHairStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeautyStyleResponse.BeautyHairStyle>() {
    /**
     * Key table for selectName. A key's position here is the number its when branch handles, for
     * example "hairLength" is index 10, so inserting or reordering names shifts every branch after
     * it.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "styleId", "title", "images", "hashTags", "placeName", "description", "designerId",
        "subDesignerIds", "categories", "mainDesigner", "hairLength", "gender", "targetAges"
    )
    /**
     * Shared String delegate for the required strings styleId, title and designerId. The "styleId"
     * label does not stop it being reused for the other two keys.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "styleId")
    val imagesAdapter = moshi.adapter<List<BeautyStyleResponse.StyleItemImage>>(
        Types.newParameterizedType(List::class.java, BeautyStyleResponse.StyleItemImage::class.java), emptySet(), "images"
    )
    /**
     * Also decodes subDesignerIds, which has the same List<String> type.
     */
    val hashTagsAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hashTags"
    )

    /**
     * Second String delegate, used for every optional string: placeName, description, hairLength,
     * gender and targetAges. Its callers accept a null result instead of throwing.
     */
    val placeNameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "placeName")

    val categoriesAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categories"
    )

    val mainDesignerAdapter = moshi.adapter<BeautyStyleResponse.MainDesigner>(BeautyStyleResponse.MainDesigner::class.java, emptySet(), "mainDesigner")

    /**
     * Every property starts as null. After the loop, null means the key never appeared or, for an
     * optional key, that it held JSON null. A repeated key overwrites the earlier value, so the
     * last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): BeautyStyleResponse.BeautyHairStyle {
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
        var hairLength: String? = null
        var gender: String? = null
        var targetAges: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    styleId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key is rejected at once, with the
                    // property name and the reader's path. A key that is absent is caught only
                    // after the loop.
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

                // Optional keys have no null check, so JSON null and an absent key both leave
                // null.
                3 -> hashTags = hashTagsAdapter.fromJson(reader)
                4 -> placeName = placeNameAdapter.fromJson(reader)
                5 -> description = placeNameAdapter.fromJson(reader)
                6 -> {
                    // Same rule as the other required keys, written with an elvis throw.
                    designerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("designerId", "designerId", reader)
                }

                7 -> subDesignerIds = hashTagsAdapter.fromJson(reader)
                8 -> {
                    categories = categoriesAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                }

                // mainDesigner is optional and is decoded by whatever adapter Moshi returned for
                // MainDesigner.
                9 -> {
                    mainDesigner = mainDesignerAdapter.fromJson(reader)
                }

                10 -> {
                    hairLength = placeNameAdapter.fromJson(reader)
                }

                11 -> {
                    gender = placeNameAdapter.fromJson(reader)
                }

                12 -> {
                    targetAges = placeNameAdapter.fromJson(reader)
                }

                -1 -> {
                    // An unknown key is consumed along with its value, so the reader sits on the
                    // next key. For example, {"extra":1} changes no property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The whole object is read before any required check runs, so a missing property is
        // reported only after the closing brace.
        reader.endObject()
        // Arguments are passed by position and must follow the constructor's parameter order.
        // Example: {"styleId":"s","title":"t","images":[],"designerId":"d","categories":[]} yields
        // a value whose eight optional properties are null. Removing "categories" from that input
        // makes this call throw missingProperty.
        return BeautyStyleResponse.BeautyHairStyle(
            styleId ?: throw Util.missingProperty("styleId", "styleId", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            images ?: throw Util.missingProperty("images", "images", reader),
            hashTags,
            placeName,
            description,
            designerId ?: throw Util.missingProperty("designerId", "designerId", reader),
            subDesignerIds,
            categories ?: throw Util.missingProperty("categories", "categories", reader),
            mainDesigner,
            hairLength,
            gender,
            targetAges
        )
    }

    /**
     * Writes every key in the same order as options, optional ones included. For a null property,
     * the delegate decides what is written.
     */
    override fun toJson(writer: JsonWriter, value: BeautyStyleResponse.BeautyHairStyle?) {
        // A null top-level value is refused. A caller that needs to write one must wrap the
        // adapter with nullSafe().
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
        writer.name("hairLength")
        placeNameAdapter.toJson(writer, value.hairLength)
        writer.name("gender")
        placeNameAdapter.toJson(writer, value.gender)
        writer.name("targetAges")
        placeNameAdapter.toJson(writer, value.targetAges)
        writer.endObject()
    }

    /**
     * 57 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 35 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("BeautyStyleResponse.BeautyHairStyle")
        append(')')
    }
}
