package androidx.work.impl.model

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment

/** Callback whose behaviour is selected by [a]. */
public class a_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  /**
   * Mode 0 was WorkManager's own query lambda (DependencyDao_Impl.a, which the served work-runtime
   * doesn't have); nothing here makes an a_2 of mode 0. Any other mode forwards o as an error code
   * and returns Unit.
   */
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      else -> {
        SearchResultDetailFragment.handleErrorCode(o as String)
        Unit
      }
    }
  }
}
