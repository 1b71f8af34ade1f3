/*
 * Converts JSON objects to and from PlaceMenuBookResponse.Photo with Moshi's streaming reader and
 * writer. The constructor fetches one delegate adapter per property from the Moshi instance.
 * fromJson accepts keys in any order, stores them in locals and checks the required ones only
 * after the object closes. toJson writes the four keys in a fixed order.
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

import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

@Suppress("unused")
class PlaceMenuBookResponse_PhotoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceMenuBookResponse.Photo>() {
    /**
     * A key's position in this list is the index selectName returns (0 id up to 3 dataSources), so
     * changing the order means renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrlMap", "createdAt", "dataSources")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap?> = moshi.adapter(ImageUrlMap::class.java, emptySet(), "imageUrlMap")
    private val createdAtAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "createdAt")
    /**
     * The parameterized List type lets Moshi choose an adapter that decodes each array element as
     * a DataSource.
     */
    private val dataSourcesAdapter: JsonAdapter<List<DataSource>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DataSource::class.java), emptySet(), "dataSources"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlaceMenuBookResponse.Photo {
        var createdAt: Date? = null
        var dataSources: List<DataSource>? = null
        reader.beginObject()
        var id: String? = null
        var imageUrlMap: ImageUrlMap? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value alike, so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here. An absent key stays
                    // null and fails later through missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader)
                2 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    }
                }
                3 -> {
                    dataSources = dataSourcesAdapter.fromJson(reader)
                    if (dataSources == null) {
                        throw Util.unexpectedNull("dataSources", "dataSources", reader)
                    }
                }
                else -> continue
            }
        }
        reader.endObject()
        // Checks run id, createdAt, dataSources and report only the first gap, so
        // {"id":"a","dataSources":[]} fails on createdAt. imageUrlMap may be absent or null
        // without error.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (createdAt == null) {
            throw Util.missingProperty("createdAt", "createdAt", reader)
        } else if (dataSources != null) {
            return PlaceMenuBookResponse.Photo(id, imageUrlMap, createdAt, dataSources)
        } else {
            throw Util.missingProperty("dataSources", "dataSources", reader)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PlaceMenuBookResponse.Photo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            idAdapter.toJson(writer, value.id)
            writer.name("imageUrlMap")
            imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
            writer.name("createdAt")
            createdAtAdapter.toJson(writer, value.createdAt)
            writer.name("dataSources")
            dataSourcesAdapter.toJson(writer, value.dataSources)
            writer.endObject()
        }
    }

    /**
     * Capacity 49 matches the result exactly: 21 prefix characters, 27 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PlaceMenuBookResponse.Photo").append(')')
    }
}
