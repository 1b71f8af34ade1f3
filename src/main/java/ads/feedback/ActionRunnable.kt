/*
 * Runnable whose kind picks the action: 0 executes the CacheClearTask target, and any other value
 * hides the ImageView target.
 */
package ads.feedback

import android.view.View
import android.widget.ImageView

class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CacheClearTask).execute()
            else -> (target as ImageView).visibility = View.GONE
        }
    }
}
