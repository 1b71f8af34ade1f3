/*
 * Moshi adapter pair that reads and writes org.json JSONObject values as JSON objects. It is
 * registered on OBJECT_MAPPER in UtilKt.
 */
package jp.co.weltalin.android.silop.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import org.json.JSONException
import org.json.JSONObject

internal object JSONObjectAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): JSONObject? {
        // Reads the whole value. Only a JSON object becomes a JSONObject, while arrays, scalars,
        // null or a JSONException give null. Moshi reads numbers as Double, so 1 comes back as
        // 1.0.
        return when (val value = reader.readJsonValue()) {
            is Map<*, *> -> try {
                @Suppress("UNCHECKED_CAST")
                JSONObject(value as Map<String, Any>)
            } catch (_: JSONException) {
                // ignore
                null
            }
            else -> {
                null
            }
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            for (key in value.keys()) {
                val o = value.get(key)
                // Only Int, Double, String and Boolean values keep their JSON type. Any other
                // value, such as a Long or a nested object, is written as its toString text, so
                // {"a":{"b":1}} writes "a" as a string.
                when (o) {
                    is Int -> writer.name(key).value(o)
                    is Double -> writer.name(key).value(o)
                    is String -> writer.name(key).value(o)
                    is Boolean -> writer.name(key).value(o)
                    else -> writer.name(key).value(o.toString())
                }
            }
            writer.endObject()
        }
    }
}
