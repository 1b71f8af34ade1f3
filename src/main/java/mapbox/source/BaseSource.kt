/*
 * Keeps a source's properties keyed by name, seeded with type set to geojson. It turns them into
 * one bindgen Value map or into a text form.
 */
package mapbox.source

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleManager
import mapbox.property.Property
import mapbox.style.SourceBinding

/**
 * Base source class for Mapbox style sources.
 */
abstract class BaseSource(val sourceId: String) : SourceBinding {
    var styleManager: MapboxStyleManager? = null

    val sourceProperties: HashMap<String, Property<*>> by lazy {
        hashMapOf<String, Property<*>>().apply { put("type", Property("type", "geojson")) }
    }

    fun toBindgenValue(): Value {
        // A new map is built on every call. Entries are keyed by each Property's own name, not by
        // its key in sourceProperties.
        return Value(hashMapOf<String, Value>().apply {
            sourceProperties.values.forEach {
                put(it.name, it.value)
            }
        })
    }

    /**
     * Properties held for the source while it is not bound to a `MapboxStyleManager`.
     */
    val placeholderProperties: HashMap<String, Property<*>> by lazy {
        hashMapOf()
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("[sourceId = ").append(sourceId).append(", ")
            // Properties appear in HashMap iteration order, not insertion order.
            append(sourceProperties.values.joinToString(", ") {
                "${it.name} = ${it.value}"
            })
            append("}]")
        }.toString()
    }
}
