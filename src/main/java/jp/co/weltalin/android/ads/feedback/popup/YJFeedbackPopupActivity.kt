/*
 * Runs a feedback flow for an ad as a chain of dialogs. It first requests the status on a worker
 * thread, then shows a block dialog, a questionnaire dialog or an error dialog depending on the
 * answer and on the user's choices, and finally finishes. The three fields loginState, blockState
 * and enqueteState are the only record of progress. Dialog and API callbacks update one of them
 * and then call showNextPopup, finish the activity, or wait for an API callback. The states
 * survive recreation through onSaveInstanceState and onCreate. On final destruction, onDestroy
 * turns the state combination into onHidden and onOptOut calls on the FeedbackApiListener fetched
 * from StateCache.
 */
package jp.co.weltalin.android.ads.feedback.popup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import feedback.BlockFeedbackListener
import feedback.EnqueteFeedbackListener
import feedback.EnqueteRequestData
import feedback.FeedbackApiClient
import feedback.StatusFeedbackListener
import feedback.StatusResponseData
import feedback.popup.ui.AnswerCallback
import feedback.popup.ui.CancelCallback
import feedback.popup.ui.FeedbackApiListener
import feedback.popup.ui.PopupCallback
import feedback.popup.ui.ProgressDialogFragment
import feedback.popup.ui.StateCache
import jp.co.weltalin.android.ads.data.FeedbackData
import kotlinx.coroutines.launch

/**
 * Must be started with a FEEDBACK_DATA extra whose hash code has a listener stored in StateCache;
 * without either, onCreate finishes at once and nothing is reported.
 */
internal class YJFeedbackPopupActivity: AppCompatActivity() {

    /**
     * フィードバックAPI使用時に必要なデータ
     */
    lateinit var feedbackData: FeedbackData

    /**
     * フィードバックAPI結果をコールバックするリスナー
     */
    private lateinit var listener: FeedbackApiListener

    /**
     * ログイン済みかどうかを判定するフラグ
     */
    var isLoggedIn: Boolean = false

    /**
     * ダークテーマかどうかを判定するフラグ
     */
    var isDarkTheme: Boolean = false

    /**
     * コンパクトレイアウトかどうかを判定するフラグ
     */
    var isCompactWindow: Boolean = true

    /**
     * Feedback API叩くんくんクラス
     */
    lateinit var feedbackHelper: FeedbackApiClient

    /**
     * ローディングダイアログ
     */
    private var loadingDialog: ProgressDialogFragment? = null

    /**
     * ブロックダイアログ
     */
    private var blockDialog: FeedbackPopupFragment? = null

    /**
     * アンケートダイアログ
     */
    private var enqueteDialog: FeedbackEnqueteDialog? = null

    /**
     * エラーダイアログ
     */
    private var errorDialog: FeedbackErrorDialog? = null

    /**
     * ログイン状態
     */
    var loginState = PopupLoginState.NONE

    /**
     * ブロックダイアログ状態
     */
    var blockState = PopupBlockState.NONE

    /**
     * アンケートダイアログ状態
     */
    var enqueteState = PopupEnqueteState.NONE

