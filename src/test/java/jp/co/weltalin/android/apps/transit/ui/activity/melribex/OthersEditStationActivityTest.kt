package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The registered stations' edit screen, as the settings' station row opens it for a logged-in user: it lists the
 * stations that the registration API (the back end's stand-in) holds; the add button registers the station that the
 * station search returns and deleting keeps only the unchecked ones, each listing the stations anew, bringing the
 * app's local copy up to date and setting RESULT_OK; an error answer shows its message and closes the screen, and
 * cancelling a call's progress dialog cancels the call. A station dragged to another place keeps it once the screen is
 * left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersEditStationActivityTest {

    @get:Rule
    val api = LocalApiServer()

    private val path = LoggedInPath(api)

    @After
    fun tearDown() = path.close()

    /** The screen as the settings' station row opens it for a logged-in user, once it lists the registered station. */
    private fun openFromSettings(features: String = "<Feature><Name>Shinjuku</Name></Feature>"): OthersEditStationActivity {
        path.logIn()
        path.register("station", features)
        val settings = path.openSettings()
        settings.binding.stationEditView.performClick()
        val activity = path.start(OthersEditStationActivity::class.java, shadowOf(settings).nextStartedActivity)
        val list = activity.binding.registList
        path.idleUntil { list.childCount > 0 }
        assertEquals("Shinjuku", list.getChildAt(0).findViewById<TextView>(R.id.item_text).text.toString())
        return activity
    }

    /** Taps the add button and hands the station search's answer back. */
    private fun add(activity: OthersEditStationActivity, name: String) {
        activity.binding.registButton.performClick()
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InputSearch::class.java.name, search.intent.component!!.className)
        val picked = StationData().apply { this.name = name }
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra(activity.getString(R.string.key_station), picked))
    }

    @Test
    fun theAddButtonRegistersTheStationTheSearchReturns() {
        val activity = openFromSettings()

        add(activity, "Tokyo")
        val list = activity.binding.registList
        path.idleUntil { list.childCount == 2 }

        assertEquals(listOf("Shinjuku", "Tokyo"), path.registered("station"))
        assertEquals(listOf("Shinjuku", "Tokyo"), names(list))
        assertEquals(listOf("Tokyo"), saved(activity))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun deletingACheckedStationKeepsTheOthers() {
        val activity = openFromSettings("<Feature><Name>Shinjuku</Name></Feature><Feature><Name>Tokyo</Name></Feature>")
        val list = activity.binding.registList
        path.idleUntil { list.childCount == 2 }

        list.getChildAt(0).findViewById<CheckBox>(R.id.item_check).performClick()
        activity.binding.deleteButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        path.idleUntil { list.childCount == 1 }

        assertEquals(listOf("Tokyo"), path.registered("station"))
        assertEquals(listOf("Tokyo"), names(list))
        assertEquals(listOf("Tokyo"), saved(activity))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(activity.binding.deleteButton.isEnabled)
    }

    @Test
    fun aStationDraggedToAnotherPlaceKeepsItOnceTheScreenIsLeft() {
        val activity = openFromSettings("<Feature><Name>Shinjuku</Name></Feature><Feature><Name>Tokyo</Name></Feature>")
        val list = activity.binding.registList
        path.idleUntil { list.childCount == 2 }

        dragAndLeave(activity, list, 0, 1, path)

        assertEquals(listOf("Tokyo", "Shinjuku"), path.registered("station"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** A station dragged past the next two in one move lands after both of them. */
    @Test
    fun aStationDraggedPastTwoOthersInOneMoveLandsAfterBoth() {
        val activity = openFromSettings("<Feature><Name>Shinjuku</Name></Feature><Feature><Name>Tokyo</Name></Feature><Feature><Name>Ueno</Name></Feature>")
        val list = activity.binding.registList
        path.idleUntil { list.childCount == 3 }

        dragAndLeave(activity, list, 0, 2, path)

        assertEquals(listOf("Tokyo", "Ueno", "Shinjuku"), path.registered("station"))
    }

    @Test
    fun cancellingTheProgressOfAChangeCancelsItsCall() {
        val activity = openFromSettings()

        val call = cancelProgress(api, "/registration/v1/station") { add(activity, "Tokyo"); activity.callTracker.calls.last() }

        assertTrue(call.isCanceled)
        assertFalse(activity.isFinishing)
    }

    private fun names(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_text).text.toString() }

    /** The registered stations as the app keeps them locally. */
    private fun saved(activity: Activity): List<String> {
        val bundle = MessageUtils.loadStationBundle(activity).second ?: return emptyList()
        return (0 until bundle.size()).map { (bundle.getSerializable(it.toString()) as StationData).name }
    }

    /** The API's over-limit code: its own message, and the screen closes with the message, the change unsaved. */
    @Test
    fun anOverLimitAnswerShowsItsMessageAndClosesWithTheMessage() {
        val activity = openFromSettings()
        api.serve("/registration/v1/station") { 200 to """{"ResultInfo":{"Status":3400002}}""" }

        add(activity, "Tokyo")
        // The change's progress dialog goes, and the message shows.
        val message = activity.getString(R.string.err_msg_cant_post_over_sta)
        path.idleUntil { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains(message) } == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains(message))
        assertFalse(activity.isFinishing)

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * Presses the sort handle of row [from] of [list], moves it just past row [to] below it and lets go, then leaves
 * [activity] by the back key; it closes once the order is saved.
 */
fun dragAndLeave(activity: RegistEditActivity, list: RecyclerView, from: Int, to: Int, path: LoggedInPath) {
    val row = list.findViewHolderForAdapterPosition(from)!!.itemView
    val handle = row.findViewById<View>(R.id.item_sort_button)
    val x = row.left + handle.left + handle.width / 2f
    val y = row.top + handle.top + handle.height / 2f
    val target = list.findViewHolderForAdapterPosition(to)!!.itemView
    val endY = y + target.top - row.top + 2
    fun touch(action: Int, at: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at, 0))
    touch(MotionEvent.ACTION_DOWN, y)
    shadowOf(Looper.getMainLooper()).idle()
    touch(MotionEvent.ACTION_MOVE, y)
    shadowOf(Looper.getMainLooper()).idle()
    // Let go at once: a row held at the list's edge scrolls the list on every frame.
    touch(MotionEvent.ACTION_MOVE, endY)
    touch(MotionEvent.ACTION_UP, endY)
    shadowOf(Looper.getMainLooper()).idle()
    activity.onBackPressedDispatcher.onBackPressed()
    path.idleUntil { activity.isFinishing }
    assertTrue(activity.isFinishing)
}

/**
 * Holds [api]'s answers on [path] back while [start] sends a call and while the progress dialog on top is cancelled;
 * returns what [start] returned.
 */
fun <T> cancelProgress(api: LocalApiServer, path: String, start: () -> T): T {
    val answer = CountDownLatch(1)
    api.serve(path) { answer.await(10, TimeUnit.SECONDS); 200 to "{}" }
    val started = start()
    ShadowDialog.getLatestDialog().cancel()
    shadowOf(Looper.getMainLooper()).idle()
    answer.countDown()
    return started
}
