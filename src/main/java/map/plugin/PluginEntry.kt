/*
 * Abstract pairing of a plugin id with an optional plugin instance. Equality needs the same
 * concrete subclass and the same pluginId, and ignores pluginInstance, so a Default and an
 * Alternate entry with the same id differ. hashCode is 31 plus the id's hash, which stays
 * consistent with that.
 */
package map.plugin

abstract class PluginEntry(val pluginId: String, val pluginInstance: MapPlugin?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PluginEntry
        if (pluginId != other.pluginId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 31 + pluginId.hashCode()
        return result
    }

    override fun toString(): String {
        return "pluginId = $pluginId" +
                ", pluginInstance = ${pluginInstance?.javaClass}"
    }

    class DefaultPluginEntry(pluginId: String, pluginInstance: MapPlugin?) :
        PluginEntry(pluginId, pluginInstance)

    class AlternatePluginEntry(pluginId: String, pluginInstance: MapPlugin?) :
        PluginEntry(pluginId, pluginInstance)
}
