package b6

import androidx.fragment.app.Fragment

/** Leaves this place page: back to the page under it. */
fun Fragment.navigateBack() {
    parentFragmentManager.popBackStack()
}
