/*
 * Picasso callback for the highway bus route icon: a successful load shows routeIconL0, makes it
 * open the bus link on tap and queues a one-time resize.
 */
package app.navi.detail

import android.view.View
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

class HighwayBusImageCallback(
    private val position: Int,
    private val highwayBus: Feature.RouteInfo.Edge.Property.WBFHighwayBus,
    private val detailView: EdgeDetailView
) : Callback {

    override fun onSuccess() {
        detailView.binding!!.routeIconL0.setVisibility(View.VISIBLE)
        detailView.binding!!.routeIconL0.setOnClickListener(
            ExbusLinkClickListener(this.position, highwayBus, detailView)
        )
        val imageView = detailView.binding!!.routeIconL0
        // Resizing waits for layout because the icon's measured width is still unknown when the
        // image loads.
        imageView.viewTreeObserver.addOnGlobalLayoutListener(
            ImageSizeLayoutListener(
                detailView, imageView, R.dimen.edge_item_highway_bus_max_w
            )
        )
    }

    /**
     * A failed load changes nothing.
     */
    override fun onError(e: Exception) { /* no-op */
    }
}
