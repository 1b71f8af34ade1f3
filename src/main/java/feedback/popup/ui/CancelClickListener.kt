/*
 * Click handler for cancel on the popup fragment: it disables the send button, the button bar and
 * the cancel and skip buttons before calling the fragment's listener onCancel, so no other choice
 * follows.
 */
package feedback.popup.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.ads.feedback.popup.FeedbackPopupFragment

internal class CancelClickListener(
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
            listener?.onCancel()
        }
    }
}
