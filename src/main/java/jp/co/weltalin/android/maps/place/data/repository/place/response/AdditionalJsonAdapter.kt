/*
 * Converts the additional place details object to and from Additional with Moshi, treating every
 * property as optional. fromJson starts each property at null, overwrites it from whichever of the
 * three keys appear, and builds Additional from what was found. An empty object {} therefore
 * yields an instance with all three properties null. The list adapter is requested for
 * List<AdditionalCheckItem>, so Moshi decodes each element with the adapter it resolves for
 * AdditionalCheckItem. toJson writes the keys in the order checkList, additionalETCMessage,
 * parkingCapacity.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdditionalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Additional>() {
    /**
     * This order differs from the constructor parameters, and the indices 0 to 2 in fromJson
     * follow this list, not the class.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkList",
        "additionalETCMessage", "parkingCapacity")

    private val nullableListOfAdditionalCheckItemAdapter:
            JsonAdapter<List<AdditionalCheckItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        AdditionalCheckItem::class.java), emptySet(), "checkList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "additionalETCMessage")

    /**
     * javaObjectType asks for the adapter of the boxed Integer, the one that can yield null for
     * parkingCapacity.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "parkingCapacity")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Additional").append(')')
    }

    override fun fromJson(reader: JsonReader): Additional {
        var checkList: List<AdditionalCheckItem>? = null
        var additionalETCMessage: String? = null
        var parkingCapacity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There are no null checks here: a JSON null and a missing key both leave the
                // property null, and a repeated key keeps its last value.
                0 -> checkList = nullableListOfAdditionalCheckItemAdapter.fromJson(reader)
                1 -> additionalETCMessage = nullableStringAdapter.fromJson(reader)
                2 -> parkingCapacity = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Additional(
            checkList = checkList,
            additionalETCMessage = additionalETCMessage,
            parkingCapacity = parkingCapacity
        )
    }

    /**
     * Null properties are still named, and whether their null values are emitted depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Additional?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkList")
        nullableListOfAdditionalCheckItemAdapter.toJson(writer, value.checkList)
        writer.name("additionalETCMessage")
        nullableStringAdapter.toJson(writer, value.additionalETCMessage)
        writer.name("parkingCapacity")
        nullableIntAdapter.toJson(writer, value.parkingCapacity)
        writer.endObject()
    }
}
