/*
 * Asks the owner's feedback API client for status with the owner's status request.
 */
package ads.feedback

// 共通ステータス取得コルーチン
internal class RequestStatusThenMoveCoroutine(private val owner: FeedbackInbannerView) {

    suspend fun run() {
        // 共通ステータス取得
        owner.feedbackApiClient.requestStatus(owner.statusRequest)
    }
}
