/*
 * Converts between JSON objects and PlaceRecommendPlaceResponse.Item for Moshi. Four delegate
 * adapters serve eight fields: one shared nullable String adapter handles categoryName,
 * nearestStation, nearestArea, url and gid. fromJson collects values by the index selectName
 * returns, then builds the Item. It throws if name or rating is absent or null. toJson writes all
 * eight names in declaration order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

class PlaceRecommendPlaceResponse_ItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaceRecommendPlaceResponse.Item>() {
    /**
     * Positions run from 0 for imageUrlMap to 7 for gid and must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "imageUrlMap", "name", "categoryName", "nearestStation", "nearestArea", "rating", "url", "gid"
    )
    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap?> = moshi.adapter<ImageUrlMap?>(
        ImageUrlMap::class.java, setOf(), "imageUrlMap"
    )
    private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, setOf(), "name"
    )
    /**
     * One instance is reused for every nullable String field, though only categoryName is named
     * when it is fetched.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, setOf(), "categoryName"
    )
    private val ratingAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.java, setOf(), "rating"
    )

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("PlaceRecommendPlaceResponse.Item").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaceRecommendPlaceResponse.Item? {
        var imageUrlMap: ImageUrlMap? = null
        var name: String? = null
        var categoryName: String? = null
        var nearestStation: String? = null
        var nearestArea: String? = null
        // Kept as Double? so that null means the key was not seen, distinct from any real value
        // such as 0.0.
        var rating: Double? = null
        var url: String? = null
        var gid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader)
                1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                2 -> categoryName = stringAdapter.fromJson(reader)
                3 -> nearestStation = stringAdapter.fromJson(reader)
                4 -> nearestArea = stringAdapter.fromJson(reader)
                // rating has no default in Item, so a JSON null fails here just as a missing key
                // fails later.
                5 -> rating = ratingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rating", "rating", reader
                )
                6 -> url = stringAdapter.fromJson(reader)
                7 -> gid = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its value are both consumed so the loop can move on to
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"A","rating":3.5,"extra":1} yields name A and rating 3.5; every other
        // field is null and extra is skipped.
        return PlaceRecommendPlaceResponse.Item(
            imageUrlMap = imageUrlMap,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            categoryName = categoryName,
            nearestStation = nearestStation,
            nearestArea = nearestArea,
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
            url = url,
            gid = gid
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceRecommendPlaceResponse.Item?) {
        // Null is rejected here; nullSafe() handles nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("categoryName")
        stringAdapter.toJson(writer, value.categoryName)
        writer.name("nearestStation")
        stringAdapter.toJson(writer, value.nearestStation)
        writer.name("nearestArea")
        stringAdapter.toJson(writer, value.nearestArea)
        writer.name("rating")
        ratingAdapter.toJson(writer, value.rating)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("gid")
        stringAdapter.toJson(writer, value.gid)
        writer.endObject()
    }
}
