package com.google.android.material.search

import android.view.View
import ad.inline.player.VideoAdView
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableBusstopTripData
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTopFragment

/**
 * Click listener chosen by kind. Kind 1: the detail button of the inline video ad's end overlay
 * opens the ad as a tap on the video does (the click is tracked when it goes through). Kind 2: a
 * stop row of a bus trip on TimeTableStationListFragment (the row's tag is its StopBusstop) opens
 * that stop's timetable search, as the timetable top does for a bus stop. The target is the screen
 * and is not read.
 */
class i(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val adView = target as VideoAdView
                if (adView.tryResume()) {
                    adView.adTracker?.trackClick()
                }
            }
            2 -> {
                val stop = v.tag as TimetableBusstopTripData.Timetable.StopBusstop
                TimeTableTopFragment.openTimeTable(StationData().apply {
                    id = stop.stationCode
                    name = stop.stationName
                })
            }
        }
    }
}
