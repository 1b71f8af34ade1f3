package navimap

import jp.co.weltalin.android.walk.navi.view.YWMapBaseView

/**
 * A floor picked in the floor selector: the indoor layers show it, and the map's listener hears it.
 */
class FloorSelectionHandler(private val view: YWMapBaseView) : (Int) -> Any? {
    override fun invoke(floorId: Int): Any? {
        view.layerProvider?.onFloorChanged(floorId)
        view.listener?.onFloorSelected(floorId)
        return null
    }
}
