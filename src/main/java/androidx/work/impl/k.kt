package androidx.work.impl

import jp.co.weltalin.android.apps.transit.Transit

/** Action whose behaviour is selected by [a]: 1 is the appeal dialog's close on [Transit]. */
public class k(@JvmField public val b: Any?, @JvmField public val a: Int) : () -> Unit {
  public override fun invoke() {
    when (a) {
      1 -> (b as Transit).customLogger.logEvent("rmdmph", hashMapOf(Pair("action", "close")))
    }
  }
}
