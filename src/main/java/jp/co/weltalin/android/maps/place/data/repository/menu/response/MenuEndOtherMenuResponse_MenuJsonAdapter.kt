/*
 * Converts between JSON objects and MenuEndOtherMenuResponse.Menu values, reading and writing nine
 * fields. The constructor gets one delegate adapter per field type from the supplied Moshi, and
 * fromJson and toJson reuse them on every call. fromJson gathers fields into nullable locals as
 * names arrive in any order. It builds the Menu only after the object closes, so every field must
 * be present and non-null. toJson writes the nine names in one fixed order and hands the nested
 * ratings object and the media list to the adapters Moshi returned.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.MediaImage

class MenuEndOtherMenuResponse_MenuJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MenuEndOtherMenuResponse.Menu>() {
    /**
     * Name table matched by selectName, where each name's position is its branch number in
     * fromJson (for example "rating" is 4), so inserting or reordering a name here means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "price",
        "reviewCount", "rating", "ratings", "mediaItems", "isServiceable", "lastModified")

    /**
     * One String adapter serves id, name, price and lastModified, even though it is looked up with
     * the name "id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "reviewCount")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "rating")

    private val ratingsAdapter: JsonAdapter<MenuEndOtherMenuResponse.Ratings> =
        moshi.adapter(MenuEndOtherMenuResponse.Ratings::class.java, emptySet(), "ratings")

    /**
     * The list is requested as a parameterized List<MediaImage> type so Moshi resolves an adapter
     * that reads each element as a MediaImage, not a raw List.
     */
    private val mediaImagesAdapter: JsonAdapter<List<MediaImage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaImage::class.java),
            emptySet(), "mediaItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isServiceable")

    /**
     * Capacity 51 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 29 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("MenuEndOtherMenuResponse.Menu").append(')')
    }

    override fun fromJson(reader: JsonReader): MenuEndOtherMenuResponse.Menu {
        // Null in these locals means "not read yet"; an explicit JSON null throws inside the loop,
        // so a null left after the loop can only mean the name was absent.
        var id: String? = null
        var price: String? = null
        var name: String? = null
        var ratings: MenuEndOtherMenuResponse.Ratings? = null
        var lastModified: String? = null
        var rating: Double? = null
        var reviewCount: Int? = null
        var mediaItems: List<MediaImage>? = null
        var isServiceable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for an unknown name; if a name
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A key that is present with a JSON null value fails here with an error
                        // naming the field, before any Menu is built.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    price = this.stringAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                3 -> {
                    reviewCount = this.intAdapter.fromJson(reader)
                    if (reviewCount == null) {
                        throw Util.unexpectedNull("reviewCount", "reviewCount", reader)
                    }
                }

                4 -> {
                    rating = this.doubleAdapter.fromJson(reader)
                    if (rating == null) {
                        throw Util.unexpectedNull("rating", "rating", reader)
                    }
                }

                5 -> {
                    ratings = this.ratingsAdapter.fromJson(reader)
                    if (ratings == null) {
                        throw Util.unexpectedNull("ratings", "ratings", reader)
                    }
                }

                6 -> {
                    mediaItems = this.mediaImagesAdapter.fromJson(reader)
                    if (mediaItems == null) {
                        throw Util.unexpectedNull("mediaItems", "mediaItems", reader)
                    }
                }

                7 -> {
                    isServiceable = this.booleanAdapter.fromJson(reader)
                    if (isServiceable == null) {
                        throw Util.unexpectedNull("isServiceable", "isServiceable", reader)
                    }
                }

                8 -> {
                    lastModified = this.stringAdapter.fromJson(reader)
                    if (lastModified == null) {
                        throw Util.unexpectedNull("lastModified", "lastModified", reader)
                    }
                }

                -1 -> {
                    // Both the unknown name and its whole value, even a nested object or array,
                    // are consumed so the loop continues at the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before building the result; any field that never appeared then
        // throws, and no partial Menu is returned.
        reader.endObject()
        // Absent fields are checked in argument order, so an object lacking both id and rating
        // reports id.
        return MenuEndOtherMenuResponse.Menu(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            reviewCount = reviewCount ?: throw Util.missingProperty("reviewCount", "reviewCount",
                reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
            ratings = ratings ?: throw Util.missingProperty("ratings", "ratings", reader),
            mediaItems = mediaItems ?: throw Util.missingProperty("mediaItems", "mediaItems",
                reader),
            isServiceable = isServiceable ?: throw Util.missingProperty("isServiceable",
                "isServiceable", reader),
            lastModified = lastModified ?: throw Util.missingProperty("lastModified",
                "lastModified", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MenuEndOtherMenuResponse.Menu?) {
        // Only non-null values can be written; a caller that may hold null needs this adapter's
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine fields are always written, in the same order as the options table, because none
        // of them can be null.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("price")
        this.stringAdapter.toJson(writer, value.price)
        writer.name("reviewCount")
        this.intAdapter.toJson(writer, value.reviewCount)
        writer.name("rating")
        this.doubleAdapter.toJson(writer, value.rating)
        writer.name("ratings")
        this.ratingsAdapter.toJson(writer, value.ratings)
        writer.name("mediaItems")
        this.mediaImagesAdapter.toJson(writer, value.mediaItems)
        writer.name("isServiceable")
        this.booleanAdapter.toJson(writer, value.isServiceable)
        writer.name("lastModified")
        this.stringAdapter.toJson(writer, value.lastModified)
        writer.endObject()
    }
}
