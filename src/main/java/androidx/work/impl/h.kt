package androidx.work.impl

import android.content.Intent
import app.ads.measurement.Analytics
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment

/** Action whose behaviour is selected by [a]: 0 is the alarm button of the route detail header on [SearchResultDetailFragment]. */
public class h(@JvmField public val b: Any?, @JvmField public val a: Int) : () -> Unit {
  public override fun invoke() {
    when (a) {
      0 -> {
        val fragment = b as SearchResultDetailFragment
        Analytics.sendClickEvent(fragment.tracker, "funcbtn", "alm", "0")
        // 運行情報アラーム: 路線登録とプッシュ通知の設定画面を開く
        fragment.startActivity(Intent(fragment.activity, OthersRegistRailAndPushMelribexActivity::class.java))
      }
    }
  }
}
