/*
 * Invoking this retries removing all melribex topics through the transit activity's
 * deleteAllAuthPushUseCase.
 */
package jp.co.weltalin.android.apps.transit

// 認証プッシュの全削除を再実行する
class DeleteAllAuthPushRetryAction(private val transit: Transit) {
    suspend operator fun invoke() {
        transit.deleteAllAuthPushUseCase.deleteMelribexTopics()
    }
}
