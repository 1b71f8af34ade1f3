/*
 * Carries out the actions offered on a spot detail screen. These are dialling a number, showing a
 * station or its surroundings in MapDisplayActivity, opening a StationInfoFragment for a nearby
 * station, and turning the distance between two features into a whole number. Each click handler
 * first logs an event through the fragment with a label and a position, then either starts an
 * activity or posts a fragment through BaseFragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import app.banner.BaseFragment
import app.text.NumberParser
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import kotlin.math.ceil
import kotlin.math.max

class SpotDetailActionListener(private val fragment: SpotDetailFragment) :
    SpotDetailInfoLinearLayout.SpotDetailInfoListener {

    override fun onLinkClicked(tel: String?) {
        fragment.logEvent("tel", "0")
        // ACTION_DIAL only opens the dialer with the number filled in, and placing the call is
        // left to the user.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
        fragment.startActivity(intent)
    }

    override fun onStationClicked(stationData: StationData) {
        fragment.logEvent("addr", "0")
        fragment.startActivity(
            Intent(fragment.activity, MapDisplayActivity::class.java).apply {
                putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), stationData)
            }
        )
    }

    override fun onNameClicked(position: String, stationData: StationData?) {
        fragment.logEvent("nearst", position)
        val intent = Intent().apply {
            putExtra("station", stationData)
        }
        val intent2 = StationInfoFragment()
        val extras = intent.extras ?: Bundle()
        // The Intent built above has no data and no action, so key_uri and key_Action are stored
        // as null, and only the station extra carries content.
        extras.putParcelable("key_uri", intent.data)
        extras.putString("key_Action", intent.action)
        extras.putInt("REQUEST_CODE", 1)
        intent2.arguments = extras
        BaseFragment.postCategoryEvent(intent2)
    }

    override fun onNearbyStationsRequested(
        stationData: StationData?,
        stationCoordList: List<*>,
        busStopCoordList: ArrayList<*>
    ) {
        fragment.logEvent("stmap", "0")
        val intent = Intent(fragment.activity, MapDisplayActivity::class.java)
        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), stationData)
        intent.putExtra(
            ResourceTimeUtils.getStringRes(R.string.key_station_markers),
            ArrayList(stationCoordList)
        )
        intent.putExtra(
            ResourceTimeUtils.getStringRes(R.string.key_bus_stop_markers),
            ArrayList(busStopCoordList)
        )
        fragment.startActivity(intent)
    }

    override fun compareFeatures(startFeature: Feature, goalFeature: Feature): Int {
        // Creates the view model if it has not been created yet
        fragment.viewModel
        // Only the first geometry is read, with longitude first and latitude second in each
        // coordinate list.
        val start = toDoubles(startFeature.geometry?.get(0)?.coordinates)
        val goal = toDoubles(goalFeature.geometry?.get(0)?.coordinates)
        // Returns -1 when either coordinate list is null or has fewer than two entries. This
        // includes the case where every entry failed to parse.
        if (start == null || goal == null || start.size < 2 || goal.size < 2) {
            return -1
        }

        val startLon = start[0]
        val startLat = start[1]
        val goalLon = goal[0]
        val goalLat = goal[1]

        val results = FloatArray(3)
        Location.distanceBetween(startLat, startLon, goalLat, goalLon, results)
        // The straight-line distance in metres is divided by 70, rounded up and floored at 1. For
        // example, 150 m gives ceil(2.14) = 3, and 0 m gives 1.
        return max(1, ceil(results[0] / 70).toInt())
    }

    /**
     * Builds the same StationInfoFragment arguments as onNameClicked and differs only in the
     * logged event label.
     */
    override fun onRouteRequested(position: String, stationData: StationData?) {
        fragment.logEvent("nearbs", position)
        val intent = Intent().apply {
            putExtra("station", stationData)
        }
        val intent2 = StationInfoFragment()
        val extras = intent.extras ?: Bundle()
        extras.putParcelable("key_uri", intent.data)
        extras.putString("key_Action", intent.action)
        extras.putInt("REQUEST_CODE", 1)
        intent2.arguments = extras
        BaseFragment.postCategoryEvent(intent2)
    }

    /**
     * Returns the parsed values in input order and skips any entry that NumberParser cannot read,
     * so a result shorter than the input means some values were dropped.
     */
    private fun toDoubles(coordinates: List<String>?): ArrayList<Double>? {
        coordinates ?: return null
        val ret = ArrayList<Double>()
        for (coordinate in coordinates) {
            // NumberParser を使用する。
            NumberParser.parseDoubleOrNull(coordinate)?.let {
                ret.add(it)
            }
        }
        return ret
    }
}
