// Plain stand-in for the ads library's in-banner ad view (ad services are not rebuilt): a frame
// that the app's ad slots add, show and release, and that hosts the in-banner feedback pages
// (block, block result, survey). The ad server stand-in never fills a slot, so no ad content is
// ever put into it, and a block request finds no feedback server: it ends on the error page.
package ads.feedback

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import jp.co.weltalin.android.ads.data.FeedbackData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class AdView(context: Context) : FrameLayout(context) {
    /** The in-banner feedback pages. */
    enum class PageType { BLOCK, BLOCK_RESULT, ENQUETE, ENQUETE_THANKS, ERROR, FILLER }

    var feedbackData = FeedbackData()
    var callback: FeedbackCallback? = null
    var isLoggedIn = false
    var hasAccount = false
    var isBlockable = false
    var isPermanentBlock = false
    val backView = View(context)
    val progressBarLayout = FrameLayout(context)
    private val scope = MainScope()

    /** The page now shown and the variation it was shown with. */
    var page: PageType? = null
        private set
    var variation: Enum<*>? = null
        private set

    constructor(context: Context, feedbackData: FeedbackData, isLoggedIn: Boolean, callback: FeedbackCallback?) : this(context) {
        this.feedbackData = feedbackData
        this.isLoggedIn = isLoggedIn
        this.callback = callback
    }

    fun show() {
        visibility = VISIBLE
    }

    fun releaseView() {
        removeAllViews()
    }

    fun showPage(page: PageType, variation: Enum<*>?) {
        this.page = page
        this.variation = variation
        visibility = VISIBLE
    }

    /** After a block result that moves on, the back view leaves the feedback. */
    fun onBlockResult(variation: Enum<*>) {
        backView.visibility = VISIBLE
        backView.performClick()
    }

    companion object {
        fun scope(owner: AdView): CoroutineScope = owner.scope

        /** No feedback server answers, so the block ends on the error page. */
        fun sendBlock(adView: AdView) {
            adView.scope.launch(Dispatchers.Main) {
                adView.progressBarLayout.visibility = GONE
                adView.showPage(PageType.ERROR, null)
            }
        }
    }
}
