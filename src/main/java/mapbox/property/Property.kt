package mapbox.property

import com.mapbox.bindgen.Value

/**
 * A named style property whose raw value is held as a style [Value].
 */
class Property<T>(val name: String, val rawValue: T) {
    val value: Value = when (rawValue) {
        is Value -> rawValue
        is String -> Value(rawValue)
        is Boolean -> Value(rawValue)
        is Int -> Value(rawValue.toLong())
        is Long -> Value(rawValue)
        is Number -> Value(rawValue.toDouble())
        else -> throw IllegalArgumentException("Unsupported value for $name: $rawValue")
    }
}
