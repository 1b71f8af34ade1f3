/*
 * Base contract for map plugins: initialize, attach to a MapPluginContext, and dispose.
 */
package map.plugin

interface MapPlugin {

    fun initialize()

    fun attach(context: MapPluginContext)

    fun dispose()
}
