package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Closes the place screen: takes it off its manager's back stack. */
fun Fragment.closeFragment() {
    parentFragmentManager.popBackStack()
}

/** Shows [dialog] over this screen. */
fun Fragment.requestDialog(dialog: DialogFragment) {
    dialog.show(childFragmentManager, dialog.javaClass.name)
}
