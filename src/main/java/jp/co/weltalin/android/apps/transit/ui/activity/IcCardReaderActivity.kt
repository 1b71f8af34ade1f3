/*
 * Reads NFC-F transit cards, or answers a launcher request to create a shortcut to this screen.
 * onCreate builds the handler that turns read results and clicks into log calls. It then looks up
 * the NFC adapter and passes a single-top pending intent and an NfcF-only tech filter to the
 * Compose reader content. Without an adapter it shows an unsupported dialog instead. Scanned tags
 * arrive in onNewIntent, go to the view model's readFrom, and come back as events for the handler,
 * while pause, resume and focus callbacks drive the dialog state, foreground dispatch and
 * PlayerManager.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import android.nfc.tech.NfcF
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.iccard.dialog.CommonDialog2
import javax.inject.Inject
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler
import jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModelImpl
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.android.ymlv.PlayerManager
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import app.shortcut2.IcCardShortcutFactory
import app.iccard.state.NaviSearchLogInvoker
import app.iccard.state.NaviSearchSimpleInvoker
import app.iccard.state.ScaleBarAndLogAction
import android.provider.Settings

class IcCardReaderActivity : IcCardReaderHiltActivity(PageViewParam.detailIcReader) {

    /**
     * Set at the start of onCreate, before any other member uses it; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var ultHandler: IcCardUltHandler

    @Inject
    lateinit var createShortcutUseCase: IcCardShortcutFactory

    private val screenOnManager = PlayerManager

    /**
     * The Impl class is what gets created, but callers only see the interface type.
     */
    val viewModel: IcCardReaderViewModel by viewModels<IcCardReaderViewModelImpl>()

    /**
     * Stays null when the device has no NFC service or adapter, which makes setContent show the
     * unsupported dialog.
     */
    @JvmField var nfcAdapter: NfcAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if tracker is unset. Every handler callback captures this one logger.
        val logger = tracker!!
        // The callbacks are passed in constructor order and all share one logger; the casts check
        // only the function arity at runtime, not the parameter types.
        @Suppress("UNCHECKED_CAST")
        ultHandler = IcCardUltHandler(
            NaviSearchLogInvoker(logger, 0) as () -> Unit,
            NaviSearchSimpleInvoker(logger, 0) as () -> Unit,
            androidx.work.impl.model.e(logger, 1) as (Boolean) -> Unit,
            ScaleBarAndLogAction(logger, 0) as (IcCardUltHandler.IcCardReadResultEvent) -> Unit,
            { logger.logClick("", "", "0") }
        )
        // Returns the shortcut intent as the result and finishes before any NFC setup, so this
        // path writes no preference and shows no UI.
        if (intent.action == Intent.ACTION_CREATE_SHORTCUT) {
            setResult(RESULT_OK, createShortcutUseCase.createIcCardShortcut(false))
            finish()
            return
        }
        // Only launches that carry this extra are logged as widget launches.
        if (intent.getBooleanExtra("ic_card_is_shortcut_key", false)) {
            ScreenLogger.logWidget(this, "4")
        }
        nfcAdapter = ContextCompat.getSystemService(this, NfcManager::class.java)?.defaultAdapter
        // Foreground dispatch needs a mutable intent so the system can attach the tag extras
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, IcCardReaderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE
        )
        // One entry holding one technology, so only NfcF tags match this filter.
        val techList = arrayOf(arrayOf(NfcF::class.java.name))
        // Logged before the adapter check, so devices without NFC also record the page view.
        ultHandler.onPageView()
        setContent {
            if (nfcAdapter != null) {
                MaterialTheme {
                    // ReaderContentLambda only builds the composable; the trailing call runs it
                    // inside the theme.
                    ReaderContentLambda(this, pendingIntent, techList)()
                }
            } else {
                // Dismissing the dialog closes the activity, as the OK button does.
                val errorContent = {
                    finish()
                }
                CommonDialog2.showDialog(
                    title = stringResource(R.string.ic_card_not_support_error_title),
                    painter = painterResource(R.drawable.ic_action_warning),
                    onDismissRequest = errorContent,
                    confirmButton = {
                        TextButton(onClick = { finish() }) {
                            Text(text = stringResource(android.R.string.ok))
                        }
                    },
                    content = {
                        Text(text = stringResource(R.string.ic_card_not_support_error_message))
                    }
                )
            }
        }
        // Written on every creation that passes the shortcut branch, including on devices without
        // NFC.
        SharedPreferencesHelper.PreferenceWriter().putBooleanPreference(true, "ic_card_activity_shown")
    }

    /** Opens the system NFC settings, where the user turns reading on. */
    fun openNfcPermissionSettings() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    /** NFC counts as permitted while the adapter is turned on. */
    fun isNfcPermissionGranted(): Boolean = nfcAdapter?.isEnabled == true

    /**
     * Because the pending intent is single-top, a scanned tag is delivered to this running
     * instance here rather than starting a new activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            // Intents without a Tag extra are ignored.
            intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.let {
                viewModel.readFrom(it) { event -> ultHandler.onReadResult(event) }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides any dialog so it is not left open when the user comes back.
        viewModel.setDialogState(IcCardDialogState.HIDDEN)
        // Foreground dispatch may only run while resumed, so it is stopped here; with no adapter
        // this does nothing.
        nfcAdapter?.disableForegroundDispatch(this)
        screenOnManager?.refreshPlayers()
    }

    override fun onResume() {
        super.onResume()
        screenOnManager?.activatePlayerAfterReset(0, window.decorView)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val lifecycleOwnerRunState = lifecycle.currentState
        // Focus can change while the activity is not resumed; in that case the players are left as
        // they are.
        if (lifecycleOwnerRunState.isAtLeast(Lifecycle.State.RESUMED).not()) {
            return
        }
        val macroPlayer = screenOnManager
        // Gaining focus activates player 0 on the decor view, and losing it pauses every player.
        when (hasFocus) {
            true -> macroPlayer?.activatePlayer(0, window.decorView)
            else -> macroPlayer?.pauseAllPlayers()
        }
    }
}
