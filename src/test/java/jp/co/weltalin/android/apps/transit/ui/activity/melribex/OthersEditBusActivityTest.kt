package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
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

/**
 * The registered bus stops' edit screen, as the settings' bus row opens it for a logged-in user: it lists the stops
 * that the registration API (the back end's stand-in) holds, and deleting the checked ones keeps only the others
 * registered, lists them and sets RESULT_OK; the delete button then waits for a checked row. Cancelling the progress
 * dialog of its loading cancels the call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersEditBusActivityTest {

    @get:Rule
    val api = LocalApiServer()

    private val path = LoggedInPath(api)

    @After
    fun tearDown() = path.close()

    /** The screen as the settings' bus row opens it for a logged-in user. */
    private fun openFromSettings(): OthersEditBusActivity {
        val settings = path.openSettings()
        settings.binding.busEditView.performClick()
        return path.start(OthersEditBusActivity::class.java, shadowOf(settings).nextStartedActivity)
    }

    @Test
    fun deletingACheckedStopKeepsOnlyTheOtherRegistered() {
        path.logIn()
        path.register("bus", "<Feature><Id>700101</Id></Feature><Feature><Id>700102</Id></Feature>")
        val activity = openFromSettings()
        val list = activity.binding.busList
        path.idleUntil { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Tokyo Station South", "Hibiya"), rows.map { it.findViewById<TextView>(R.id.item_text).text.toString() })

        rows[0].findViewById<CheckBox>(R.id.item_check).performClick()
        activity.binding.confirmButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        path.idleUntil { list.childCount == 1 }

        assertEquals(listOf("Hibiya"), path.registered("bus"))
        assertEquals("Hibiya", list.getChildAt(0).findViewById<TextView>(R.id.item_text).text.toString())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(activity.isFinishing)
        assertFalse(activity.binding.confirmButton.isEnabled)
        list.getChildAt(0).findViewById<CheckBox>(R.id.item_check).performClick()
        assertTrue(activity.binding.confirmButton.isEnabled)
    }

    @Test
    fun cancellingTheProgressOfTheLoadingCancelsItsCall() {
        path.logIn()

        val (activity, call) = cancelProgress(api, "/registration/v1/bus") { openFromSettings().let { it to it.callTracker.calls.single() } }

        assertTrue(call.isCanceled)
        assertFalse(activity.isFinishing)
    }
}
