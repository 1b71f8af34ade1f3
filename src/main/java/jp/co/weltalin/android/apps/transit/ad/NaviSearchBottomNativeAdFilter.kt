/*
 * Predicate that is true only for views that are AdView instances.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.view.View
import ads.feedback.AdView

object NaviSearchBottomNativeAdFilter: (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is AdView
    }
}
