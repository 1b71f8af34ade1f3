/*
 * Runs an in-banner ad feedback flow inside a ViewFlipper, switching among block, block result,
 * questionnaire, thanks, error and filler pages. Each API request runs on an IO coroutine. Its
 * listener then relaunches on the main dispatcher, where a handler sets visibility and picks the
 * next page. User actions on each page come back through page listeners, which start the next
 * request or page change. The lateinit fields feedbackData, feedbackApiClient, viewFlipper,
 * progressBarLayout and backView must be assigned before any page is built or any request is
 * answered.
 */
package jp.co.weltalin.android.ads

import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper
import feedbackapi.FeedbackStatusResponse
import feedbackpage.BlockPage
import feedbackpage.FillerPage
import jp.co.weltalin.android.ads.feedback.inbanner.BlockResultView
import jp.co.weltalin.android.ads.feedback.inbanner.EnqueteThanksView
import jp.co.weltalin.android.ads.feedback.inbanner.EnqueteView
import jp.co.weltalin.android.ads.feedback.inbanner.ErrorView
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 広告のフィードバック報告とその反応など、インバナーで報告を操作するための画面。
 */
class YJFeedbackInbannerView protected constructor() : FrameLayout(null) {
    private lateinit var feedbackData: FeedbackData
    private lateinit var feedbackApiClient: FeedbackApiClient

