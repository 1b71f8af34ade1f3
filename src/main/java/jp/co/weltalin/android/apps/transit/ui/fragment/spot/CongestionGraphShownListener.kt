/*
 * When the congestion forecast graph view reports success, makes both the graph divider and the
 * graph container visible through the spot detail binding it holds.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View
import app.databinding.SpotDetailBinding
import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView

internal class CongestionGraphShownListener(
    private val binding: SpotDetailBinding
) : CongestionForecastGraphView.OnSuccessListener {
    override fun onSuccess() {
        binding.graphDivider.visibility = View.VISIBLE
        binding.graphContainer.visibility = View.VISIBLE
    }
}
