package listener

import android.view.View

/** A tap on a view of the place screens that acts on the view itself: kind 22 (the debug panel) hides it. */
class ViewClickListener(private val view: View, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            22 -> view.visibility = View.GONE
        }
    }
}