    /**
     * The main scope is the one that touches views. The IO scope only issues API calls, and the
     * Default scope only waits out the block-result delay.
     */
    private val mainScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }
    private val ioScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    private val defaultScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var progressBarLayout: FrameLayout
    private lateinit var backView: View
    /**
     * Lazy is needed because blockPageListener and the other page listeners are declared further
     * down. An eager initializer would run before they are set, and findViewById would run before
     * the children exist.
     */
    private val blockPage by lazy {
        BlockPage(findViewById(R.id.yjadsdk_feedback_inbanner_block_view), blockPageListener)
    }
    private val blockResultPage by lazy {
        BlockResultView(findViewById(R.id.yjadsdk_feedback_inbanner_block_result_view), blockResultPageListener)
    }
    private val enquetePage by lazy {
        // First access builds the page with feedbackData, so feedbackData must be assigned before
        // the ENQUETE page is first shown.
        EnqueteView(findViewById(R.id.yjadsdk_feedback_inbanner_enquete_view), feedbackData, enquetePageListener)
    }
    private val enqueteThanksPage by lazy {
        EnqueteThanksView(findViewById(R.id.yjadsdk_feedback_inbanner_enquete_thanks_view))
    }
    private val errorPage by lazy {
        ErrorView(findViewById(R.id.yjadsdk_feedback_inbanner_error_view), errorPageListener)
    }
    private val fillerPage by lazy {
        FillerPage(findViewById(R.id.yjadsdk_feedback_inbanner_filler_view), fillerPageListener)
    }

    /** 画面の種類 */
    enum class PageType {
        BLOCK,
        BLOCK_RESULT,
        ENQUETE,
        ENQUETE_THANKS,
        ERROR,
        FILLER,
        ;
    }

    /** 状態照会 */
    private fun requestStatusThenMove() {
        // getStatus runs off the main thread, and its outcome arrives only through
        // feedbackApiStatusListener.
        ioScope.launch {
            feedbackApiClient.getStatus(feedbackApiStatusListener)
        }
    }

    /** ブロック */
    private fun requestBlockThenMove() {
        ioScope.launch {
            feedbackApiClient.blockAndInvalidate(feedbackApiBlockListener)
        }
    }

    /** アンケート回答 */
    private fun requestEnqueteThenMove(answer: Int) {
        // The answer from the questionnaire page is passed unchanged to report.
        ioScope.launch {
            feedbackApiClient.report(answer, feedbackApiEnqueteListener)
        }
    }

    /** 指定した画面に切り替える */
    private fun showPage(pageType: PageType) {
        // Reading a lazy page here builds it on first use, so a page's view wrapper exists only
        // after it is first shown.
        val pageView: View = when (pageType) {
            PageType.BLOCK -> blockPage.rootView
            PageType.BLOCK_RESULT -> blockResultPage.rootView
            PageType.ENQUETE -> enquetePage.rootView
            PageType.ENQUETE_THANKS -> enqueteThanksPage.rootView
            PageType.ERROR -> errorPage.rootView
            PageType.FILLER -> fillerPage.rootView
        }
        // The index is found by identity, so each page root must be a direct child of viewFlipper
        // for the right child to be displayed.
        viewFlipper.displayedChild = viewFlipper.indexOfChild(pageView)
    }

    // Page listeners.

    private val blockPageListener = object : BlockPage.Listener {
        override fun onBlockClicked() {
            requestBlockThenMove()
        }
    }

    private val blockResultPageListener = object : BlockResultView.Listener {
        override fun onPageInitialized(status: BlockResultView.Status) {
            // The 1300 ms wait runs on Default, and the UI work is then relaunched on Main. For
            // example, BLOCKED_TEMP_MOVE clicks backView after 1.3 s, while any other status opens
            // ENQUETE.
            defaultScope.launch {
                // 1.3 秒後に次画面を開く
                delay(1300)
                mainScope.launch {
                    when (status) {
                        BlockResultView.Status.BLOCKED_TEMP_MOVE -> backView.performClick()
                        else -> showPage(PageType.ENQUETE)
                    }
                }
            }
        }
    }

    private val enquetePageListener = object : EnqueteView.Listener {
        override fun onAnswerClicked(answer: Int) {
            // The spinner stays visible until the success, failure or timeout handler for the
            // questionnaire hides it.
            progressBarLayout.visibility = View.VISIBLE
            requestEnqueteThenMove(answer)
        }
    }

    private val errorPageListener = object : ErrorView.Listener {
        override fun onRetryClicked() {
            // The filler page is shown while the new status request is in flight, and the status
            // handlers replace it.
            showPage(PageType.FILLER)
            requestStatusThenMove()
        }
    }

    private val fillerPageListener = object : FillerPage.Listener {
        override fun onPageInitialized() {
            requestStatusThenMove()
        }
    }

    // API listeners.

    private val feedbackApiStatusListener = object : FeedbackApiClient.StatusListener {
        // Every callback switches to the main dispatcher so that view changes happen on the UI
        // thread, whatever thread the client calls back on.
        override fun onSuccess(response: FeedbackStatusResponse) {
            mainScope.launch { statusApiSuccess(response) }
        }

        override fun onFailure() {
            mainScope.launch { statusApiFailure() }
        }

        override fun onTimeout() {
            mainScope.launch { statusApiTimeout() }
        }
    }

    private val feedbackApiBlockListener = object : FeedbackApiClient.Listener {
        override fun onSuccess() {
            mainScope.launch { blockApiSuccess() }
        }

        override fun onFailure() {
            mainScope.launch { blockApiFailure() }
        }

        override fun onTimeout() {
            mainScope.launch { blockApiTimeout() }
        }
    }

    private val feedbackApiEnqueteListener = object : FeedbackApiClient.Listener {
        override fun onSuccess() {
            mainScope.launch { enqueteApiSuccess() }
        }

        override fun onFailure() {
            mainScope.launch { enqueteApiFailure() }
        }

        override fun onTimeout() {
            mainScope.launch { enqueteApiTimeout() }
        }
    }

    // API response handlers.

    private suspend fun CoroutineScope.statusApiSuccess(response: FeedbackStatusResponse) {
        // viewFlipper is made visible in all three status outcomes.
        viewFlipper.visibility = View.VISIBLE
        // isBlocking true leads to the block page and false leads to the questionnaire.
        showPage(if (response.data.isBlocking) PageType.BLOCK else PageType.ENQUETE)
    }

    private suspend fun statusApiTimeout() {
        viewFlipper.visibility = View.VISIBLE
        showPage(PageType.ERROR)
    }

    private suspend fun statusApiFailure() {
        viewFlipper.visibility = View.VISIBLE
        showPage(PageType.ERROR)
    }

    private suspend fun blockApiSuccess() {
        // backView opacity is reset to 1 in every block outcome, including errors.
        backView.alpha = 1F
        showPage(PageType.BLOCK_RESULT)
    }

    private suspend fun blockApiFailure() {
        backView.alpha = 1F
        showPage(PageType.ERROR)
    }

    private suspend fun blockApiTimeout() {
        backView.alpha = 1F
        showPage(PageType.ERROR)
    }

    private suspend fun enqueteApiSuccess() {
        // This hides the spinner shown in onAnswerClicked. The failure and timeout handlers hide
        // it too.
        progressBarLayout.visibility = View.GONE
        showPage(PageType.ENQUETE_THANKS)
    }

    private suspend fun enqueteApiFailure() {
        progressBarLayout.visibility = View.GONE
        showPage(PageType.ERROR)
    }

    /**
     * A timeout gets the same treatment as a failure, ending on the error page whose retry
     * restarts from a status request.
     */
    private suspend fun enqueteApiTimeout() {
        progressBarLayout.visibility = View.GONE
        showPage(PageType.ERROR)
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
    }
}
