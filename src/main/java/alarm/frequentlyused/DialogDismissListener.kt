/*
 * Closes a tutorial dialog by dismissing it whenever the dialog asks to close.
 */
package alarm.frequentlyused

import androidx.fragment.app.DialogFragment
import app.banner.TutorialDialogFragment

class DialogDismissListener : TutorialDialogFragment.CloseListener {
    override fun onCloseRequested(dialog: DialogFragment) {
        dialog.dismiss()
    }
}
