/*
 * Maps a CmsMenu to and from a JSON object with Moshi. fromJson collects each known key into a
 * local variable, skips unknown keys, and builds the menu after the object closes. toJson writes
 * all nine keys in declaration order. Only name is enforced: a null or absent name throws, while
 * the other eight properties keep whatever value or null they were given. Four delegate adapters,
 * picked by property type, do the actual reading and writing.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.place.response.CmsMenu.CmsMenuMedia

class CmsMenuJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CmsMenu>() {

    /**
     * Branch numbers in fromJson are positions in this list, so the keys must stay in this order,
     * with name at index 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "typeLabel", "name",
            "description", "mediaList", "price", "isRecommended", "isTakeoutAvailable",
            "isDeliveryAvailable")

    /**
     * Used for type, typeLabel, description and price; a null it returns is stored as is.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * Used only for name, whose null result is turned into an error in fromJson.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val mediaListAdapter: JsonAdapter<List<CmsMenuMedia>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CmsMenuMedia::class.java),
            emptySet(), "mediaList")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null for any of the three flags reads
     * as null instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isRecommended")

    override fun fromJson(reader: JsonReader): CmsMenu {

        reader.beginObject()

        var type: String? = null
        var typeLabel: String? = null
        var name: String? = null
        var description: String? = null
        var mediaList: List<CmsMenuMedia>? = null
        var price: String? = null
        var isRecommended: Boolean? = null
        var isTakeoutAvailable: Boolean? = null
        var isDeliveryAvailable: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                }
                1 -> {
                    typeLabel = stringAdapter.fromJson(reader)
                }
                2 -> {
                    // name is the only field with a null check; a JSON null here throws at once.
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                }
                4 -> {
                    // Each element is read through the CmsMenuMedia adapter, which itself requires
                    // imageUrlMap.
                    mediaList = mediaListAdapter.fromJson(reader)
                }
                5 -> {
                    price = stringAdapter.fromJson(reader)
                }
                6 -> {
                    isRecommended = booleanAdapter.fromJson(reader)
                }
                7 -> {
                    isTakeoutAvailable = booleanAdapter.fromJson(reader)
                }
                8 -> {
                    isDeliveryAvailable = booleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unmatched keys are skipped together with their values so the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An object holding only name yields a menu whose other eight properties are null.
        return CmsMenu(
            type = type,
            typeLabel = typeLabel,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            mediaList = mediaList,
            price = price,
            isRecommended = isRecommended,
            isTakeoutAvailable = isTakeoutAvailable,
            isDeliveryAvailable = isDeliveryAvailable
        )
    }

    override fun toJson(writer: JsonWriter, value_: CmsMenu?) {

        // A null menu cannot be written directly; it has to go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("type")
        // Null properties are still given a name here; whether the pair appears in the output
        // depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.type)

        writer.name("typeLabel")
        stringAdapter.toJson(writer, value_.typeLabel)

        writer.name("name")
        nameAdapter.toJson(writer, value_.name)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("mediaList")
        mediaListAdapter.toJson(writer, value_.mediaList)

        writer.name("price")
        stringAdapter.toJson(writer, value_.price)

        writer.name("isRecommended")
        booleanAdapter.toJson(writer, value_.isRecommended)

        writer.name("isTakeoutAvailable")
        booleanAdapter.toJson(writer, value_.isTakeoutAvailable)

        writer.name("isDeliveryAvailable")
        booleanAdapter.toJson(writer, value_.isDeliveryAvailable)

        writer.endObject()
    }

    override fun toString(): String {
        // 29 is the exact length: 21 prefix characters, 7 for CmsMenu and the closing parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("CmsMenu")
            append(')')
        }
    }
}
