package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.banner.BaseFragment
import app.databinding.StationInfoDetailBinding
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** Spot and station detail pages, opened in Transit the way the spot lists open them; the spot search is a local server. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class SpotDetailFragmentTest {

    @get:Rule
    val api = LocalApiServer()
    /** The spot searches asked for. */
    private val asked = CopyOnWriteArrayList<String>()

    /** Every Transit started here; each is closed after its test, so none stays on the app's event bus for the next. */
    private val started = ArrayList<ActivityController<Transit>>()

    private fun startTransit(intent: Intent = Intent(Intent.ACTION_MAIN)): Transit {
        if (started.isEmpty()) StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java, intent).setup()
        started.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @After
    fun closeTransit() {
        started.forEach { it.pause().stop().destroy() }
    }

    private fun show(transit: Transit, page: BaseFragment): BaseFragment {
        BaseFragment.postCategoryEvent(page)
        shadowOf(Looper.getMainLooper()).idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as BaseFragment
    }

    @Test
    fun spotTapOpensTheDetailWhichGoesBackToTheSpotTabWhenTheSpotCannotBeFetched() {
        api.serve("/v1/poiSearch") { exchange ->
            asked.add(exchange.requestURI.rawQuery ?: "")
            // An answer that is no search result.
            200 to "<html>busy</html>"
        }
        val transit = startTransit()
        transit.binding.radioGroupBinding.spot.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = SpotDetailFragment.newInstance(null, "gid-1")
        BaseFragment.postCategoryEvent(detail)
        shadowOf(Looper.getMainLooper()).idle()
        // The page was shown and asked for the spot (its page logger is made when its view is).
        assertEquals("gid-1", detail.gid)
        assertTrue(detail.customLogger != null)

        // The spot search's answer can't be read: the page closes its progress and sends the default result, and Transit goes
        // back to the spot tab.
        val until = SystemClock.uptimeMillis() + 20_000
        while (detail.isAdded && SystemClock.uptimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(asked.toString(), asked.any { "gid=gid-1" in it })
        assertNull(detail.progressDialog)
        assertTrue(transit.supportFragmentManager.findFragmentById(R.id.main_content) is SpotTopFragment)
        assertEquals(R.id.spot, transit.naviManager.currentId)
    }

    @Test
    fun deletedSpotShowsTheDeletedPageWithoutAskingAndNoActionWhenLoggedOut() {
        val detail = show(startTransit(), SpotDetailFragment.newInstance(null, "gid-2", deletedSpot = true)) as SpotDetailFragment
        assertNull(detail.progressDialog)
        assertEquals(View.VISIBLE, detail.binding!!.deletedSpotLayout.visibility)
        assertEquals(View.GONE, detail.binding!!.contentLayout.visibility)
        assertEquals(View.GONE, detail.binding!!.deletedSpotButton.visibility)
    }

    @Test
    fun stationLinkWithoutAStationShowsTheFailure() {
        // The app's station link (ytransit://station) names no station data of its own.
        val linked = startTransit(Intent(Intent.ACTION_VIEW, Uri.parse("ytransit://station")))
        val page = linked.supportFragmentManager.findFragmentById(R.id.main_content) as StationInfoFragment
        val binding = page.getBinding() as StationInfoDetailBinding
        assertEquals(View.VISIBLE, binding.failureOrNoStationView.visibility)
        assertEquals(View.GONE, binding.successView.visibility)
    }
}
