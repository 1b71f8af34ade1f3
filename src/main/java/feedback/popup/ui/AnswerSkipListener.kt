/*
 * Click handler for the skip choice: it disables the answer views and the cancel and skip buttons,
 * then calls onSkip on the popup's cancelListener. Unlike an answer, it leaves the popup
 * cancelable and shows no loading.
 */
package feedback.popup.ui

import android.view.View
import android.widget.TextView
import jp.co.weltalin.android.ads.feedback.popup.FeedbackEnqueteDialog
import kotlin.jvm.internal.Ref

internal class AnswerSkipListener(
    private val answerViews: Ref.ObjectRef<Array<View?>?>,
    private val cancelButton: TextView,
    private val skipButton: TextView,
    private val popup: FeedbackEnqueteDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        popup.apply {
            answerViews.element!!.forEach {
                it!!.isEnabled = false
            }

            cancelButton.isEnabled = false
            skipButton.isEnabled = false
            cancelListener?.onSkip()
        }
    }

}
