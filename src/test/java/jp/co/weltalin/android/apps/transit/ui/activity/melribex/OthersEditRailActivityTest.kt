package jp.co.weltalin.android.apps.transit.ui.activity.melribex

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
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath.Companion.rail
import jp.co.weltalin.android.apps.transit.ui.activity.setting.PushSettingsPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The registered lines' edit screen, as the program opens it for a logged-in user (Transit's menu, the settings'
 * operation-info row, then the registration hub's line row): it lists the lines that the registration API (the back
 * end's stand-in) holds, and deleting the checked ones keeps only the others registered; its add button picks a line
 * from the operation-info categories (an area's lines, or an express line) to register; a line dragged to another
 * place keeps its place once the screen is left.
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

    @After
    fun tearDown() = path.close()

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
        // Each screen hands the line on to the one that opened it.
        shadowOf(picker).receiveResult(lines.intent, shadowOf(lines).resultCode, shadowOf(lines).resultIntent)
        shadowOf(activity).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        path.idleUntil { activity.binding.railList.childCount == 2 }

        assertTrue(lines.isFinishing && picker.isFinishing)
        assertEquals(listOf("Marunouchi Line", "Chuo Line"), path.registered("rail2"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun anExpressLineIsPickedFromTheCategoriesThemselves() {
        path.serveAndLogIn()
        val picker = openPicker(openEdit(1))

        rows(picker)[1].performClick()

        assertTrue(picker.isFinishing)
        val line = shadowOf(picker).resultIntent.getSerializableExtra(picker.getString(R.string.key_melribex)) as MelribexData
        assertEquals("Express Line", line.railName)
    }

    @Test
    fun cancellingTheLoadingOfAnAreasLinesCancelsItsCallAndClosesThem() {
        path.serveAndLogIn()
        val picker = openPicker(openEdit(1))
        val answer = CountDownLatch(1)
        api.serve("/v1/melribex/train") { answer.await(10, TimeUnit.SECONDS); 200 to """{"feature":[]}""" }
        val lines = openArea(picker)
        val call = lines.requestManager.calls.single()

        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        answer.countDown()

        assertTrue(call.isCanceled)
        assertTrue(lines.isFinishing)
    }

    @Test
    fun aLineDraggedToAnotherPlaceKeepsItOnceTheScreenIsLeft() {
        path.serveAndLogIn()
        path.register("rail2", rail("101"))
        val activity = openEdit(2)

        dragAndLeave(activity, activity.binding.railList, 1, 0, path)

        assertEquals(listOf("Chuo Line", "Marunouchi Line"), path.registered("rail2"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
