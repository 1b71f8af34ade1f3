/*
 * DialogFragment that shows only a white indeterminate spinner on a transparent window. It cannot
 * be cancelled by the user and must be dismissed by whoever showed it.
 */
package feedback.popup.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

internal class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On re-creation from saved state, the fragment is dismissed at once, but a dialog is
        // still built because this method must return one.
        if (savedInstanceState != null)
            dismiss()
        val dialog = activity?.let {
            // Blocks back presses and outside touches from closing the spinner.
            isCancelable = false
            AlertDialog.Builder(it).apply {
                setView(
                    ProgressBar(context).apply {
                        indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
                    }
                )
            }.create()
                .also {
                    // Makes the window background transparent so that only the spinner itself is
                    // visible.
                    it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
        }
        // Thrown when the fragment is not attached to an activity, since the builder needs it as a
        // context.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }
}
