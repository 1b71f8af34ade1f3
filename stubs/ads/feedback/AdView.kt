// Plain stand-in for the ads library's in-banner ad view (ad services are not rebuilt): a frame
// that the app's ad slots add, show and release, and that hosts the in-banner feedback pages
// (block, block result, survey; the block result's text and the survey's answers are laid out in
// it; a block result that moves on gives way to the survey). No ad content is put
// into it. Block, survey and status requests go to the feedback URLs of its FeedbackData;
// with no feedback server they end on the error page.
package ads.feedback

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.ads.rr0
import feedback.FeedbackApiClient
import feedback.inbanner.FeedbackBinder
import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class AdView(context: Context) : FrameLayout(context) {
    /** The in-banner feedback pages. */
    enum class PageType { BLOCK, BLOCK_RESULT, ENQUETE, ENQUETE_THANKS, ERROR, FILLER }

    /** The same pages under the names that the feedback listeners use (see the companion). */
    class Pages {
        val BLOCK = PageType.BLOCK
        val BLOCK_RESULT = PageType.BLOCK_RESULT
        val ENQUETE = PageType.ENQUETE
        val ENQUETE_THANKS = PageType.ENQUETE_THANKS
        val ERROR = PageType.ERROR
        val FILLER = PageType.FILLER
    }

    var feedbackData = FeedbackData()
    var callback: FeedbackCallback? = null
    var isLoggedIn = false
    var hasAccount = false
    var isBlockable = false
    var isPermanentBlock = false
    val backView = View(context)
    val progressBarLayout = FrameLayout(context)
    val viewFlipper = ViewFlipper(context)
    val scope = MainScope()
    var isLoginRequired = false
    /** Set once the advertiser is blocked; the thanks page and the back view follow it. */
    var blocked = false
    var isBlocked: Boolean
        get() = blocked
        @JvmName("setIsBlocked") set(value) { blocked = value }
    val loggedIn get() = isLoggedIn
    val feedbackCallback get() = callback
    /** The back view stays while the survey is shown. */
    val isEnqueteShown get() = page == PageType.ENQUETE
    /** The progress indicator's colour, last set by [updateProgress]. */
    var progressColor = 0
        private set

    internal val feedbackApiClient by lazy { FeedbackApiClient(context, feedbackData) }
    internal val statusRequest by lazy { StatusListener(this) }
    internal val blockFeedback by lazy { FeedbackApiListener(this) }
    internal val enqueteFeedback by lazy { EnqueteListener(this) }
    internal val viewQueue = ViewQueueHolder(this)
    internal val viewStateHolder = ViewStateHolder(this)
    internal val parentRef = ParentRef(this)
    internal val fragmentHolder = rr0(this)
    internal val progressController = ProgressController(this)
    /** The survey page's frame: [showPage] binds the survey's answers into it. */
    val enqueteView = ConstraintLayout(context).also {
        it.id = R.id.yjadsdk_feedback_inbanner_enquete_view
        addView(it)
    }

    /** The block result page's frame with its text: [showPage] binds the result into it. */
    val blockResultView = ConstraintLayout(context).also {
        it.id = R.id.yjadsdk_feedback_inbanner_block_result_view
        it.addView(TextView(context).apply { id = R.id.yjadsdk_feedback_inbanner_block_result_text })
        addView(it)
    }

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

    fun scopeOf(): CoroutineScope = scope

    fun updateProgress(indicatorColor: Int) {
        progressColor = indicatorColor
    }

    fun showPage(page: PageType, variation: Enum<*>?) {
        this.page = page
        this.variation = variation
        visibility = VISIBLE
        if (page == PageType.BLOCK_RESULT) {
            (InbannerBlockResultPageFactory(this).invoke() as FeedbackBinder).bind(variation)
        }
        if (page == PageType.ENQUETE) {
            (InbannerEnquetePageFactory(this).invoke() as FeedbackBinder).bind(variation)
        }
    }

    /** After a block result that moves on, the result page gives way to the survey. */
    suspend fun onBlockResult(variation: Enum<*>) {
        BlockResultPageCoroutine(this, variation).run()
    }

    companion object {
        val Page = Pages()
        val State = Pages()

        fun scope(owner: AdView): CoroutineScope = owner.scope

        /** Posts the block to the feedback server off the main thread; [FeedbackApiListener] shows the outcome. */
        fun sendBlock(adView: AdView) {
            adView.scope.launch(Dispatchers.IO) {
                RequestBlockCoroutine(adView).invoke(this)
            }
        }
    }
}

/** The library's in-banner feedback view under the name its feedback pages use. */
typealias FeedbackInbannerView = AdView
