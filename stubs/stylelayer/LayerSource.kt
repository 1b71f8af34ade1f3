/*
 * Stand-in part of the Mapbox style extension's Layer (renamed package; the SDK is not served):
 * the source id that a layer is built with.
 */
package stylelayer

abstract class LayerSource {
    @JvmField
    var `sourceId-builder`: String? = null

    /** The source id (the map's feature queries read the layer's data from it). */
    fun getSourceId(): String? = `sourceId-builder`
}
