/*
 * Runs a feedback popup for an ad as a chain of dialogs driven by three state values for login,
 * block choice and survey (enquete) outcome. onCreate resolves the feedback data and the caller's
 * listener, measures the window, restores any saved states and calls showDialogForState.
 * showDialogForState dismisses every dialog and shows the one the current states call for. Dialog
 * buttons set a state and start a FeedbackApi request, and the API callbacks update a state and
 * redraw once the activity is resumed; terminal states call finish. When the activity is
 * finishing, onDestroy maps the final state combination to the listener's onClose message and, for
 * setting choices, onOpenOptout.
 */
package jp.co.weltalin.android.ads.feedback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import api.BlockApiCallback
import api.EnqueteApiCallback
import api.FeedbackApi
import api.StatusApiCallback
import jp.co.weltalin.android.ads.data.FeedbackData
import kotlinx.coroutines.launch
import popup.BlockDialog
import popup.BlockDialogCallback
import popup.EnqueteDialog
import popup.EnqueteDialogCallback
import popup.ErrorDialog
import popup.ErrorDialogCallback
import popup.FeedbackPopupListener
import popup.LoadingDialog
import popup.PopupListenerStore

class YJFeedbackPopupActivity : AppCompatActivity() {
    /**
     * Set only in onCreate after both lookups succeed. onDestroy checks that the listener is
     * initialized before reading either field, because an early finish leaves them unset.
     */
    private lateinit var feedbackData: FeedbackData
    private lateinit var listener: FeedbackPopupListener

    /**
     * isLoggedIn comes from the intent and is only passed to the enquete dialog. The login branch
     * is chosen by loginState, which the status request sets.
     */
    private var isLoggedIn: Boolean = false
    private var isDarkTheme: Boolean = false
    /**
     * True when either window dimension falls in the compact class. It is handed to every dialog
     * except the loading one.
     */
    private var isCompactLayout: Boolean = true

    /**
     * Created in onCreate with this activity and the feedback data. Calls go through ?. so they
     * are skipped while it is null.
     */
    private var feedbackApi: FeedbackApi? = null

    /**
     * References to the last shown dialogs, kept so showDialogForState can dismiss them before
     * showing the next one.
     */
    private var loadingDialog: LoadingDialog? = null
    private var blockDialog: BlockDialog? = null
    private var enqueteDialog: EnqueteDialog? = null
    private var errorDialog: ErrorDialog? = null

    /**
     * With all three at NONE nothing has happened yet. The status request is sent, and if the
     * popup closes at that point onClose gets null.
     */
    private var loginState = LoginState.NONE
    private var blockState = BlockState.NONE
    private var enqueteState = EnqueteState.NONE

    /**
     * Listener instances are created once per activity and reused by each dialog and request, so
     * they all write to this activity's state fields.
     */
    private val blockDialogListener = BlockDialogListener()
    private val enqueteDialogListener = EnqueteDialogListener()
    private val errorDialogListener = ErrorDialogListener()

    private val feedbackApiStatusListener = FeedbackApiStatusListener()
    private val feedbackApiBlockListener = FeedbackApiBlockListener()
    private val feedbackApiEnqueteListener = FeedbackApiEnqueteListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val feedbackData = intent.getSerializableExtra("FEEDBACK_DATA") as? FeedbackData
        // The store is keyed by the string form of the data's hashCode, so the deserialized data
        // must hash the same as the instance the caller registered. For a missing extra, Kotlin's
        // null hashCode of 0 gives key "0", and the null check below still ends the popup.
        val key = feedbackData.hashCode().toString()
        val listener = PopupListenerStore.listeners[key]

        // Finishing here leads to onDestroy, where the listener initialization check stops any
        // callback.
        if (feedbackData == null || listener == null) {
            finish()
            return
        }
        this.feedbackData = feedbackData
        this.listener = listener

        isLoggedIn = intent.getBooleanExtra("IS_LOGIN", false)
        isDarkTheme = intent.getBooleanExtra("IS_DARK_THEME", false)

        // ウィンドウサイズクラスの定義
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        // Pixel bounds divided by density give dp. Example: 1080 px at density 2.625 is about 411
        // dp, which is compact width.
        val widthDp = windowMetrics.bounds.width() / resources.displayMetrics.density
        val windowWidth = when {
            widthDp < 600f -> ScreenSize.COMPACT
            widthDp < 840f -> ScreenSize.MEDIUM
            else -> ScreenSize.EXPANDED
        }
        val heightDp = windowMetrics.bounds.height() / resources.displayMetrics.density
        // Height uses its own breakpoints, 480 and 900 dp.
        val windowHeight = when {
            heightDp < 480f -> ScreenSize.COMPACT
            heightDp < 900f -> ScreenSize.MEDIUM
            else -> ScreenSize.EXPANDED
        }

