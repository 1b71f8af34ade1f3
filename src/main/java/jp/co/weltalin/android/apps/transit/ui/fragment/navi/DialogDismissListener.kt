/*
 * Click handler for dialog buttons that dismisses the dialog whichever button was pressed.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.content.DialogInterface

class DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
