package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.nfc.INfcTag
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.NfcF
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Proxy
import java.time.Duration
import app.iccard.state.BalanceState
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The IC-card reader as the app opens it: Transit's settings menu, the settings screen's IC-card row, then a
 * FeliCa card held to the phone. The card is a device: a stand-in tag service answers the read command with
 * the bytes a card sends, delivered through the foreground-dispatch pending intent the screen registers.
 */
@RunWith(RobolectricTestRunner::class)
class IcCardReaderActivityTest {

    @Before
    fun letFramesPost() = letComposePostFrames()

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The phone the tests run on has an NFC reader. */
    private fun nfcPhone() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    }

    @Test
    fun cardHeldAfterTheReadTapFromSettingsShowsItsBalance() {
        StartProgram.installProviders(app)
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idle()
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, started(SettingActivity::class.java))
            .setup().get()
        settings.binding.icCardView.performClick()
        val opened = started(IcCardReaderActivity::class.java)
        nfcPhone()
        val reader = Robolectric.buildActivity(IcCardReaderActivity::class.java, opened).setup()
        idle()
        val activity = reader.get()
        shadowOf(activity.nfcAdapter).setEnabled(true)

        readButton(activity).performClick()
        holdCard(reader, card(balance(10000)))
        assertEquals(BalanceState.BalanceDisplay.HighBalance("10,000"), activity.viewModel.balanceStateFlow.value)

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.contains("10,000"))
        assertTrue(shown.contains(activity.getString(R.string.ic_card_balance_yen)))
        assertEquals(activity.getString(R.string.ic_card_read_again), readButton(activity).text.toString())
        assertTrue(shownFlagWritten())
    }

    @Test
    fun launchersShortcutRequestGetsAShortcutThatOpensTheReader() {
        StartProgram.installProviders(app)
        val found = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_CREATE_SHORTCUT), 0)
            .map { it.activityInfo.name }
        assertTrue(found.toString(), found.contains(IcCardReaderActivity::class.java.name))

        val request = Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(app, IcCardReaderActivity::class.java.name)
        val activity = Robolectric.buildActivity(IcCardReaderActivity::class.java, request).setup().get()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(app.getString(R.string.ic_card_shortcut_title), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
        val shortcut = result.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        assertEquals(IcCardReaderActivity::class.java.name, shortcut.component!!.className)
        assertTrue(shortcut.getBooleanExtra("ic_card_is_shortcut_key", false))
        // Answering the launcher neither sets up NFC nor marks the reader as shown.
        assertNull(activity.nfcAdapter)
        assertFalse(shownFlagWritten())
    }

    /**
     * The screen's shortcut button pins the reader shortcut where the launcher can pin; another launcher gets
     * the install-shortcut broadcast.
     */
    @Test
    fun shortcutButtonPinsTheReaderOrBroadcastsToOlderLaunchers() {
        val activity = openReader().get()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        click(activity.window.decorView, activity.getString(R.string.ic_card_shortcut_button_text))
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals(activity.getString(R.string.ic_card_shortcut_title), pinned.shortLabel.toString())
        assertEquals(IcCardReaderActivity::class.java.name, pinned.intent!!.component!!.className)
        assertTrue(pinned.intent!!.getBooleanExtra("ic_card_is_shortcut_key", false))

        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false)
        click(activity.window.decorView, activity.getString(R.string.ic_card_shortcut_button_text))
        val sent = shadowOf(app).broadcastIntents.single { it.action == "com.android.launcher.action.INSTALL_SHORTCUT" }
        val shortcut = sent.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        assertEquals(IcCardReaderActivity::class.java.name, shortcut.component!!.className)
        assertEquals(activity.getString(R.string.ic_card_shortcut_title), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
    }

    /** The balance rules: under 1,000 yen is low, and 50,000 yen or more shows as the 50,000 cap. */
    @Test
    fun lowBalanceShowsAsLowAndBalancesFromTheCapShowTheCap() {
        val reader = openReader()
        val activity = reader.get()
        readButton(activity).performClick()
        holdCard(reader, card(balance(980)))
        assertEquals(BalanceState.BalanceDisplay.LowBalance("980"), activity.viewModel.balanceStateFlow.value)
        assertTrue(texts(activity.window.decorView).contains("980"))

        readButton(activity).performClick()
        // The card keeps its balance in two bytes, so 60,000 is near the most a card can hold.
        holdCard(reader, card(balance(60000)))
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.contains("50,000"))
        assertTrue(shown.contains(activity.getString(R.string.ic_card_balance_yen_max)))
    }

    /** A card whose exchange fails, or that is not a transport IC card, shows the read error; Close hides it. */
    @Test
    fun failedOrForeignCardShowsTheReadErrorAndCloseHidesIt() {
        val reader = openReader()
        val activity = reader.get()
        readButton(activity).performClick()
        holdCard(reader, card(TransceiveResult(TransceiveResult.RESULT_FAILURE, null)))
        assertEquals(IcCardDialogState.READ_ERROR, activity.viewModel.dialogStateFlow.value)
        val error = shownDialogRoot()
        assertTrue(texts(error).contains(activity.getString(R.string.ic_card_read_error)))
        click(error, activity.getString(R.string.button_close))
        idle()
        assertEquals(IcCardDialogState.HIDDEN, activity.viewModel.dialogStateFlow.value)
        // The guide still shows: no balance was read.
        assertEquals(activity.getString(R.string.ic_card_read_start), readButton(activity).text.toString())

        readButton(activity).performClick()
        holdCard(reader, card(balance(500), systemCode = byteArrayOf(0x88.toByte(), 0xb4.toByte())))
        assertEquals(IcCardDialogState.READ_ERROR, activity.viewModel.dialogStateFlow.value)
    }

    /** With NFC turned off, the read tap asks for it, and OK opens the system's NFC settings. */
    @Test
    fun readTapWithNfcOffAsksToTurnItOnInSettings() {
        val reader = openReader(nfcOn = false)
        val activity = reader.get()
        readButton(activity).performClick()
        idle()
        assertEquals(IcCardDialogState.PERMISSION_ERROR, activity.viewModel.dialogStateFlow.value)
        assertNull(shadowOf(activity.nfcAdapter).enabledActivity)
        val ask = shownDialogRoot()
        assertTrue(texts(ask).contains(activity.getString(R.string.ic_card_permission_error_text)))
        click(ask, activity.getString(R.string.setting_dialog_button_ok))
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Settings.ACTION_NFC_SETTINGS })
    }

    /** A phone without NFC gets the not-supported dialog in place of the reader; OK closes the screen. */
    @Test
    fun phoneWithoutNfcShowsNotSupportedAndOkCloses() {
        val activity = openReader(hasNfc = false).get()
        assertNull(activity.nfcAdapter)
        val dialog = shownDialogRoot()
        assertTrue(texts(dialog).contains(activity.getString(R.string.ic_card_not_support_error_message)))
        click(dialog, activity.getString(android.R.string.ok))
        assertTrue(activity.isFinishing)
    }

    private fun openReader(nfcOn: Boolean = true, hasNfc: Boolean = true): ActivityController<IcCardReaderActivity> {
        StartProgram.installProviders(app)
        if (hasNfc) nfcPhone()
        val reader = Robolectric.buildActivity(
            IcCardReaderActivity::class.java, Intent(app, IcCardReaderActivity::class.java)
        ).setup()
        idle()
        reader.get().nfcAdapter?.let { shadowOf(it).setEnabled(nfcOn) }
        return reader
    }

    private fun shownFlagWritten() =
        app.getSharedPreferences(app.getString(R.string.shared_preferences_name), 0).contains("ic_card_activity_shown")

    /** The latest start of the given screen; others may start before it (the login SDK's screens). */
    private fun started(screen: Class<out Activity>): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.toList().last { it.component?.className == screen.name }

    private fun readButton(activity: Activity): Button = activity.findViewById(R.id.button)

    /**
     * The system's part: it fills the tag into the pending intent the screen registered for NfcF tags, and
     * brings the single-top screen the intent, pausing it around the delivery as Android does. No frame runs
     * between the read tap and the card: the reading dialog's spinner animates without end, and Robolectric's
     * idle would run its frames for ever.
     */
    private fun holdCard(reader: ActivityController<IcCardReaderActivity>, tag: Tag) {
        val adapter = shadowOf(reader.get().nfcAdapter)
        assertEquals(reader.get(), adapter.enabledActivity)
        assertArrayEquals(arrayOf(NfcF::class.java.name), adapter.techLists.single())
        assertEquals(IcCardDialogState.READING, reader.get().viewModel.dialogStateFlow.value)
        adapter.intent.send(
            app, 0,
            Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, IDM)
        )
        reader.pause().newIntent(started(IcCardReaderActivity::class.java)).resume()
        idle()
    }

    /** A Read Without Encryption answer whose history block holds the balance at bytes 10-11 of the block. */
    private fun balance(yen: Int): TransceiveResult {
        val response = ByteArray(29)
        response[0] = 29
        response[1] = 0x07
        System.arraycopy(IDM, 0, response, 2, 8)
        response[12] = 1
        response[23] = yen.toByte()
        response[24] = (yen shr 8).toByte()
        return TransceiveResult(TransceiveResult.RESULT_SUCCESS, response)
    }

    /** A FeliCa tag whose stand-in tag service answers every exchange with response. */
    private fun card(response: TransceiveResult, systemCode: ByteArray = byteArrayOf(0x00, 0x03)): Tag {
        val service = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, method, _ ->
            when (method.name) {
                "transceive" -> response
                "isTagUpToDate", "isPresent" -> true
                else -> when (method.returnType) {
                    Int::class.javaPrimitiveType -> 0
                    Boolean::class.javaPrimitiveType -> false
                    else -> null
                }
            }
        } as INfcTag
        val extras = Bundle()
        extras.putByteArray(NfcF.EXTRA_SC, systemCode)
        extras.putByteArray(NfcF.EXTRA_PMM, ByteArray(8))
        val tag = Tag(IDM, intArrayOf(NFC_F), arrayOf(extras), 1, 0L, service)
        // Robolectric's connect() only marks the technology object, so the tag itself is marked too
        tag.setConnectedTechnology(NFC_F)
        return tag
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun shownDialogRoot(): View {
        idle()
        return ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
    }

    /** The texts of every composed node under view, as the screen shows them. */
    private fun texts(view: View): List<String> = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Taps the clickable composed node that holds the text. */
    private fun click(view: View, text: String) {
        val target = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.first { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                nodes(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeRoots(view: View): List<RootForTest> {
        val roots = ArrayList<RootForTest>()
        if (view is RootForTest) roots.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) roots.addAll(composeRoots(view.getChildAt(i)))
        return roots
    }

    companion object {
        private val IDM = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
        private const val NFC_F = 4
    }
}
