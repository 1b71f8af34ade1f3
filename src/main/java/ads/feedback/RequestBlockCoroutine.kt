/*
 * Suspending task that sends the view's block feedback through its feedback API client; the scope
 * argument is unused.
 */
package ads.feedback

import kotlinx.coroutines.CoroutineScope

class RequestBlockCoroutine(private val view: AdView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.feedbackApiClient.sendBlockFeedback(view.blockFeedback)
    }
}
