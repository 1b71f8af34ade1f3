/*
 * Suspending task that wraps one enquete id in request data and sends it with the view's enquete
 * feedback through the view's feedback API client.
 */
package ads.feedback

import feedback.EnqueteRequestData
import kotlinx.coroutines.CoroutineScope

class RequestEnqueteCoroutine(private val view: AdView, private val enqueteId: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.feedbackApiClient.sendEnqueteFeedback(
            EnqueteRequestData(enqueteId),
            view.enqueteFeedback
        )
    }
}
