/*
 * Stand-in part of the Mapbox style extension's Layer (renamed package; the SDK is not served):
 * the source id that a layer is built with.
 */
package stylelayer

abstract class LayerSource {
    @JvmField
    var `sourceId-builder`: String? = null
}
