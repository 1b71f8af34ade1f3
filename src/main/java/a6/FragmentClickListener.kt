package a6

import android.view.View
import androidx.fragment.app.Fragment
import b6.navigateBack

/** The click [id] of a place page's loading view: its back button, which leaves [fragment]. */
class FragmentClickListener(private val fragment: Fragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) = fragment.navigateBack()
}