    /**
     * 次のポップアップを表示する
     */
    fun showNextPopup() {
        // Dismisses whatever the previous step showed, so each call leaves at most the newly
        // chosen dialog on screen.
        loadingDialog?.dismiss()
        blockDialog?.dismiss()
        enqueteDialog?.dismiss()
        errorDialog?.dismiss()
        // Decision table read as loginState, then blockState, then enqueteState; e.g. LOGIN +
        // HIDDEN + NONE shows the questionnaire, LOGIN + SETTING finishes, and any ERROR level
        // shows the error dialog.
        when(loginState) {
            PopupLoginState.NONE -> {
                // NONE means the status is still unknown: a loading dialog covers the wait while
                // requestStatus runs off the main thread, and feedbackApiStatusListener later sets
                // loginState and calls this method again.
                loadingDialog = ProgressDialogFragment()
                loadingDialog?.show(supportFragmentManager, "POPUP_LOADING_DIALOG")
                val thread = Thread(Runnable {
                    feedbackHelper.requestStatus(feedbackApiStatusListener)
                })
                thread.start()
            }
            // LOGIN comes from a status response with blocked true; the block dialog is offered
            // first and the questionnaire only after the user sent or replied.
            PopupLoginState.LOGIN -> {
                when(blockState) {
                    PopupBlockState.NONE -> {
                        // The block dialog reports the user's choice through blockListener, which
                        // sets blockState.
                        blockDialog = FeedbackPopupFragment(isDarkTheme, isCompactWindow, blockListener)
                        blockDialog?.show(supportFragmentManager, "POPUP_BLOCK_DIALOG")
                    }
                    // HIDDEN (block sent) and OPINION (reply chosen) share the same questionnaire
                    // handling: NONE shows it, an answer, skip or cancel finishes, ERROR shows the
                    // error dialog.
                    PopupBlockState.HIDDEN -> {
                        when(enqueteState) {
                            PopupEnqueteState.NONE -> showEnqueteDialog()
                            PopupEnqueteState.ANSWER -> finish()
                            PopupEnqueteState.SETTING -> { finish() }
                            PopupEnqueteState.CANCEL -> finish()
                            PopupEnqueteState.ERROR -> showErrorDialog()
                            else -> { }
                        }
                    }
                    PopupBlockState.OPINION -> {
                        when(enqueteState) {
                            PopupEnqueteState.NONE -> showEnqueteDialog()
                            PopupEnqueteState.ANSWER -> finish()
                            PopupEnqueteState.SETTING -> { finish() }
                            PopupEnqueteState.CANCEL -> finish()
                            PopupEnqueteState.ERROR -> showErrorDialog()
                            else -> { }
                        }
                    }
                    // Cancelling or skipping the block dialog ends the flow without the
                    // questionnaire; onDestroy reports the outcome.
                    PopupBlockState.CANCEL -> finish()
                    PopupBlockState.SETTING -> finish()
                    PopupBlockState.ERROR -> showErrorDialog()
                    else -> { }
                }
            }
            // NON_LOGIN never shows the block dialog, so blockState should still be NONE here; any
            // other value just finishes.
            PopupLoginState.NON_LOGIN -> {
                when(blockState) {
                    PopupBlockState.NONE -> {
                        when(enqueteState) {
                            PopupEnqueteState.NONE -> showEnqueteDialog()
                            PopupEnqueteState.ANSWER -> finish()
                            PopupEnqueteState.SETTING -> { finish() }
                            PopupEnqueteState.CANCEL -> finish()
                            PopupEnqueteState.ERROR -> showErrorDialog()
                            else -> { }
                        }
                    }
                    else -> finish()
                }
            }
            // ERROR comes from a status failure, a timeout, or a response with neither blocked nor
            // enquete true.
            PopupLoginState.ERROR -> {
                showErrorDialog()
            }
            else -> { }
        }
    }

    /**
     * アンケートダイアログを表示する
     */
    private fun showEnqueteDialog() {
        // The questionnaire gets feedbackData.enquete and the login flag; its answer, skip or
        // cancel returns through enqueteListener.
        enqueteDialog = FeedbackEnqueteDialog(feedbackData.enquete, isLoggedIn, isDarkTheme, isCompactWindow, enqueteListener)
        enqueteDialog?.show(supportFragmentManager, "POPUP_ENQUETE_DIALOG")
    }

