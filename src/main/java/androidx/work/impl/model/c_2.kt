package androidx.work.impl.model

import jp.co.weltalin.android.apps.transit.util.FloatedSnackBar

/** Callback whose behaviour is selected by [a]. */
public class c_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      // A DAO query and a library callback; the served libraries run both in their own private
      // code and never hand this callback out.
      0, 1 -> throw UnsupportedOperationException()
      else -> {
        val snackBar = o as FloatedSnackBar
        (b as Function0<*>?)?.invoke()
        snackBar.dismiss()
        Unit
      }
    }
  }
}
