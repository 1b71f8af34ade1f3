package conversion

import com.mapbox.bindgen.Value

object EveLog {
    /**
     * Converts a plain value (string, number, boolean, list or map) to a style Value; a Value
     * is returned as it is.
     */
    fun toValue(value: Any?): Value = when (value) {
        is Value -> value
        is String -> Value(value)
        is Boolean -> Value(value)
        is Int, is Long, is Short, is Byte -> Value((value as Number).toLong())
        is Number -> Value(value.toDouble())
        is List<*> -> Value(value.map { toValue(it) })
        is Map<*, *> -> Value(HashMap(value.entries.associate { (k, v) -> k.toString() to toValue(v) }))
        else -> throw IllegalArgumentException("Unsupported style value: $value")
    }
}
