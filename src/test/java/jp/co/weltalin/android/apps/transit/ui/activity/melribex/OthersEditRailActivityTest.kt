package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.MelribexRegistBinding
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath.Companion.rail
import jp.co.weltalin.android.apps.transit.ui.activity.setting.PushSettingsPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The registered lines' edit screen, as the program opens it for a logged-in user (Transit's menu, the settings'
 * operation-info row, then the registration hub's line row): it lists the lines that the registration API (the back
 * end's stand-in) holds, and deleting the checked ones keeps only the others registered.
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

    @Test
    fun deletingACheckedLineKeepsOnlyTheOtherRegistered() {
        // The Marunouchi Line (102), then the Chuo Line (101).
        path.serveAndLogIn()
        path.register("rail2", rail("101"))
        val hub = path.openHub()
        DataBindingUtil.getBinding<MelribexRegistBinding>(hub.contentView)!!.dateView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = path.start(OthersEditRailActivity::class.java, shadowOf(hub).nextStartedActivity)
        val list = activity.binding.railList
        path.idleUntil { list.childCount == 2 }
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
}
