// Stand-in for the native-ad service's loader and tracker (an ad service is not rebuilt). It
// answers "no ad": a request gets no ad item, and loading, showing, binding, pausing and resuming
// an item fetch, count and draw nothing.
package ads

import admodel.AdData
import android.content.Context
import jp.co.weltalin.android.apps.transit.ad.MyPageAdView

object AdTracker {
    fun request(context: Context): AdData? = null

    fun load(ad: AdData) {}

    fun show(context: Context, ad: AdData) {}

    fun bind(view: MyPageAdView, ad: AdData) {}

    fun pause(ad: AdData) {}

    fun resume(ad: AdData) {}
}
