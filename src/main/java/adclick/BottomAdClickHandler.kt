package adclick

import android.content.Context
import jp.co.weltalin.android.apps.transit.ad.SearchResultDetailAdManager
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber

/**
 * Receives the bucket of the route detail's bottom ad after a click and requests the next ad with the
 * bucket as its type; with no bucket the type is "A".
 */
class BottomAdClickHandler(
    private val manager: SearchResultDetailAdManager,
    private val context: Context,
) : MfnSubscriber.ValueCallback {
    override fun onValue(value: String?) {
        manager.logAdEvent(context, "AD_UNIT_ID_PLACEHOLDER", value ?: "A")
    }
}
