package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.MelribexRegistBinding
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath.Companion.rail
import jp.co.weltalin.android.apps.transit.ui.activity.setting.PushSettingsPath
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.OpenedMelribexTab
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.openMelribexTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The registered lines' edit screen, as the program opens it for a logged-in user (Transit's menu, the settings'
 * operation-info row, then the registration hub's line row): it lists the lines that the registration API (the back
 * end's stand-in) holds, and deleting the checked ones keeps only the others registered; its add button opens the line
 * picker (the operation-info categories: an area's lines, or an express line), which registers the line picked, as it
 * does from the operation-info tab; a line dragged to another place keeps its place once the screen is left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersEditRailActivityTest {

    @get:Rule
    val api = LocalApiServer()

    /** The push platform, which the hub asks for the user's topics. */
    @get:Rule
    val push = LocalApiServer("push.server")

    private val path = PushSettingsPath(api, push)

    /** Transit with its operation-info tab, when a test opens it. */
    private var tab: OpenedMelribexTab? = null

    @After
    fun tearDown() {
        tab?.controller?.pause()?.stop()?.destroy()
        path.close()
    }

    /** The screen as the registration hub's line row opens it, once it lists [count] registered lines. */
    private fun openEdit(count: Int): OthersEditRailActivity {
        val hub = path.openHub()
        DataBindingUtil.getBinding<MelribexRegistBinding>(hub.contentView)!!.dateView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = path.start(OthersEditRailActivity::class.java, shadowOf(hub).nextStartedActivity)
        path.idleUntil { activity.binding.railList.childCount == count }
        return activity
    }

    @Test
    fun deletingACheckedLineKeepsOnlyTheOtherRegistered() {
        // The Marunouchi Line (102), then the Chuo Line (101).
        path.serveAndLogIn()
        path.register("rail2", rail("101"))
        val activity = openEdit(2)
        val list = activity.binding.railList
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Marunouchi Line", "Chuo Line"), rows.map { it.findViewById<TextView>(R.id.item_text).text.toString() })
        // A divider parts the rows; none follows the last.
        val divider = maxOf(1, activity.resources.getDimensionPixelSize(R.dimen.divider_height))
        assertEquals(listOf(divider, 0), rows.map { list.layoutManager!!.getBottomDecorationHeight(it) })

        rows[1].findViewById<CheckBox>(R.id.item_check).performClick()
        activity.binding.cancelButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        path.idleUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }

        assertEquals(listOf("Marunouchi Line"), path.registered("rail2"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** The add button's line picker, once the stand-in has answered both of its calls. */
    private fun openPicker(activity: OthersEditRailActivity): MelribexAllCategory {
        activity.binding.saveButton.performClick()
        val picker = path.start(MelribexAllCategory::class.java, shadowOf(activity).nextStartedActivityForResult.intent)
        path.idleUntil { rows(picker).size == 2 }
        return picker
    }

    /** Opens the line list of the picker's first category (the area). */
    private fun openArea(picker: MelribexAllCategory): MelribexRailList {
        rows(picker)[0].performClick()
        return path.start(MelribexRailList::class.java, shadowOf(picker).nextStartedActivityForResult.intent)
    }

    private fun rows(activity: MelribexBaseActivity) = views(activity.contentView).filter { it.isClickable && it.findViewById<View>(R.id.melribex_maintext) != null }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun text(view: View) = view.findViewById<TextView>(R.id.melribex_maintext).text.toString()

    /** Runs the main looper frame by frame (the lines' list lays its rows out on frames) until [done] or 10 s pass. */
    private fun framesUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun aLinePickedFromAnAreasLinesIsRegistered() {
        path.serveAndLogIn()
        val activity = openEdit(1)
        val picker = openPicker(activity)
        assertEquals(listOf("Kanto", "Express Line"), rows(picker).map { text(it) })

        val lines = openArea(picker)
        // The area's lines, folded under their companies.
        framesUntil { rows(lines).map { text(it) }.containsAll(listOf("JR", "Metro")) }
        rows(lines).single { text(it) == "JR" }.performClick()
        framesUntil { rows(lines).any { text(it) == "Chuo Line" } }
        rows(lines).single { text(it) == "Chuo Line" }.performClick()
        // The lines hand the line on to the categories, which register it; their completion dialog closes them.
        shadowOf(picker).receiveResult(lines.intent, shadowOf(lines).resultCode, shadowOf(lines).resultIntent)
        closeCompletion(picker)
        shadowOf(activity).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        path.idleUntil { activity.binding.railList.childCount == 2 }

        assertTrue(lines.isFinishing && picker.isFinishing)
        assertEquals(listOf("Marunouchi Line", "Chuo Line"), path.registered("rail2"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** Waits for the picker's registration to end in its completion dialog, and taps its OK. */
    private fun closeCompletion(picker: MelribexBaseActivity) {
        val done = picker.getString(R.string.complete_msg_regist_rail)
        path.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { texts(it.window!!.decorView).contains(done) } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> =
        views(view).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun anExpressLinePickedFromTheOperationInfoTabIsRegisteredAndTheTabListsIt() {
        // A user without registered lines, on a phone that allows location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        path.logIn()
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
        val opened = openMelribexTab().also { tab = it }
        val page = opened.page
        // The page loads as the tab opens: with no line registered, its button registers one.
        val register = page.binding!!.registerButton
        path.idleUntil { register.text == opened.transit.getString(R.string.label_regist_line) }

        register.performClick()
        // Transit goes under the picker.
        opened.controller.pause()
        val picker = path.start(MelribexAllCategory::class.java, shadowOf(opened.transit).nextStartedActivity)
        path.idleUntil { rows(picker).size == 2 }
        rows(picker)[1].performClick()
        closeCompletion(picker)

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf("Express Line"), path.registered("rail2"))
        // Back on the tab, which lists its registered lines anew.
        opened.controller.resume()
        path.idleUntil { texts(page.binding!!.locationSettingBtn).contains("Express Line") }
        assertTrue(texts(page.binding!!.locationSettingBtn).contains("Express Line"))
        assertTrue(page.binding!!.locationSettingBtn.isShown)
    }

    @Test
    fun aLineRegisteredAlreadyShowsItsMessageAndThePickerStaysOpen() {
        path.serveAndLogIn()
        path.register("rail2", rail("105"))
        val picker = openPicker(openEdit(2))

        rows(picker)[1].performClick()
        val message = picker.getString(R.string.err_msg_cant_post_still_rail)
        path.idleUntil { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains(message) } == true }

        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(message))
        assertFalse(picker.isFinishing)
        assertEquals(listOf("Marunouchi Line", "Express Line"), path.registered("rail2"))
    }

    @Test
    fun cancellingTheLoadingOfTheCategoriesClosesThem() {
        path.serveAndLogIn()
        val activity = openEdit(1)

        val picker = cancelProgress(api, "/v1/melribex/check") {
            activity.binding.saveButton.performClick()
            path.start(MelribexAllCategory::class.java, shadowOf(activity).nextStartedActivityForResult.intent)
        }

        assertTrue(picker.isFinishing)
    }

    @Test
    fun cancellingTheLoadingOfAnAreasLinesCancelsItsCallAndClosesThem() {
        path.serveAndLogIn()
        val picker = openPicker(openEdit(1))

        val (lines, call) = cancelProgress(api, "/v1/melribex/train") { openArea(picker).let { it to it.requestManager.calls.single() } }

        assertTrue(call.isCanceled)
        assertTrue(lines.isFinishing)
    }

    @Test
    fun aLineDraggedToAnotherPlaceKeepsItOnceTheScreenIsLeft() {
        path.serveAndLogIn()
        path.register("rail2", rail("101"))
        val activity = openEdit(2)

        dragAndLeave(activity, activity.binding.railList, 0, 1, path)

        assertEquals(listOf("Chuo Line", "Marunouchi Line"), path.registered("rail2"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
