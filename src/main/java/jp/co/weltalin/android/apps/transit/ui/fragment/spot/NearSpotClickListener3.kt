/*
 * Turns a tap on a near-spot entry of the station screen into navigation to a spot list. Both
 * branches load the saved ConditionData, overwrite its start point with the current station's
 * coordinates and pass the serialized condition on with 3 as the origin value. The Station type
 * opens SpotListFragment2 directly; any other type first logs the click with its genre key and
 * opens SpotListFragment3 for its genre.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Bundle
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.api.data.ConditionData

class NearSpotClickListener3(val fragment: StationInfoFragment) : StationInfoNearSpotLinearLayout.NearSpotClickCallback {
    override fun onNearSpotSelected(spotType: StationInfoNearSpotLinearLayout.NearSpotType) {
        if (spotType == StationInfoNearSpotLinearLayout.NearSpotType.Station) {
            val conditionData = ConditionData.loadSavedData()
            val station = fragment.station
            conditionData.startLat = station?.getLat()
            val station1 = fragment.station
            conditionData.startLon = station1?.getLon()
            val condition = conditionData.toString()

            // From here the local named fragment shadows the property, so every station read has
            // to happen above this line.
            val fragment = SpotListFragment2()
            val bundle = Bundle()
            bundle.putString("key_cond", condition)
            bundle.putInt("key_from", 3)
            fragment.arguments = bundle
            BaseFragment.postCategoryEvent(fragment)
        } else {
            val logger = fragment.logger
            if (logger != null) {
                logger.logClick("", "near", spotType.toGenreKey())
            }
            val genreCode = spotType.getGenreTitleRes()
            // A spot type with no genre (the station) does nothing.
            if (genreCode != null) {
                val intGenre = genreCode.toInt()
                val conditionData = ConditionData.loadSavedData()
                val station = fragment.station
                // Unlike the Station branch, this one also copies the station name into startName.
                conditionData.startName = station?.getName()
                val station1 = fragment.station
                conditionData.startLat = station1?.getLat()
                val station2 = fragment.station
                conditionData.startLon = station2?.getLon()
                val fragment = SpotListFragment3.newInstance(intGenre, 3, conditionData.toString())
                BaseFragment.postCategoryEvent(fragment)
            }
        }
    }

}
