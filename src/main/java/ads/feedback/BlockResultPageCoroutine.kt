/*
 * Waits 1300 ms after a block choice, then launches a second step on the owner's scope that shows
 * the enquete page, making the back button visible first only for the BLOCKED_TEMP_MOVE variation.
 */
package ads.feedback

import android.view.View
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockResultPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnquetePage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 非表示確認ページコルーチン
 */
internal class BlockResultPageCoroutine(
    private val owner: FeedbackInbannerView,
    private val variation: Enum<*>
) {

    // 非表示選択後画面表示
    suspend fun run() {
        delay(1300)
        // The enquete step runs as a separate job on the owner's scope, not inline after the
        // delay.
        owner.scope.launch {
            ShowEnqueteCoroutine(owner, variation).run()
        }
    }

    /**
     * アンケート表示用コルーチン
     */
    class ShowEnqueteCoroutine(
        private val owner: FeedbackInbannerView,
        private val variation: Enum<*>
    ) {
        // アンケート表示
        fun run() {
            // 戻るボタンを表示
            if(variation === InbannerBlockResultPage.Variation.BLOCKED_TEMP_MOVE) {
                owner.backView.visibility = View.VISIBLE
            }
            // ログイン状態でアンケート表示バリエーションを変更
            val enqueteVariation =
                if (!owner.isLoggedIn && !owner.isLoginRequired) {
                    // NON_LOGIN only when the user is neither logged in nor required to log in;
                    // for example, logged out with login required gives LOGIN.
                    InbannerEnquetePage.Variation.NON_LOGIN
                } else {
                    InbannerEnquetePage.Variation.LOGIN
                }
            // アンケート画面表示
            owner.showPage(FeedbackInbannerView.Page.ENQUETE, enqueteVariation)
        }
    }
}
