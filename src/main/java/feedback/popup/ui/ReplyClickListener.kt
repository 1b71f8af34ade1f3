/*
 * Click handler for reply on the popup fragment: it disables the send button, the button bar and
 * the cancel and skip buttons, locks the fragment against cancelling and shows the loading
 * overlay, then calls the listener's onReply.
 */
package feedback.popup.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.ads.feedback.popup.FeedbackPopupFragment

internal class ReplyClickListener(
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
            // Keeps the fragment from being dismissed while the reply is in progress behind the
            // loading overlay.
            isCancelable = false
            loadingView.visibility = View.VISIBLE
            loadingContainer.visibility = View.VISIBLE
            listener?.onReply()
        }
    }
}
