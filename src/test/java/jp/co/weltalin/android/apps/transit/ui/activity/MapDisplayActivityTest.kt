package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.banner.BaseFragment
import app.databinding.MapDisplayBinding
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout.SpotDetailInfoType
import stylelayer.Layer
import stylelayer.LayerStyleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
import java.net.URLDecoder

/**
 * The map screen (MapDisplayActivity) as a spot detail page opens it: its address row shows the spot, its map row
 * the spot's nearest stations and bus stops. The spot and its bus stops come from a local server (transit.api.server).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class MapDisplayActivityTest {

    @get:Rule
    val api = LocalApiServer()
    private val started = ArrayList<ActivityController<*>>()

    /** Harbor Cafe, with one nearest station (Harbor, east exit, 3 minutes). */
    private val cafe = """{"ResultInfo":{"Status":200,"Count":1,"Total":1},"Feature":[{"Gid":"g-cafe","Name":"Harbor Cafe",
        "Address":"2-1 Bay","GenreInfo":[{"Code":"0115001","Name":"Cafe"}],"Geometry":[{"Coordinates":["139.7671","35.6812"]}],
        "Station":[{"Exit":"East","Id":"st-9","Name":"Harbor","Time":3,"Geometry":{"Coordinates":["139.7650","35.6800"]}}]}]}"""
    /** The bus stop near the cafe. */
    private val busStop = """{"ResultInfo":{"Status":200,"Count":1,"Total":1},"Feature":[{"Gid":"g-bus","Name":"Bay Gate",
        "Geometry":[{"Coordinates":["139.7690","35.6820"]}]}]}"""

    @Before
    fun startServer() {
        api.serve("/v1/poiSearch") { exchange ->
            val query = URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8")
            200 to if ("gid=g-cafe" in query) cafe else busStop
        }
    }

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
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

    /** Transit, the spot's detail page in it (as a spot list opens it), and a tap on its [row]; returns the map screen the tap starts. */
    private fun openSpotMap(row: SpotDetailInfoType): MapDisplayActivity {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started.add(transit)
        idle()
        val detail = SpotDetailFragment.newInstance(null, "g-cafe")
        BaseFragment.postCategoryEvent(detail)
        val info = { detail.binding?.infoLayout }
        idleUntil { info()?.hasViewOfType(SpotDetailInfoType.MapImage) == true }
        val rows = info()!!
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.tag == row }.performClick()
        val intent = shadowOf(transit.get()).nextStartedActivity
        assertEquals(MapDisplayActivity::class.java.name, intent.component!!.className)
        val map = Robolectric.buildActivity(MapDisplayActivity::class.java, intent).setup()
        started.add(map)
        idle()
        return map.get()
    }

    private fun points(binding: MapDisplayBinding, source: String): List<List<Double>> {
        val data = binding.mapBoxView.mapView.getMapboxMap().style!!.getStyleSourceProperty("$source-source-id", "data").contents as String
        return FeatureCollection.fromJson(data).features()!!.map { (it.geometry() as Point).coordinates() }
    }

    @Test
    fun theSpotsAddressOpensTheMapCentredOnTheSpotWithItsPinAndButtons() {
        val map = openSpotMap(SpotDetailInfoType.Address)
        val binding = map.binding as MapDisplayBinding
        val mapboxMap = binding.mapBoxView.mapView.getMapboxMap()
        val camera = mapboxMap.cameraState
        assertEquals(139.7671, camera.center.longitude(), 1e-9)
        assertEquals(35.6812, camera.center.latitude(), 1e-9)
        assertEquals(15.0, camera.zoom, 1e-9)
        assertEquals(listOf(listOf(139.7671, 35.6812)), points(binding, "spot-pin"))
        // The pin is a layer of its own that shows the spot pin's image.
        val style = mapboxMap.style!!
        val pin = LayerStyleHelper.getLayer(style, "spot-pin-layer-id")!!
        assertEquals("spot-pin-image-id", Layer.getProperty(pin, "icon-image", String::class.java))
        assertNotNull(style.getStyleImage("spot-pin-image-id"))
        // A station or spot map keeps its controls (a transfer-point map hides them).
        assertEquals(View.VISIBLE, binding.controlContainer.visibility)

        // The banner button opens the spot in a map app.
        binding.zoomButton.performClick()
        val opened = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("geo", opened.data!!.scheme)
        assertTrue(opened.data.toString().startsWith("geo:35.6812,139.7671?q=35.6812,139.7671"))
    }

    @Test
    fun theSpotsMapRowShowsItsNearestStationsAndBusStopsAroundIt() {
        val binding = openSpotMap(SpotDetailInfoType.MapImage).binding as MapDisplayBinding
        assertEquals(listOf(listOf(139.7650, 35.6800)), points(binding, "station-pin"))
        assertEquals(listOf(listOf(139.7690, 35.6820)), points(binding, "bus-stop-pin"))
        assertEquals(listOf(listOf(139.7671, 35.6812)), points(binding, "spot-pin"))
        assertEquals(139.7671, binding.mapBoxView.mapView.getMapboxMap().cameraState.center.longitude(), 1e-9)
    }

    @Test
    fun theMapsInfoLeadsThroughItsLocationEntryToThePrivacyPage() {
        val map = openSpotMap(SpotDetailInfoType.Address)
        (map.binding as MapDisplayBinding).infoButton.performClick()
        idle()
        // The info list's fourth entry: the use of location data.
        val entries = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        entries.performItemClick(entries.adapter.getView(3, null, entries), 3, 3)
        idle()
        val location = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(location.isShowing)

        location.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        val opened = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(map.getString(R.string.mapbox_privacy_url), opened.dataString)
    }
}
