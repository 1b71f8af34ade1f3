package app.indoor.map

import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedRenderedFeature
import jp.co.weltalin.android.walk.navi.entity.IndoorInfo

/**
 * Indoor floor information callback.
 *
 * Processes queried features, builds IndoorInfo list,
 * and updates indoor floor display when the floor info changed.
 *
 * @param indoorProvider Indoor layer controller for state management
 */
class IndoorInfoCallback(
    private val indoorProvider: IndoorLayerController
) : (Expected<String, List<QueriedRenderedFeature>>) -> Unit {

    override fun invoke(expected: Expected<String, List<QueriedRenderedFeature>>) {
        // value is null on error. An error or an empty result still passes an empty list to
        // setFloorInfos.
        val features = expected.value
        val indoorInfoList = ArrayList<IndoorInfo>()

        if (features != null && !features.isEmpty()) {
            for (queriedFeature in features) {
                val feature = queriedFeature.queriedFeature.feature
                val facilityId = feature.getStringProperty("facility_id")

                // Skip features without a facility, and listed facilities unless all are allowed
                if (facilityId == null) continue
                if (!indoorProvider.filterDisabled) {
                    if (IndoorLayerController.facilityIds.contains(facilityId)) {
                        continue
                    }
                }

                // Features missing floor_id or floor_level are dropped. Only complete entries
                // reach the list.
                val floorId = feature.getNumberProperty("floor_id")
                if (floorId == null) continue

                val floorLevel = feature.getStringProperty("floor_level")
                if (floorLevel == null) continue

                // toInt throws if facility_id is not numeric.
                val info = IndoorInfo(facilityId.toInt())
                // A non-integer floor_id is truncated, e.g. 2.7 becomes 2. Each feature gets its
                // own IndoorInfo, so one facility can appear several times.
                info.putFloorMap(floorId.toInt(), floorLevel)
                indoorInfoList.add(info)
            }
        }

        // Update floor info (returns true if updated)
        val updated = indoorProvider.setFloorInfos(indoorInfoList)
        // The floor display is only refreshed when setFloorInfos reports a change.
        if (updated) {
            val floorInfos = indoorProvider.floorInfos
            indoorProvider.mapBaseView.updateIndoorFloors(floorInfos)
        }
    }
}
