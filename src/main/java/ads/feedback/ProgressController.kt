package ads.feedback

import android.view.View

// インジケータ制御クラス
internal class ProgressController(private val owner: FeedbackInbannerView) {
    // プログレスバーを表示
    fun showProgress(indicatorColor: Int) {
        // Makes the layout visible first, then applies the indicator colour.
        owner.progressBarLayout.visibility = View.VISIBLE
        owner.updateProgress(indicatorColor)
    }
}