        // A phone in portrait (about 411 x 891 dp) is compact by width, and in landscape (891 x
        // 411 dp) it is compact by height. An 800 x 1280 dp tablet has medium width and expanded
        // height, so it gets the non-compact layout.
        isCompactLayout = windowWidth == ScreenSize.COMPACT || windowHeight == ScreenSize.COMPACT

        feedbackApi = FeedbackApi(this, feedbackData)

        // Restores the three states so a recreated activity resumes at the same dialog instead of
        // requesting the status again. A missing or non-matching entry falls back to NONE.
        if (savedInstanceState != null) {
            loginState = (savedInstanceState.getSerializable("POPUP_LOGIN_STATE") as? LoginState)
                ?: LoginState.NONE
            blockState = (savedInstanceState.getSerializable("POPUP_BLOCK_STATE") as? BlockState)
                ?: BlockState.NONE
            enqueteState = (savedInstanceState.getSerializable("POPUP_ENQUETE_STATE") as? EnqueteState)
                ?: EnqueteState.NONE
        }

        // Runs on every creation, so with no saved state the loading dialog and the status request
        // start at once.
        showDialogForState()
    }

    /**
     * Reports the popup's outcome to the caller only when the activity is really finishing, not
     * when it is destroyed for recreation.
     */
    override fun onDestroy() {
        super.onDestroy()

        // finish()メソッドが実行された場合のみ処理が進む
        if (!isFinishing) {
            return
        }

        // Guards the early finish in onCreate, where no listener was found.
        if (!this::listener.isInitialized) {
            return
        }

        // The onClose message reflects what was done. The shorter hidden text is used whenever
        // blockState is HIDDEN, the temporarily-hidden text for most other completed or failed
        // paths, and null when the user backed out with nothing sent. Example: LOGIN, HIDDEN and
        // ANSWER gives the hidden text; LOGIN, OPINION and CANCEL gives null.
        when (loginState) {
            LoginState.LOGIN -> {
                when (blockState) {
                    BlockState.SETTING -> {
                        // SETTING comes from the block dialog's show button. The opt-out URL is
                        // opened after onClose.
                        listener.onClose("広告を一時的に非表示にしました")
                        listener.onOpenOptout(feedbackData.optoutUrl)
                    }
                    BlockState.OPINION -> {
                        when (enqueteState) {
                            EnqueteState.CANCEL -> listener.onClose(null)
                            EnqueteState.ANSWER -> listener.onClose("広告を一時的に非表示にしました")
                            EnqueteState.SETTING -> {
                                listener.onClose("広告を一時的に非表示にしました")
                                listener.onOpenOptout(feedbackData.optoutUrl)
                            }
                            EnqueteState.NONE -> listener.onClose(null)
                            EnqueteState.ERROR -> listener.onClose("広告を一時的に非表示にしました")
                            else -> {}
                        }
                    }
                    BlockState.HIDDEN -> {
                        when (enqueteState) {
                            EnqueteState.CANCEL -> listener.onClose("広告を非表示にしました")
                            EnqueteState.ANSWER -> listener.onClose("広告を非表示にしました")
                            EnqueteState.SETTING -> {
                                listener.onClose("広告を非表示にしました")
                                listener.onOpenOptout(feedbackData.optoutUrl)
                            }
                            EnqueteState.NONE -> listener.onClose("広告を非表示にしました")
                            EnqueteState.ERROR -> listener.onClose("広告を非表示にしました")
                            else -> {}
                        }
                    }
                    // The user closed the block dialog or never got past it, so no message is
                    // given.
                    BlockState.CANCEL -> listener.onClose(null)
                    BlockState.NONE -> listener.onClose(null)
                    BlockState.ERROR -> listener.onClose("広告を一時的に非表示にしました")
                    else -> {}
                }
            }
            // Signed-out users never see the block dialog, so blockState stays NONE unless a
            // request from the enquete dialog failed through the block callback. Any other value
            // yields the temporarily-hidden text.
            LoginState.NON_LOGIN -> {
                when (blockState) {
                    BlockState.NONE -> {
                        when (enqueteState) {
                            EnqueteState.CANCEL -> listener.onClose(null)
                            EnqueteState.ANSWER -> listener.onClose("広告を一時的に非表示にしました")
                            EnqueteState.SETTING -> {
                                listener.onClose("広告を一時的に非表示にしました")
                                listener.onOpenOptout(feedbackData.optoutUrl)
                            }
                            EnqueteState.NONE -> listener.onClose(null)
                            EnqueteState.ERROR -> listener.onClose("広告を一時的に非表示にしました")
                            else -> {}
                        }
                    }
                    else -> listener.onClose("広告を一時的に非表示にしました")
                }
            }
            // A failed or timed-out status request still reports the temporarily-hidden text.
            LoginState.ERROR -> listener.onClose("広告を一時的に非表示にしました")
            LoginState.NONE -> listener.onClose(null)
            else -> {}
        }
    }

    /**
     * Any pause ends the popup, so the outcome is reported as soon as the user leaves, for example
     * by switching apps.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    /**
     * Stored under the same keys onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("POPUP_LOGIN_STATE", loginState)
        outState.putSerializable("POPUP_BLOCK_STATE", blockState)
        outState.putSerializable("POPUP_ENQUETE_STATE", enqueteState)
    }

    // 画面が再開状態になったらUIスレッドでダイアログを再表示する
    private fun redrawWhenResumed() {
        // Each API callback calls this. The coroutine waits until the activity is resumed, so a
        // result that arrives while it is not resumed is shown only on return. It runs again on
        // every later resume until the scope ends with the activity.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                runOnUiThread { showDialogForState() }
            }
        }
    }

    /**
     * Dismissing all four dialogs first keeps at most one visible, since each branch shows at most
     * one new dialog.
     */
    private fun showDialogForState() {
        loadingDialog?.dismiss()
        blockDialog?.dismiss()
        enqueteDialog?.dismiss()
        errorDialog?.dismiss()

        when (loginState) {
            // The status request runs on a new thread rather than the main thread. Its callback
            // sets loginState and redraws.
            LoginState.NONE -> {
                loadingDialog = LoadingDialog()
                loadingDialog?.show(supportFragmentManager, "POPUP_LOADING_DIALOG")

                Thread { feedbackApi?.requestStatus(feedbackApiStatusListener) }.start()
            }
            LoginState.ERROR -> showErrorDialog()
            // Signed-out users go straight to the enquete. Once the enquete has an outcome, or any
            // block state is set, the popup finishes.
            LoginState.NON_LOGIN -> {
                when (blockState) {
                    BlockState.NONE -> {
                        when (enqueteState) {
                            EnqueteState.NONE -> showEnqueteDialog()
                            EnqueteState.ERROR -> showErrorDialog()
                            EnqueteState.CANCEL -> finish()
                            EnqueteState.ANSWER -> finish()
                            EnqueteState.SETTING -> finish()
                            else -> {}
                        }
                    }
                    else -> finish()
                }
            }
            LoginState.LOGIN -> {
                when (blockState) {
                    BlockState.NONE -> {
                        // Signed-in users first choose in the block dialog, whose buttons set
                        // blockState before sending a request.
                        blockDialog = BlockDialog(isDarkTheme, isCompactLayout, blockDialogListener)
                        blockDialog?.show(supportFragmentManager, "POPUP_BLOCK_DIALOG")
                    }
                    BlockState.HIDDEN -> {
                        when (enqueteState) {
                            EnqueteState.NONE -> showEnqueteDialog()
                            EnqueteState.ERROR -> showErrorDialog()
                            EnqueteState.CANCEL -> finish()
                            EnqueteState.ANSWER -> finish()
                            EnqueteState.SETTING -> finish()
                            else -> {}
                        }
                    }
                    BlockState.OPINION -> {
                        when (enqueteState) {
                            EnqueteState.NONE -> showEnqueteDialog()
                            EnqueteState.ERROR -> showErrorDialog()
                            EnqueteState.CANCEL -> finish()
                            EnqueteState.ANSWER -> finish()
                            EnqueteState.SETTING -> finish()
                            else -> {}
                        }
                    }
                    BlockState.ERROR -> showErrorDialog()
                    // CANCEL and SETTING are final block states, so the popup closes and onDestroy
                    // reports them.
                    BlockState.CANCEL -> finish()
                    BlockState.SETTING -> finish()
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * The enquete content comes from the feedback data. isLoggedIn is the intent flag, not
     * loginState.
     */
    private fun showEnqueteDialog() {
        enqueteDialog = EnqueteDialog(
            feedbackData.enquete,
            isLoggedIn,
            isDarkTheme,
            isCompactLayout,
            enqueteDialogListener
        )
        enqueteDialog?.show(supportFragmentManager, "POPUP_ENQUETE_DIALOG")
    }

    private fun showErrorDialog() {
        // True only when the ad block succeeded and a later enquete request failed. A failed block
        // request has already replaced HIDDEN with ERROR.
        val dialogType = blockState == BlockState.HIDDEN
        errorDialog = ErrorDialog(isDarkTheme, dialogType, isCompactLayout, errorDialogListener)
        errorDialog?.show(supportFragmentManager, "POPUP_ERROR_DIALOG")
    }

    private inner class BlockDialogListener : BlockDialogCallback {
        /** ブロックモーダルで再度表示ボタンが押下された場合の処理 */
        override fun onShowButtonClicked() {
            // The state is set right before the request is sent. On success the block callback
            // redraws without changing it, so SETTING finishes the popup and HIDDEN moves on to
            // the enquete dialog.
            blockState = BlockState.SETTING
            feedbackApi?.setFrequencyHidden(feedbackApiBlockListener)
        }

        /** ブロックモーダルで隠すボタンが押下された場合の処理 */
        override fun onHideButtonClicked() {
            // On failure the block callback turns this into ERROR, which shows the error dialog
            // with a false flag.
            blockState = BlockState.HIDDEN
            feedbackApi?.setAdBlock(feedbackApiBlockListener)
        }

        /** ブロックモーダルでリトライボタンが押下された場合の処理 */
        override fun onRetryButtonClicked() {
            // Only resets the state, so the next showDialogForState call shows the block dialog
            // again.
            blockState = BlockState.NONE
        }

        /** ブロックモーダルで閉じるボタンが押下された場合の処理 */
        override fun onCloseButtonClicked() {
            // onDestroy reports CANCEL with a null message.
            blockState = BlockState.CANCEL
            finish()
        }
    }

    private inner class EnqueteDialogListener : EnqueteDialogCallback {
        /** アンケートモーダルで回答ボタンが押下された場合の処理 */
        override fun onAnswerButtonClicked(id: String, value: String) {
            // Set before sending. On success enqueteState stays ANSWER and the popup finishes; on
            // failure it becomes ERROR.
            enqueteState = EnqueteState.ANSWER
            feedbackApi?.sendEnquete(id, value, feedbackApiEnqueteListener)
        }

        /** アンケートモーダルで再度表示ボタンが押下された場合の処理 */
        override fun onShowButtonClicked() {
            // Both setting buttons here use the block request callback, so a failure sets
            // blockState, not enqueteState, to ERROR. Signed-in users then see the error dialog,
            // while signed-out users finish with the temporarily-hidden text.
            enqueteState = EnqueteState.SETTING
            feedbackApi?.setFrequencyHidden(feedbackApiBlockListener)
        }

        /** アンケートモーダルで隠すボタンが押下された場合の処理 */
        override fun onHideButtonClicked() {
            // The hide button also records SETTING, so onDestroy opens the opt-out URL just as it
            // does for the show button.
            enqueteState = EnqueteState.SETTING
            feedbackApi?.setAdBlock(feedbackApiBlockListener)
        }

        /** アンケートモーダルでリトライボタンが押下された場合の処理 */
        override fun onRetryButtonClicked() {
            // Like the block retry, this only resets the state so the next redraw reopens the
            // enquete.
            enqueteState = EnqueteState.NONE
        }

        /** アンケートモーダルで閉じるボタンが押下された場合の処理 */
        override fun onCloseButtonClicked() {
            enqueteState = EnqueteState.CANCEL
            // onDestroy then reports CANCEL, giving null unless the ad was already hidden.
            finish()
        }
    }

    private inner class ErrorDialogListener : ErrorDialogCallback {
        /** エラーモーダルで閉じるボタンが押下された場合の処理 */
        override fun onCloseButtonClicked() {
            // Closing leaves every state as it is, so onDestroy reports the state that led to the
            // error.
            finish()
        }
    }

    /**
     * Maps the status result to loginState, treating failure and timeout alike.
     */
    private inner class FeedbackApiStatusListener : StatusApiCallback {
        override fun onFailure(uiCode: Int?) {
            loginState = LoginState.ERROR
            redrawWhenResumed()
        }

        override fun onSuccess(isLogin: Boolean) {
            loginState = if (isLogin) LoginState.LOGIN else LoginState.NON_LOGIN
            redrawWhenResumed()
        }

        override fun onTimeout() {
            loginState = LoginState.ERROR
            redrawWhenResumed()
        }
    }

    private inner class FeedbackApiBlockListener : BlockApiCallback {
        override fun onFailure(uiCode: Int?) {
            blockState = BlockState.ERROR
            redrawWhenResumed()
        }

        /**
         * For requests from the enquete dialog, enqueteState is SETTING, so the redraw finishes
         * the popup.
         */
        override fun onSuccess() {
            redrawWhenResumed()
        }

        override fun onTimeout() {
            blockState = BlockState.ERROR
            redrawWhenResumed()
        }
    }

    private inner class FeedbackApiEnqueteListener : EnqueteApiCallback {
        override fun onFailure(uiCode: Int?) {
            enqueteState = EnqueteState.ERROR
            redrawWhenResumed()
        }

        /**
         * Finishes without a redraw, leaving enqueteState as ANSWER for onDestroy. Like
         * redrawWhenResumed, it waits for the resumed state and runs on the UI thread.
         */
        override fun onSuccess() {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread { finish() }
                }
            }
        }

        override fun onTimeout() {
            enqueteState = EnqueteState.ERROR
            redrawWhenResumed()
        }
    }
}
