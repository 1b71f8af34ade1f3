/*
 * Reads and writes one designer entry, the element type of the items list. designerId, type,
 * nickName and hasEndPage are required, so a JSON null or a missing key throws. yomi, position,
 * profileImage, description and careerPeriod are optional and stay null when absent or null.
 * Values collect in locals while keys arrive in any order, and the Item is built once the object
 * is closed.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaceDesignersResponse_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceDesignersResponse.Item>() {
    /**
     * Position in this list is the branch number in fromJson, e.g. "profileImage" is 5 and
     * "hasEndPage" 8, so reordering names means renumbering the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("designerId", "type", "nickName", "yomi", "position", "profileImage", "description", "careerPeriod", "hasEndPage")

    /**
     * One adapter serves all three required string fields; the last argument only names a field
     * for error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "designerId")

    /**
     * Same String lookup as stringAdapter; only the nullable declared type and the lack of a null
     * check in fromJson make these fields optional.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "yomi")

    private val profileUrlAdapter: JsonAdapter<ProfileUrl> = moshi.adapter(ProfileUrl::class.java,
            emptySet(), "profileImage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasEndPage")

    override fun fromJson(reader: JsonReader): PlaceDesignersResponse.Item {
        reader.beginObject()
        var designerId: String? = null
        var type: String? = null
        var nickName: String? = null
        var yomi: String? = null
        var position: String? = null
        var profileImage: ProfileUrl? = null
        var description: String? = null
        var careerPeriod: String? = null
        var hasEndPage: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> designerId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("designerId", "designerId", reader)
                1 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> nickName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nickName", "nickName", reader)
                // No null check here, so an explicit JSON null leaves the field null, just as an
                // absent key does.
                3 -> yomi = nullableStringAdapter.fromJson(reader)
                4 -> position = nullableStringAdapter.fromJson(reader)
                // The adapter's result is kept as returned, with no null check.
                5 -> profileImage = profileUrlAdapter.fromJson(reader)
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> careerPeriod = nullableStringAdapter.fromJson(reader)
                8 -> hasEndPage = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasEndPage", "hasEndPage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with only designerId, type and nickName gets through the loop but
        // throws missingProperty for hasEndPage.
        return PlaceDesignersResponse.Item(
                designerId = designerId ?: throw Util.missingProperty("designerId", "designerId",
                reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                nickName = nickName ?: throw Util.missingProperty("nickName", "nickName", reader),
                yomi = yomi,
                position = position,
                profileImage = profileImage,
                description = description,
                careerPeriod = careerPeriod,
                hasEndPage = hasEndPage ?: throw Util.missingProperty("hasEndPage", "hasEndPage",
                reader)
        )
    }

    /**
     * Writes every field in the same order as options, optional ones included; a null Item throws
     * before writing.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceDesignersResponse.Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("designerId")
        stringAdapter.toJson(writer, value_.designerId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("yomi")
        nullableStringAdapter.toJson(writer, value_.yomi)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("profileImage")
        profileUrlAdapter.toJson(writer, value_.profileImage)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("careerPeriod")
        nullableStringAdapter.toJson(writer, value_.careerPeriod)
        writer.name("hasEndPage")
        booleanAdapter.toJson(writer, value_.hasEndPage)
        writer.endObject()
    }

    /**
     * Capacity 49 matches the text: 21 prefix characters, 27 for the type name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PlaceDesignersResponse.Item").append(')')
    }
}
