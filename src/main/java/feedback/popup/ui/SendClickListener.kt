/*
 * Click handler for send on the popup fragment: the same locking as reply, covering the send
 * button, the button bar, cancel, skip and cancelability, plus the loading overlay, followed by
 * the listener's onSend.
 */
package feedback.popup.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.ads.feedback.popup.FeedbackPopupFragment

internal class SendClickListener(
    private val sendButton: TextView,
    private val buttonBar: LinearLayout,
    private val cancelButton: TextView,
    private val skipButton: TextView,
    private val popup: FeedbackPopupFragment,
    private val loadingView: View,
    private val loadingContainer: FrameLayout
) : View.OnClickListener {

    override fun onClick(view: View) {
        popup.apply {
            sendButton.isEnabled = false
            buttonBar.isEnabled = false
            cancelButton.isEnabled = false
            skipButton.isEnabled = false
            // Stops dismissal while the send is pending; the loading views stay visible until
            // other code hides them.
            isCancelable = false
            loadingView.visibility = View.VISIBLE
            loadingContainer.visibility = View.VISIBLE
            listener?.onSend()
        }
    }
}
