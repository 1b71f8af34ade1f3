package jp.co.weltalin.android.walk.navi.adapter

import android.os.Bundle
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData

/** Hears the taps on the walking route's detail list. */
fun interface RouteDetailListener {
    fun invoke(sectionData: NKSectionData, sectionName: String)

    /** A tap on a point asks for a voice search; the route detail view, built from a lambda, takes none. */
    fun onVoiceClick(request: Bundle) {}
}
