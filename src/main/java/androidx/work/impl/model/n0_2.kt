package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection
import app.api.client.CallbackWrapper
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu
import jp.co.weltalin.android.apps.transit.api.nlu.NluCallbackWrapper
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputNluCallback

/** Callback whose behaviour is selected by [a]. */
public class n0_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    val b = this.b
    return when (a) {
      // A query of the DAO by work name; the served WorkSpecDao_Impl runs it in its own private
      // code and never hands this callback out.
      0 -> throw UnsupportedOperationException()
      else -> {
        val input = o as String
        val activity = b as InputActivity
        // Empty input makes no API call; the callback is wrapped before the call receives it.
        if (input.length != 0) {
          val call = Nlu().analyze(input)
          val callback = InputNluCallback(activity, input)
          call.enqueue(CallbackWrapper(NluCallbackWrapper(callback)))
        }
        Unit
      }
    }
  }
}
