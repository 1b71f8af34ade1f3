package listener

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A tap of the place module's screens that goes to the host: kind 20 (the loading page's close button)
 * leaves the screen, back to where the host opened it.
 */
class HostClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            20 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
