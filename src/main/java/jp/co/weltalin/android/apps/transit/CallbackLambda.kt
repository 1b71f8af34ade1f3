/*
 * Wraps one captured value in a Function1 that always returns Unit, with its behaviour chosen by
 * kind. The caller must pair kind with a matching captured value and argument, because both are
 * cast only when invoke runs and a mismatch throws ClassCastException then.
 */
package jp.co.weltalin.android.apps.transit

import androidx.activity.OnBackPressedCallback
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment
import jp.co.weltalin.android.apps.transit.util.FloatedSnackBar

// Back-press handling (kind 0) and snackbar action (any other kind) sharing one class.
class CallbackLambda(
    val captured: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val callback = p1 as OnBackPressedCallback
                with(this.captured as Transit) {
                    // When popBackStack(true) returns false, the static
                    // TimeTableTabFragment.shouldRestoreTab flag is set first and then the
                    // activity finishes.
                    if (!naviManager.popBackStack(true)) {
                        TimeTableTabFragment.shouldRestoreTab = true
                        finish()
                    }
                }
                return Unit
            }
            else -> {
                val snackbar = p1 as FloatedSnackBar
                // A null captured value is allowed here. The snackbar is dismissed either way,
                // after the action runs if there is one.
                val func = this.captured as Function0<*>?
                if (func != null) {
                    func.invoke()
                }
                snackbar.dismiss()
                return Unit
            }
        }
    }
}
