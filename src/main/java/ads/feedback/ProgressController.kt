/*
 * Shows the owner's progress bar layout, either with a given indicator color or while an enquete
 * answer is sent; onSelect launches RequestEnqueteCoroutine with the answer number on the owner's
 * scope using Dispatchers.IO.
 */
package ads.feedback

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// インジケータ制御クラス
internal class ProgressController(private val owner: FeedbackInbannerView) {
    // プログレスバーを表示
    fun showProgress(indicatorColor: Int) {
        owner.progressBarLayout.visibility = View.VISIBLE
        owner.updateProgress(indicatorColor)
    }

    // アンケート回答を送信: 進捗を表示し、回答番号をフィードバックサーバーへ送る
    fun onSelect(qn: Int) {
        owner.progressBarLayout.visibility = View.VISIBLE
        owner.scope.launch(Dispatchers.IO) {
            RequestEnqueteCoroutine(owner, qn).invoke(this)
        }
    }
}
