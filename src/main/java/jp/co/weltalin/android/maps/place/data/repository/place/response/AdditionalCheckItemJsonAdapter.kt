/*
 * Converts a check list entry to and from AdditionalCheckItem with Moshi; the entry is a JSON
 * object with id, label and a boolean value. All three properties are required: fromJson throws as
 * soon as one is present but null, and after the object ends it throws if one never appeared. One
 * String adapter serves both id and label, and toJson writes the three keys in the same order as
 * options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdditionalCheckItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdditionalCheckItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Built for the primitive boolean type, to match the non-null value property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "value")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AdditionalCheckItem").append(')')
    }

    override fun fromJson(reader: JsonReader): AdditionalCheckItem {
        var id: String? = null
        var label: String? = null
        var value_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                // The first argument is the name used in the error message, and the second is the
                // JSON key.
                2 -> value_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","label":"b"} reaches this point with value_ still null, so it throws
        // missingProperty for value; unknown keys never cause an error.
        return AdditionalCheckItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * A null item throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, item: AdditionalCheckItem?) {
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, item.id)
        writer.name("label")
        stringAdapter.toJson(writer, item.label)
        writer.name("value")
        booleanAdapter.toJson(writer, item.value)
        writer.endObject()
    }
}
