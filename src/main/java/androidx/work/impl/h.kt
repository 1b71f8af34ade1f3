package androidx.work.impl

import app.ads.measurement.Analytics
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment

/** Action whose behaviour is selected by [a]: 0 is the alarm button of the route detail header on [SearchResultDetailFragment]: the page's alarm dialog. */
public class h(@JvmField public val b: Any?, @JvmField public val a: Int) : () -> Unit {
  public override fun invoke() {
    when (a) {
      0 -> {
        val fragment = b as SearchResultDetailFragment
        Analytics.sendClickEvent(fragment.tracker, "funcbtn", "alm", "0")
        // The page's alarm dialog (its buttons log rtmm_arm on oprt_dlg).
        fragment.showAlarmDialog()
      }
    }
  }
}
