/*
 * When the congestion forecast graph reports success, reveals the fragment's detail container;
 * nothing happens while the fragment's binding is null.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView

class CongestionForecastSuccessListener(private val fragment: StationInfoFragment) : CongestionForecastGraphView.OnSuccessListener {
    override fun onSuccess() {
        fragment.binding?.detailContainer?.visibility = View.VISIBLE
    }
}