    /**
     * エラーダイアログを表示する
     */
    private fun showErrorDialog() {
        // The second argument is true only when blockState is HIDDEN; closing the error dialog
        // finishes through errorDialogListener.
        errorDialog = FeedbackErrorDialog(isDarkTheme, blockState == PopupBlockState.HIDDEN, isCompactWindow, errorDialogListener)
        errorDialog?.show(supportFragmentManager, "POPUP_ERROR_DIALOG")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener key is the decimal string of FeedbackData.hashCode(), so the caller must
        // store the listener under that same key; a missing extra gives the key "0" from
        // DEFAULT_VALUE, but the null check below finishes anyway.
        val feedbackData = intent.getSerializableExtra("FEEDBACK_DATA") as? FeedbackData
        val feedbackHashCode = (feedbackData?.hashCode() ?: DEFAULT_VALUE).toString()
        val listener = StateCache.stateCache[feedbackHashCode]
        // Returning here leaves feedbackData and listener uninitialized, which is why onDestroy
        // checks listener before using either.
        if (feedbackData == null || listener == null) {
            finish()
            return
        }

        this.feedbackData = feedbackData
        this.listener = listener

        isLoggedIn = intent.getBooleanExtra("IS_LOGIN", false)
        isDarkTheme = intent.getBooleanExtra("IS_DARK_THEME", false)

        // Bounds are in pixels; dividing by density gives dp, e.g. 1080 px at density 2.625 is
        // about 411 dp, a COMPACT width.
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val windowWidthDp = windowMetrics.bounds.width() / resources.displayMetrics.density
        // Width classes split at 600 and 840 dp; height classes below split at 480 and 900 dp.
        val widthWindowSizeClass = when {
            windowWidthDp < 600f -> WindowSizeClass.COMPACT
            windowWidthDp < 840f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }
        val windowHeightDp = windowMetrics.bounds.height() / resources.displayMetrics.density
        val heightWindowSizeClass = when {
            windowHeightDp < 480f -> WindowSizeClass.COMPACT
            windowHeightDp < 900f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }

        // Only COMPACT matters later: either dimension being compact is enough, e.g. a landscape
        // phone about 411 dp tall is compact by height even though its width is not.
        isCompactWindow = widthWindowSizeClass == WindowSizeClass.COMPACT || heightWindowSizeClass == WindowSizeClass.COMPACT
        // feedbackHelper must be ready before showNextPopup, since the NONE branch calls
        // requestStatus on it.
        feedbackHelper = FeedbackApiClient(this, feedbackData)

        // On recreation, the saved states resume the flow at the same step; a missing or mistyped
        // entry falls back to NONE, which restarts that stage.
        savedInstanceState?.run {
            loginState = getSerializable("POPUP_LOGIN_STATE") as? PopupLoginState ?: PopupLoginState.NONE
            blockState = getSerializable("POPUP_BLOCK_STATE") as? PopupBlockState ?: PopupBlockState.NONE
            enqueteState = getSerializable("POPUP_ENQUETE_STATE") as? PopupEnqueteState ?: PopupEnqueteState.NONE
        }
        showNextPopup()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only final destruction reports to the listener; on a configuration change isFinishing is
        // false and the recreated activity carries on with the saved states.
        if (!isFinishing) {
            return
        }
        // onCreate may have finished before the listener was found
        if (!::listener.isInitialized) {
            return
        }
        // Mirrors the table in showNextPopup: the final states choose the onHidden message (null,
        // HIDDEN_MESSAGE or HIDDEN_SUB_MESSAGE) and whether onOptOut receives
        // feedbackData.optoutUrl.
        when(loginState) {
            PopupLoginState.NONE -> {
                listener.onHidden(null)
            }
            PopupLoginState.LOGIN -> {
                when(blockState) {
                    PopupBlockState.NONE -> {
                        listener.onHidden(null)
                    }
                    PopupBlockState.OPINION -> {
                        when(enqueteState) {
                            PopupEnqueteState.ANSWER -> {
                                listener.onHidden(HIDDEN_SUB_MESSAGE)
                            }
                            // A skipped questionnaire reports the sub message first and then the
                            // opt-out URL.
                            PopupEnqueteState.SETTING -> {
                                listener.onHidden(HIDDEN_SUB_MESSAGE)
                                listener.onOptOut(feedbackData.optoutUrl)
                            }
                            PopupEnqueteState.CANCEL -> {
                                listener.onHidden(null)
                            }
                            PopupEnqueteState.ERROR -> {
                                listener.onHidden(HIDDEN_SUB_MESSAGE)
                            }
                            PopupEnqueteState.NONE -> {
                                listener.onHidden(null)
                            }
                            else -> { }
                        }
                    }
                    // HIDDEN means the block was sent, so HIDDEN_MESSAGE is reported whatever the
                    // questionnaire outcome; SETTING also requests opt-out.
                    PopupBlockState.HIDDEN -> {
                        when (enqueteState) {
                            PopupEnqueteState.SETTING -> {
                                listener.onHidden(HIDDEN_MESSAGE)
                                listener.onOptOut(feedbackData.optoutUrl)
                            }
                            else -> listener.onHidden(HIDDEN_MESSAGE)
                        }
                    }
                    // A failed block send still reports the sub message rather than null.
                    PopupBlockState.ERROR -> listener.onHidden(HIDDEN_SUB_MESSAGE)
                    PopupBlockState.SETTING -> {
                        listener.onHidden(HIDDEN_SUB_MESSAGE)
                        listener.onOptOut(feedbackData.optoutUrl)
                    }
                    // A cancelled block dialog reports null, as do flows that ended before any
                    // choice.
                    PopupBlockState.CANCEL -> {
                        listener.onHidden(null)
                    }
                    else -> { }
                }
            }
            PopupLoginState.NON_LOGIN -> {
                when(blockState) {
                    PopupBlockState.NONE -> {
                        when (enqueteState) {
                            PopupEnqueteState.ANSWER -> {
                                listener.onHidden(HIDDEN_SUB_MESSAGE)
                            }
                            PopupEnqueteState.SETTING -> {
                                listener.onHidden(HIDDEN_SUB_MESSAGE)
                                listener.onOptOut(feedbackData.optoutUrl)
                            }
                            PopupEnqueteState.CANCEL -> {
                                listener.onHidden(null)
                            }
                            PopupEnqueteState.ERROR -> {
                                listener.onHidden(HIDDEN_SUB_MESSAGE)
                            }
                            PopupEnqueteState.NONE -> {
                                listener.onHidden(null)
                            }
                            else -> { }
                        }
                    }
                    else -> {
                        // NON_LOGIN with any blockState other than NONE reports the sub message.
                        listener.onHidden(HIDDEN_SUB_MESSAGE)
                    }
                }
            }
            // A status error reports the sub message.
            PopupLoginState.ERROR -> listener.onHidden(HIDDEN_SUB_MESSAGE)
            else -> {}
        }
    }

