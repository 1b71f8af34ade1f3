package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment

/** Callback whose behaviour is selected by [a]. */
public class a_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  /**
   * Mode 0 runs the DAO call with b as its argument; any other mode forwards o as an error code
   * and returns Unit.
   */
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      0 -> DependencyDao_Impl.a(b as String, o as SQLiteConnection)
      else -> {
        SearchResultDetailFragment.handleErrorCode(o as String)
        Unit
      }
    }
  }
}
