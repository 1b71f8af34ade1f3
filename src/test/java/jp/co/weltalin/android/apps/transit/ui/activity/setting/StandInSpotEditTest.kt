package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The registered-spot editor, opened from the settings screen for a logged-in user, through the back end's stand-in
 * (apiserver.TransitApiServer, which keeps the user's spots): a spot picked in the input screen is kept and listed, and
 * a checked spot deleted after the confirmation leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInSpotEditTest {

    @get:Rule
    val api = LocalApiServer()
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startAndLogIn() {
        TransitApiServer(api.server)
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun rows(screen: SpotEditActivity): List<String> {
        val list = screen.binding.spotList.binding.itemList
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { (list.getChildAt(it) as CheckBox).text.toString() }
    }

    @Test
    fun aPickedSpotIsKeptAndACheckedOneDeletedAfterTheConfirmation() {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(transit).nextStartedActivity).setup().get()
        settings.binding.spotEditView.performClick()
        val screen = Robolectric.buildActivity(SpotEditActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        idleUntil { screen.binding.spotList.loaded }
        assertEquals(emptyList<String>(), rows(screen))

        // The add button opens the input screen, where the user picks Tokyo station.
        screen.binding.rightButton.performClick()
        val toInput = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(InputActivity::class.java.name, toInput.component!!.className)
        val tokyo = StationData().apply { gid = "g22828"; name = "Tokyo" }
        shadowOf(screen).receiveResult(toInput, Activity.RESULT_OK, Intent().putExtra(screen.getString(R.string.key_station), tokyo))
        idleUntil { rows(screen).isNotEmpty() }
        assertEquals(listOf("Tokyo"), rows(screen))

        screen.binding.spotList.binding.itemList.getChildAt(0).performClick()
        screen.binding.leftButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { screen.binding.spotList.loaded && rows(screen).isEmpty() }

        assertEquals(emptyList<String>(), rows(screen))
        assertFalse(screen.binding.leftButton.isEnabled)
    }
}
