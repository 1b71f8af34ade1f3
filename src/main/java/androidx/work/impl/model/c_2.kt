package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection
import jp.co.weltalin.android.apps.transit.util.FloatedSnackBar

/** Callback whose behaviour is selected by [a]. */
public class c_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      0 -> DependencyDao_Impl.e(b as String, o as SQLiteConnection)
      1 -> dj.d.a(b as dj.d, o as Map.Entry<*, *>)
      else -> {
        val snackBar = o as FloatedSnackBar
        (b as Function0<*>?)?.invoke()
        snackBar.dismiss()
        Unit
      }
    }
  }
}
