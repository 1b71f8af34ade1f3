/*
 * Click handler for one answer choice: it locks every answer view and the cancel and skip buttons,
 * makes the popup non-cancelable and shows the loading overlay, then passes item.qn as an Int to
 * the cancelListener's onAnswer.
 */
package feedback.popup.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import jp.co.weltalin.android.ads.data.FeedbackEnqueteData
import jp.co.weltalin.android.ads.feedback.popup.FeedbackEnqueteDialog
import kotlin.jvm.internal.Ref

internal class AnswerClickListener(
    private val answerViews: Ref.ObjectRef<Array<View?>?>,
    private val cancelButton: TextView,
    private val skipButton: TextView,
    private val popup: FeedbackEnqueteDialog,
    private val loadingView: View,
    private val loadingContainer: FrameLayout,
    private val item: FeedbackEnqueteData
) : View.OnClickListener {
    override fun onClick(view: View) {
        popup.apply {
            answerViews.element!!.forEach {
                it!!.isEnabled = false
            }
            cancelButton.isEnabled = false
            skipButton.isEnabled = false
            // Stops back presses and outside touches from dismissing the popup while the answer is
            // pending.
            isCancelable = false
            loadingView.visibility = View.VISIBLE
            loadingContainer.visibility = View.VISIBLE

            // If qn is null nothing is reported, but the controls stay disabled and the loading
            // views stay visible.
            item.qn?.toInt()?.let {
                cancelListener?.onAnswer(it)
            }
        }
    }

}