    /**
     * ログイン状態のコールバック
     */
    private val feedbackApiStatusListener = object: StatusFeedbackListener {
        // blocked takes priority: blocked true gives LOGIN even when enquete is also true, enquete
        // true alone gives NON_LOGIN, and anything else (false or null) gives ERROR.
        override fun onResponse(response: StatusResponseData) {
            loginState = if (response.blocked == true) {
                PopupLoginState.LOGIN
            } else if (response.enquete == true) {
                PopupLoginState.NON_LOGIN
            } else PopupLoginState.ERROR
            // This runs on the worker thread started in showNextPopup; the coroutine waits until
            // the activity is RESUMED before showing the next dialog on the main thread.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showNextPopup()
                    }
                }
            }
        }

        override fun onFailure() {
            // Failure and timeout take the same route as an unusable response: ERROR leads to the
            // error dialog.
            loginState = PopupLoginState.ERROR
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showNextPopup()
                    }
                }
            }
        }

        override fun onTimeout() {
            loginState = PopupLoginState.ERROR
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showNextPopup()
                    }
                }
            }
        }
    }

    /**
     * ブロックフィードバックのコールバック
     */
    private val feedbackApiBlockListener = object: BlockFeedbackListener {
        // blockState is already HIDDEN from onSend, so finishing makes onDestroy report
        // HIDDEN_MESSAGE without showing the questionnaire.
        override fun onSuccess() {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    finish()
                }
            }
        }

        override fun onFailure() {
            // ERROR makes showNextPopup show the error dialog and onDestroy report the sub
            // message.
            blockState = PopupBlockState.ERROR
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    showNextPopup()
                }
            }
        }

        override fun onTimeout() {
            blockState = PopupBlockState.ERROR
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showNextPopup()
                    }
                }
            }
        }
    }

    /**
     * アンケートフィードバックのコールバック
     */
    private val feedbackApiEnqueteListener = object: EnqueteFeedbackListener {
        // enqueteState is already ANSWER from onAnswer, so onDestroy reports the sub message, or
        // HIDDEN_MESSAGE when the block had been sent.
        override fun onSuccess() {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    finish()
                }
            }
        }

        override fun onFailure() {
            // ERROR shows the error dialog; on finish it reports the sub message, or
            // HIDDEN_MESSAGE under a sent block.
            enqueteState = PopupEnqueteState.ERROR
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    showNextPopup()
                }
            }
        }

        override fun onTimeout() {
            enqueteState = PopupEnqueteState.ERROR
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showNextPopup()
                    }
                }
            }
        }
    }

    /**
     * ブロックダイアログのコールバック
     */
    private val blockListener = object: PopupCallback {
        // HIDDEN is set before the request completes, and no next popup is chosen here; the next
        // step comes from feedbackApiBlockListener.
        override fun onSend() {
            blockState = PopupBlockState.HIDDEN
            val taskThread = Thread(Runnable {
                feedbackHelper.sendBlockFeedback(feedbackApiBlockListener)
            })
            taskThread.start()
        }

        override fun onSkip() {
            // Skip maps to SETTING, which finishes and makes onDestroy report the sub message and
            // request opt-out.
            blockState = PopupBlockState.SETTING
            showNextPopup()
        }

        override fun onReply() {
            // Reply maps to OPINION, which moves on to the questionnaire.
            blockState = PopupBlockState.OPINION
            showNextPopup()
        }

        override fun onCancel() {
            // Cancel finishes, and onDestroy reports null.
            blockState = PopupBlockState.CANCEL
            showNextPopup()
        }
    }

    /**
     * アンケートダイアログのコールバック
     */
    private val enqueteListener  = object: AnswerCallback {
        override fun onAnswer(answer: Int) {
            // The answer is sent as EnqueteRequestData on a new thread; as with onSend, the next
            // step waits for feedbackApiEnqueteListener.
            enqueteState = PopupEnqueteState.ANSWER
            val taskThread = Thread(Runnable {
                feedbackHelper.sendEnqueteFeedback(EnqueteRequestData(answer), feedbackApiEnqueteListener)
            })
            taskThread.start()
        }

        override fun onSkip() {
            // Skip maps to SETTING: the flow finishes and onDestroy requests opt-out.
            enqueteState = PopupEnqueteState.SETTING
            showNextPopup()
        }

        override fun onCancel() {
            // Cancel finishes; onDestroy reports null unless the block had been sent.
            enqueteState = PopupEnqueteState.CANCEL
            showNextPopup()
        }
    }

    /**
     * エラーダイアログのコールバック
     */
    private val errorDialogListener = object: CancelCallback {

        override fun onCancel() {
            // Closing the error dialog ends the flow; onDestroy reports according to which state
            // holds ERROR.
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground finishes the flow, so onDestroy reports the states reached so
        // far.
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys must match those read back in onCreate; the enum values are stored as Serializable.
        outState.putSerializable("POPUP_LOGIN_STATE", loginState)
        outState.putSerializable("POPUP_BLOCK_STATE", blockState)
        outState.putSerializable("POPUP_ENQUETE_STATE", enqueteState)
    }

    companion object {
        /**
         * Fallback hash code used to build the StateCache key when the FEEDBACK_DATA extra is
         * missing.
         */
        private const val DEFAULT_VALUE = 0
        /**
         * HIDDEN_MESSAGE is passed to onHidden only when loginState is LOGIN and blockState is
         * HIDDEN; HIDDEN_SUB_MESSAGE covers the other non-null outcomes.
         */
        private const val HIDDEN_MESSAGE = "広告を非表示にしました"
        private const val HIDDEN_SUB_MESSAGE = "広告を一時的に非表示にしました"
    }
}
