/*
 * Converts SanitaryMeasure to and from a JSON object with optional messages and etcMessage
 * members. messages is read as a List<String> through a parameterised list adapter, and etcMessage
 * through a String adapter, both from the given Moshi. Either member may be missing, which leaves
 * the field null; unknown keys are skipped and repeated keys keep the last value.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SanitaryMeasureJsonAdapter(moshi: Moshi) : JsonAdapter<SanitaryMeasure>() {
    private val nameOptions = JsonReader.Options.of("messages", "etcMessage")

    /**
     * Types.newParameterizedType supplies the element type String, which List::class.java alone
     * would lose.
     */
    private val messagesAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "messages"
        )
    private val etcMessageAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "etcMessage")

    override fun fromJson(reader: JsonReader): SanitaryMeasure {
        var messages: List<String>? = null
        var etcMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> messages = messagesAdapter.fromJson(reader)
                1 -> etcMessage = etcMessageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SanitaryMeasure(
            messages = messages,
            etcMessage = etcMessage
        )
    }

    override fun toJson(writer: JsonWriter, value: SanitaryMeasure?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, in the order messages then etcMessage; how a null field
        // is rendered depends on the two adapters.
        writer.beginObject()
        writer.name("messages")
        messagesAdapter.toJson(writer, value.messages)
        writer.name("etcMessage")
        etcMessageAdapter.toJson(writer, value.etcMessage)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SanitaryMeasure").append(')')
    }
}
