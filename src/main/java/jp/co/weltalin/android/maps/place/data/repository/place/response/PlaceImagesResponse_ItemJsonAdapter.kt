/*
 * Reads and writes PlaceImagesResponse.Item JSON objects through Moshi. fromJson collects each of
 * the nine keys into a nullable local, then builds the Item. It throws for any required field that
 * never appeared, while absent optional fields stay null. Field adapters are fetched once at
 * construction and shared: one nullable String adapter serves all four optional text fields, and
 * the Date adapter serves both timestamps. toJson writes the nine keys in the same order as
 * options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

class PlaceImagesResponse_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceImagesResponse.Item>() {
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("PlaceImagesResponse.Item").append(')')
     }

    /**
     * Indices 0 to 8 follow this order and must line up with the when branches below; for example,
     * the key "kuchikomiId" yields 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gid",
            "createdAt",
            "updatedAt",
            "imageId",
            "kuchikomiId",
            "imageUrlMap",
            "isCmsSource",
            "sourceName",
            "sourceUrl")

    /**
     * Typed as nullable String, so it both returns and accepts null; it is used for gid,
     * kuchikomiId, sourceName and sourceUrl.
     */
    private val gidAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "gid")

    /**
     * Also serves updatedAt, since both timestamps are Date.
     */
    private val createdAtAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "createdAt")

    private val imageIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imageId")

    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap> = moshi.adapter(ImageUrlMap::class.java,
            emptySet(), "imageUrlMap")

    private val isCmsSourceAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isCmsSource")

    override fun fromJson(reader: JsonReader): PlaceImagesResponse.Item {
        var gid: String? = null
        var createdAt: Date? = null
        var updatedAt: Date? = null
        var imageId: String? = null
        var kuchikomiId: String? = null
        var imageUrlMap: ImageUrlMap? = null
        var isCmsSource: Boolean? = null
        var sourceName: String? = null
        var sourceUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An optional field: null, whether explicit or from an absent key, is kept as is
                // with no check.
                0 -> gid = gidAdapter.fromJson(reader)
                // A required field rejects an explicit null right away with unexpectedNull; an
                // absent key is caught only after the loop, by missingProperty.
                1 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "createdAt", reader)
                2 -> updatedAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                        "updatedAt", reader)
                3 -> imageId = imageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
                        "imageId", reader)
                4 -> kuchikomiId = gidAdapter.fromJson(reader)
                5 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrlMap",
                        "imageUrlMap", reader)
                6 -> isCmsSource = isCmsSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCmsSource",
                        "isCmsSource", reader)
                7 -> sourceName = gidAdapter.fromJson(reader)
                8 -> sourceUrl = gidAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well, so the loop resumes at the next key and
                    // unknown keys never make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in constructor argument order, so an object holding only
        // imageId reports createdAt as the missing property.
        return PlaceImagesResponse.Item(
                gid = gid,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
                imageId = imageId ?: throw Util.missingProperty("imageId", "imageId", reader),
                kuchikomiId = kuchikomiId,
                imageUrlMap = imageUrlMap ?: throw Util.missingProperty("imageUrlMap", "imageUrlMap",
                        reader),
                isCmsSource = isCmsSource ?: throw Util.missingProperty("isCmsSource", "isCmsSource",
                        reader),
                sourceName = sourceName,
                sourceUrl = sourceUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceImagesResponse.Item?) {
        // A top-level null item cannot be written; callers that need null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gid")
        gidAdapter.toJson(writer, value_.gid)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt")
        createdAtAdapter.toJson(writer, value_.updatedAt)
        writer.name("imageId")
        imageIdAdapter.toJson(writer, value_.imageId)
        writer.name("kuchikomiId")
        // Nullable fields are still named here; whether a null value is written under its name
        // depends on the writer's serializeNulls setting.
        gidAdapter.toJson(writer, value_.kuchikomiId)
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value_.imageUrlMap)
        writer.name("isCmsSource")
        isCmsSourceAdapter.toJson(writer, value_.isCmsSource)
        writer.name("sourceName")
        gidAdapter.toJson(writer, value_.sourceName)
        writer.name("sourceUrl")
        gidAdapter.toJson(writer, value_.sourceUrl)
        writer.endObject()
    }
}
