/*
 * Turns the result of a map tap's rendered-feature query into one selection on the route map
 * activity. The source ids of all hit features are collected, and the first match wins in a fixed
 * order: start pin, goal pin, spot pin, primary targets, then secondary targets.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback

/**
 * 路線図地図上のクリックを検知するためのリスナー.
 *
 */
class RailmapQueryCallback(
    private val activity: RailmapActivity,
    private val primaryTargets: ArrayList<String>,
    private val secondaryTargets: ArrayList<String>
) : QueryRenderedFeaturesCallback {

    override fun run(expected: Expected<String, List<QueriedRenderedFeature>>) {
        // Does nothing once the activity is closing, or when the query failed or hit no feature.
        if (activity.isFinishing || activity.isDestroyed ||
            expected.value == null || expected.value!!.isEmpty()
        ) return

        val sourceIds = ArrayList<String>()

        for (i in 0 until expected.value!!.size) {
            sourceIds.add(
                expected.value!![i].queriedFeature.source
            )
        }
        if (sourceIds.contains("start-pin" + "-source-id")) {
            activity.selectPoint(activity.startData)
        } else if (sourceIds.contains("goal-pin" + "-source-id")) {
            activity.selectPoint(activity.goalData)

        } else if (sourceIds.contains("spot-pin" + "-source-id")) {
            activity.selectStation("spot-pin", activity.spotData)

        } else {
            // Target lists run parallel to the activity's station lists: with targets [a, b] and a
            // hit on b-source-id, b is paired with primaryStations[1].
            for (i in primaryTargets.indices) {
                if (sourceIds.contains(primaryTargets[i] + "-source-id")) {
                    activity.selectStation(primaryTargets[i], activity.primaryStations[i])
                    return
                }
            }
            for (i in secondaryTargets.indices) {
                if (sourceIds.contains(secondaryTargets[i] + "-source-id")) {
                    activity.selectStation(secondaryTargets[i], activity.secondaryStations[i])
                    return
                }
            }
        }
    }
}
