/*
 * Gives access to a map view and toggles its scale.
 */
package app.mapview

interface ScaleController {
    fun getMapView(): BaseMapView?
    fun toggleScale()
}
