package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registered-spot editor for a logged-in user, its keep list on a local server (through transit.api.server): the
 * delete button with nothing checked deletes nothing. StandInSpotEditTest keeps and deletes spots through the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class SpotEditActivityTest {

    @get:Rule
    val api = LocalApiServer()
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The stored keep list: gid to name. */
    private val stored = CopyOnWriteArrayList(listOf("g1" to "Harbor Cafe", "g2" to "Hill Park"))
    private val deletes = CopyOnWriteArrayList<String>()

    @Before
    fun serveAndLogIn() {
        api.serve("/v1/keep") { exchange ->
            val gid = exchange.requestURI.path.removePrefix("/v1/keep").removePrefix("/")
            if (exchange.requestMethod == "DELETE") {
                deletes.add(gid)
                stored.removeIf { it.first == gid }
                200 to """{"ResultInfo":{"Count":1}}"""
            } else {
                200 to stored.joinToString(",", """{"items":[""", "]}") { (g, name) ->
                    """{"name":"$name","typeKey":"$g","poi":{"gid":"$g","name":"$name"}}"""
                }
            }
        }
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun rows(screen: SpotEditActivity): List<CheckBox> {
        val list = screen.binding.spotList.binding.itemList
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
    }

    @Test
    fun theDeleteButtonWithNothingCheckedExplainsInsteadOfAsking() {
        val screen = Robolectric.buildActivity(SpotEditActivity::class.java).setup().get()
        idleUntil { rows(screen).size == 2 }
        screen.binding.leftButton.isEnabled = true
        screen.binding.leftButton.performClick()
        idle()
        assertEquals(emptyList<String>(), deletes)
        assertEquals(listOf("g1", "g2"), stored.map { it.first })
    }
}
