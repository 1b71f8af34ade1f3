package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import app.banner.BaseFragment
import app.databinding.MapDisplayBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailActionListener
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The map screen (MapDisplayActivity) as the spot detail page opens it for the spot's address. */
@RunWith(RobolectricTestRunner::class)
class MapDisplayActivityTest {

    private val started = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Transit, a spot detail page in it, and a tap on the page's address row; returns the map screen the tap starts. */
    private fun openSpotMap(spot: StationData): MapDisplayActivity {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started.add(transit)
        idle()
        val detail = SpotDetailFragment.newInstance(null, "gid-map", deletedSpot = true)
        BaseFragment.postCategoryEvent(detail)
        idle()
        SpotDetailActionListener(detail).onStationClicked(spot)
        val intent = shadowOf(transit.get()).nextStartedActivity
        assertEquals(MapDisplayActivity::class.java.name, intent.component!!.className)
        val map = Robolectric.buildActivity(MapDisplayActivity::class.java, intent).setup()
        started.add(map)
        idle()
        return map.get()
    }

    @Test
    fun theSpotsAddressOpensTheMapCentredOnTheSpotWithItsPinAndButtons() {
        val map = openSpotMap(StationData().apply {
            setName("Harbor Cafe")
            setLat("35.6812")
            setLon("139.7671")
        })
        val binding = map.binding as MapDisplayBinding
        val mapboxMap = binding.mapBoxView.mapView.getMapboxMap()
        val camera = mapboxMap.cameraState
        assertEquals(139.7671, camera.center.longitude(), 1e-9)
        assertEquals(35.6812, camera.center.latitude(), 1e-9)
        assertEquals(15.0, camera.zoom, 1e-9)
        assertTrue(mapboxMap.style!!.styleSourceExists("spot-pin-source-id"))
        // A station or spot map keeps its controls (a transfer-point map hides them).
        assertEquals(View.VISIBLE, binding.controlContainer.visibility)

        // The banner button opens the spot in a map app.
        binding.zoomButton.performClick()
        val opened = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("geo", opened.data!!.scheme)
        assertTrue(opened.data.toString().startsWith("geo:35.6812,139.7671?q=35.6812,139.7671"))
    }
}
