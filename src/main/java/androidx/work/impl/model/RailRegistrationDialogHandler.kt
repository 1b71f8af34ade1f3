/*
 * Shows a completion dialog for a rail registration once the result arrives as true, built on the
 * activity that was passed in. The dialog has one OK button, and closing it hands control to a
 * MelribexBaseDismissListener for the same activity.
 */
package androidx.work.impl.model

import android.content.DialogInterface

import app.dialogs.CustomTitleDialogBuilder

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexBaseActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexBaseDismissListener


class RailRegistrationDialogHandler(val activity: Any, val callback: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (callback) {
            // A DAO query; the served library runs it in its own private code and never hands
            // this callback out.
            0 -> throw UnsupportedOperationException()
            else -> {
                // A null or false result shows nothing, and the handler still returns Unit.
                if ((p1 as Boolean?) == true) {
                    val activity1 = activity as MelribexBaseActivity
                    val builder = CustomTitleDialogBuilder(activity1)
                    builder.setMessageView(activity1.getString(R.string.complete_msg_regist_rail))
                    // With a null click listener the OK button only dismisses the dialog, and
                    // dismissing it then fires the dismiss listener.
                    builder.setPositiveButton(activity1.getString(R.string.button_ok), null as DialogInterface.OnClickListener?)
                        .setOnDismissListener(MelribexBaseDismissListener(activity1))
                        .show()
                }
                Unit
            }
        }
    }
}
