/*
 * Click handler for skip on the popup fragment: it disables the send button, the button bar and
 * the cancel and skip buttons, then calls the listener's onSkip. The fragment stays cancelable and
 * no loading is shown.
 */
package feedback.popup.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.ads.feedback.popup.FeedbackPopupFragment

internal class SkipClickListener(
    private val sendButton: TextView,
    private val buttonBar: LinearLayout,
    private val cancelButton: TextView,
    private val skipButton: TextView,
    private val popup: FeedbackPopupFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        popup.apply {
            sendButton.isEnabled = false
            buttonBar.isEnabled = false
            cancelButton.isEnabled = false
            skipButton.isEnabled = false
            listener?.onSkip()
        }
    }
}
