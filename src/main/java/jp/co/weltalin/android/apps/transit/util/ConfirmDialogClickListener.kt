/*
 * Dialog click listener that passes its two stored strings, the application context and false to
 * DialogActionHelper.execute, whichever button it is set on.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import android.content.DialogInterface

class ConfirmDialogClickListener(
    private val context: Context,
    private val firstArg: String?,
    private val secondArg: String?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        DialogActionHelper.execute(context.applicationContext, firstArg, secondArg, false)
    }
}
