/*
 * When tapped, opens a special-train promotion's request URL with an ACTION_VIEW intent and logs
 * the click with the line ID.
 */
package app.navi.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

class SpecialTrainPromoClickListener(
    private val promo: Feature.RouteInfo.Edge.Property.SpecialTrainPromo,
    private val v: EdgeDetailView,
    private val lineId: String
) :
    View.OnClickListener {
    // クリックされたら、プロモーションのURLに飛ばす＋ロギング
    override fun onClick(v: View?) {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(promo.requestUrl))
        // The intent starts from the EdgeDetailView's context, not the clicked view's; logging is
        // skipped when screenLogger is null.
        this.v.context.startActivity(i)
        this.v.screenLogger?.logClick("linesr", lineId, "0")
    }
}
