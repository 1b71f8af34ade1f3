/*
 * Dialog fragment that shows an AlertDialog built from the progress_dialog layout on a transparent
 * window background.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.apps.transit.R

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = activity?.let { AlertDialog.Builder(it) }
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.progress_dialog, null)
        builder?.setView(view)
        val dialog = builder?.create()
        // Without an attached activity, builder and dialog are null, and this !! throws
        // NullPointerException.
        dialog!!.window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }
}
