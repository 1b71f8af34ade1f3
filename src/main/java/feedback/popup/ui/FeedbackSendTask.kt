/*
 * Runnable that sends an EnqueteRequestData built from feedbackId through the activity's
 * feedbackApiClient, with the activity's enqueteApiListener receiving the outcome.
 */
package feedback.popup.ui

import feedback.EnqueteRequestData
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity

internal class FeedbackSendTask(
    private val popupActivity: YJFeedbackPopupActivity,
    private val feedbackId: Int
) : Runnable {

    override fun run() {
        // Both activity properties are read when run executes, not when the task is built.
        popupActivity.feedbackApiClient.sendEnqueteFeedback(
            EnqueteRequestData(feedbackId),
            popupActivity.enqueteApiListener
        )
    }
}
