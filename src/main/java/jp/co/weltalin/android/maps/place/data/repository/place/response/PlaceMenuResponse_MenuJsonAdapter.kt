/*
 * Converts JSON to and from PlaceMenuResponse.Menu with Moshi. Delegate adapters for each property
 * type come from the Moshi instance at construction. fromJson reads the seven keys in any order
 * into nullable locals and skips unknown keys. After endObject it requires id, name and mediaItems
 * before building the Menu. toJson writes all seven keys in the options order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.Date

import jp.co.weltalin.android.maps.place.data.repository.common.response.MediaImage

@Suppress("unused")
class PlaceMenuResponse_MenuJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceMenuResponse.Menu>() {
    /**
     * A key's index in this list is what selectName returns (0 id, 1 name, through 6
     * lastModified), and the when branches depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "price", "reviewCount", "rating", "mediaItems", "lastModified")
    /**
     * This String adapter also serves name, in both fromJson and toJson, since both are String
     * properties.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val priceAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "price")
    /**
     * Boxed Integer and Double adapters let reviewCount and rating be null.
     */
    private val reviewCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "reviewCount")
    private val ratingAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rating")
    private val mediaItemsAdapter: JsonAdapter<List<MediaImage>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, MediaImage::class.java), emptySet(), "mediaItems"
    )
    private val lastModifiedAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "lastModified")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlaceMenuResponse.Menu {
        var lastModified: Date? = null
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var price: String? = null
        var reviewCount: Int? = null
        var rating: Double? = null
        var mediaItems: List<MediaImage>? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped in full, name then value, which keeps the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // Required keys can fail in two ways. An explicit null throws unexpectedNull
                    // here, while an absent key throws missingProperty after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = idAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                // Optional keys treat a JSON null and an absent key alike as null. Menu's
                // constructor defaults are never used, because every argument is passed
                // explicitly.
                2 -> price = priceAdapter.fromJson(reader)
                3 -> reviewCount = reviewCountAdapter.fromJson(reader)
                4 -> rating = ratingAdapter.fromJson(reader)
                5 -> {
                    mediaItems = mediaItemsAdapter.fromJson(reader)
                    if (mediaItems == null) {
                        throw Util.unexpectedNull("mediaItems", "mediaItems", reader)
                    }
                }
                6 -> lastModified = lastModifiedAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Checks run id, name, mediaItems and stop at the first gap, so {"id":"m1"} reports name
        // as missing. Past these checks, the three locals are smart-cast to non-null for the
        // constructor.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        } else if (mediaItems == null) {
            throw Util.missingProperty("mediaItems", "mediaItems", reader)
        }
        return PlaceMenuResponse.Menu(id, name, price, reviewCount, rating, mediaItems, lastModified)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PlaceMenuResponse.Menu?) {
        if (value == null) {
            // Writing a null Menu requires wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            idAdapter.toJson(writer, value.id)
            writer.name("name")
            idAdapter.toJson(writer, value.name)
            writer.name("price")
            priceAdapter.toJson(writer, value.price)
            writer.name("reviewCount")
            reviewCountAdapter.toJson(writer, value.reviewCount)
            writer.name("rating")
            ratingAdapter.toJson(writer, value.rating)
            writer.name("mediaItems")
            mediaItemsAdapter.toJson(writer, value.mediaItems)
            writer.name("lastModified")
            lastModifiedAdapter.toJson(writer, value.lastModified)
            writer.endObject()
        }
    }

    /**
     * Capacity 44 is exactly 21 prefix characters, 22 for the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PlaceMenuResponse.Menu").append(')')
    }
}
