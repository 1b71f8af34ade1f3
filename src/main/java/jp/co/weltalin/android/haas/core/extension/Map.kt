/*
 * Copies the entries whose value is non-null into a new map, narrowing the value type.
 */
package jp.co.weltalin.android.haas.core.extension

inline fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val destination = mutableMapOf<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            destination[key] = value
        }
    }
    return destination
}
