/*
 * Handles taps on the nearby-spot entries of a spot detail screen by opening a spot list centred
 * on the current feature. Both branches read the feature's first geometry and require exactly two
 * coordinates. They copy these into the saved ConditionData, taking index 0 as longitude and index
 * 1 as latitude, and then post the new fragment through BaseFragment. The Station type opens
 * SpotListFragment2 with the condition's string form in its arguments, and every other type opens
 * SpotListFragment3 for that type's genre title resource.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Bundle
import android.text.TextUtils
import app.banner.BaseFragment
import collection.CollectionUtils
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout.NearSpotClickCallback
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout.NearSpotType

class NearSpotClickListener2(private val fragment: SpotDetailFragment) : NearSpotClickCallback {

    override fun onNearSpotSelected(type: NearSpotType) {
        if (type == NearSpotType.Station) {
            // 最寄駅
            fragment.mFeature?.geometry?.let { geo ->
                if (!CollectionUtils.isEmpty(geo)) {
                    val coords = geo[0]?.coordinates
                    if (!CollectionUtils.isEmpty(coords)) {
                        // A coordinate list of any other length, such as three entries, posts
                        // nothing, and the method still returns afterwards.
                        if (coords?.size == 2) {
                            val cond = ConditionData.loadSavedData()
                            fragment.mFeature?.geometry?.get(0)?.coordinates?.let {
                                cond.startLon = it[0]
                                cond.startLat = it[1]
                                val data = cond.toString()
                                val slf = SpotListFragment2()
                                val args = Bundle()
                                args.putString("key_cond", data)
                                args.putInt("key_from", 1)
                                slf.arguments = args
                                BaseFragment.postCategoryEvent(slf)
                            }
                        }
                    }
                }
            }
            return
        }

        // A type with no genre title resource ends the method without any navigation.
        val spotTypeCode = type.getGenreTitleRes() ?: return
        fragment.mFeature?.geometry?.let { geo ->
            if (!CollectionUtils.isEmpty(geo)) {
                val coords = geo[0]?.coordinates
                if (!CollectionUtils.isEmpty(coords)) {
                    if (coords?.size == 2) {
                        val cond = ConditionData.loadSavedData()
                        fragment.mFeature?.geometry?.get(0)?.coordinates?.let {
                            cond.startLon = it[0]
                            cond.startLat = it[1]
                            // The start name is only overwritten when the feature has a non-empty
                            // name, so an empty name keeps whatever name was already saved in the
                            // condition.
                            if (!TextUtils.isEmpty(fragment.mFeature?.name)) {
                                cond.startName = fragment.mFeature?.name
                            }
                            val slf3 = SpotListFragment3.newInstance(
                                spotTypeCode,
                                1,
                                cond.toString()
                            )
                            BaseFragment.postCategoryEvent(slf3)
                        }
                    }
                }
            }
        }
    }
}
