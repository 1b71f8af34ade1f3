/*
 * Dialog button listener that cancels the clicked dialog; the kind given to the constructor picks
 * a branch of the when, and each branch cancels.
 */
package app.alarm

import android.content.DialogInterface

class CancelClickListener(private val mKind : Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog : DialogInterface, which : Int) {
        // Every kind simply cancels the dialog
        when(mKind) {
            0 -> {
                dialog.cancel()
            }
            else -> {
                dialog.cancel()
            }
        }
    }
}
