package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registered lines' edit screen, as the operation-info detail opens it for registration: it lists the lines that
 * the registration API (a local server here) holds, and deleting the checked ones keeps only the others registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersEditRailActivityTest {

    @get:Rule
    val api = LocalApiServer()

    /** Each replacing request's XML body. */
    private val replaced = CopyOnWriteArrayList<String>()
    private var started: ActivityController<OthersEditRailActivity>? = null

    private fun rail(name: String, code: String) =
        """{"Name":"$name","Invalid":0,"Property":{"Detail":{"RailCode":"$code","RailRangeCode":"1"}}}"""

    @Before
    fun setUp() {
        api.serve("/registration/v1/rail2") { exchange ->
            if (exchange.requestMethod == "PUT") {
                replaced.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            }
            200 to """{"feature":[${rail("Tokaido Express", "101")},${rail("Tohoku Express", "102")}]}"""
        }
    }

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun deletingACheckedLineKeepsOnlyTheOtherRegistered() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val intent = Intent(context, OthersEditRailActivity::class.java).putExtra(context.getString(R.string.key_on_regist), true)
        started = Robolectric.buildActivity(OthersEditRailActivity::class.java, intent).setup()
        val activity = started!!.get()
        val list = activity.binding.railList
        idleUntil { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Tokaido Express", "Tohoku Express"), rows.map { it.findViewById<TextView>(R.id.item_text).text.toString() })

        rows[0].findViewById<CheckBox>(R.id.item_check).performClick()
        activity.binding.cancelButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { replaced.isNotEmpty() && shadowOf(activity).resultCode == Activity.RESULT_OK }

        val xml = replaced.single()
        assertTrue(xml.contains("<RailCode>102</RailCode>"))
        assertFalse(xml.contains("<RailCode>101</RailCode>"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
