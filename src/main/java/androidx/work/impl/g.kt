package androidx.work.impl

import android.view.View
import app.ads.measurement.Analytics
import app.dialogs.SafeProgressDialog
import app.navi.detail.EdgeDetailCreator
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.util.ScreenshotShareRunnable
import jp.co.weltalin.android.apps.transit.util.ShareUtils

/** Action whose behaviour is selected by [a]: 0 is the capture button of the route detail header on [SearchResultDetailFragment]; 2 gives the train dia ids the route detail's [EdgeDetailCreator] polls. */
public class g(@JvmField public val b: Any?, @JvmField public val a: Int) : () -> Any? {
  public override fun invoke(): Any? {
    return when (a) {
      0 -> {
        val fragment = b as SearchResultDetailFragment
        val container = fragment.binding!!.contentLayout
        Analytics.sendClickEvent(fragment.tracker, "funcbtn", "sdssd", "0")
        val dialog = SafeProgressDialog(fragment.activity)
        dialog.show()
        // 経路の表示をそのまま画像にする（一時的に隠すビューは無い）
        container.post(ScreenshotShareRunnable(container, fragment.requireActivity(),
          ArrayList<View>(), ArrayList<ShareUtils.ViewState>(), ArrayList<View>(), ArrayList<ShareUtils.ViewState>(),
          ArrayList<View>(), ArrayList<ShareUtils.ViewState>(), dialog, fragment.tracker))
      }
      2 -> (b as EdgeDetailCreator).realTimeTracker!!.joinTrainIds()
      else -> null
    }
  }
}
