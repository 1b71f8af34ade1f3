package androidx.work.impl.model

import android.content.Context
import android.widget.FrameLayout
import androidx.sqlite.SQLiteConnection
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment

/** Callback whose behaviour is selected by [a]. */
public class b_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  /**
   * Each mode casts b and o to its own types, so a mismatched pair throws ClassCastException; any
   * mode above 2 builds a FrameLayout.
   */
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      // A DAO query and a library callback; the served library runs both in its own private code
      // and never hands this callback out.
      0, 1 -> throw UnsupportedOperationException()
      2 -> {
        (b as StationInfoFragment).showRegisterButton(false)
        Unit
      }
      else -> FrameLayout(b as Context)
    }
  }
}
