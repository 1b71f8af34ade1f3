/*
 * Opens the highway bus request URL in a viewing activity when the route icon is tapped, then logs
 * the tap with its position and the "exbus" label.
 */
package app.navi.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

class ExbusLinkClickListener(
    private val position: Int,
    private val highwayBus: Feature.RouteInfo.Edge.Property.WBFHighwayBus,
    private val detailView: EdgeDetailView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(highwayBus.requestUrl))
        detailView.viewContext!!.startActivity(intent)
        detailView.sendLog(this.position, "exbus")
    }
}
