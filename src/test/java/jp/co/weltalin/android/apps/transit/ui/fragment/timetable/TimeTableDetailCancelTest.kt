package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * The timetable screen's loading dialog: cancelling it while the first timetable loads stops the call and closes the
 * screen, and the direction list it was opened from says that the timetable could not be got.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class TimeTableDetailCancelTest {

    @get:Rule
    val api = LocalApiServer()
    private val path = LoggedInPath(api)
    /** Holds the timetable's answer until the test ends. */
    private val answer = CountDownLatch(1)

    @Before
    fun serve() {
        path.serve()
        serveLineA(api)
        api.serve("/v1/timetable/station") {
            answer.await(20, TimeUnit.SECONDS)
            500 to "{}"
        }
    }

    @After
    fun close() {
        answer.countDown()
        path.close()
    }

    @Test
    fun cancellingTheFirstLoadClosesTheScreenWithTheError() {
        val transit: Transit = path.openTransit()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun main() = transit.supportFragmentManager.findFragmentById(R.id.main_content)
        (main() as TimeTableTabFragment).realtimeAppealDialog?.dismiss()
        val station = StationData().apply { id = "22828"; name = "Station A"; type = 1 }
        pickDirection(transit, api, station, directions = 1, pick = 0)
        var loading: Dialog? = null
        waitFor("the loading dialog") {
            loading = ShadowDialog.getLatestDialog()?.takeIf { main() is TimeTableDetailFragment && it.isShowing }
            loading != null
        }
        val detail = main() as TimeTableDetailFragment
        val call = detail.callTracker.calls.single()

        loading!!.cancel()
        waitFor("the direction list") { main() is RailDirectionFragment }

        assertTrue(call.isCanceled)
        val error = ShadowDialog.getLatestDialog()
        assertTrue(error.isShowing)
        val texts = views(error.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(texts.toString(), texts.contains(transit.getString(R.string.err_msg_cant_get_timetable)))
        assertEquals(-1, detail.selectedPosition)
    }
}
