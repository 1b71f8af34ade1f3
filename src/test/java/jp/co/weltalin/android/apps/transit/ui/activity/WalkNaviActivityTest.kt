package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Intent
import android.os.Looper
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Walking navigation's start: the walk-navi notification's tap opens Transit, which starts WalkNaviActivity on the route. */
@RunWith(RobolectricTestRunner::class)
class WalkNaviActivityTest {

    private fun station(name: String, lat: String, lon: String) = StationData().apply {
        setName(name)
        this.lat = lat
        this.lon = lon
    }

    /** Closed after the test, so this Transit leaves the app's event bus. */
    private var started: ActivityController<Transit>? = null

    @After
    fun closeTransit() {
        started?.pause()?.stop()?.destroy()
    }

    private fun tapWalkNaviNotification(start: StationData?, goal: StationData?, query: String?): Intent? {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val tap = Intent(Intent.ACTION_MAIN).putExtra("key_activity_id", 20)
        start?.let { tap.putExtra("start", it) }
        goal?.let { tap.putExtra("goal", it) }
        query?.let { tap.putExtra("query", it) }
        started = Robolectric.buildActivity(Transit::class.java, tap).setup()
        val transit = started!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        var started = shadowOf(transit).nextStartedActivity
        while (started != null && started.component?.className != WalkNaviActivity::class.java.name) {
            started = shadowOf(transit).nextStartedActivity
        }
        return started
    }

    @Test
    fun notificationTapStartsWalkingNavigationOnTheRoute() {
        val started = tapWalkNaviNotification(
            station("Harbor", "35.4437", "139.6380"), station("Hill Park", "35.4400", "139.6500"), "mode=walk"
        )!!
        assertEquals("localpush", started.getStringExtra("from"))

        val navi = Robolectric.buildActivity(WalkNaviActivity::class.java, started).setup().get()
        val config = NaviRepository.getInstance().appConfig
        assertEquals("Harbor", config.fromPosition!!.name)
        assertEquals(35.4437, config.fromPosition!!.lat, 1e-9)
        assertEquals(139.6380, config.fromPosition!!.lng, 1e-9)
        assertEquals("Hill Park", config.toPosition!!.name)
        assertEquals("mode=walk", config.queryOfRouting)
        assertEquals(35.4437, config.mapInitialPosition!!.lat!!, 1e-9)
        assertEquals("localpush", navi.getStartName())
        assertTrue(config.listenerList.contains(navi))
    }

    @Test
    fun tapWithoutTheGoalOpensNoNavigation() {
        assertNull(tapWalkNaviNotification(station("Harbor", "35.4437", "139.6380"), null, "mode=walk"))
    }

    @Test
    fun withoutStationsTheMapStartsAtTheDefaultCenterAndClosingLetsGoOfTheScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WalkNaviActivity::class.java)
        val controller = Robolectric.buildActivity(WalkNaviActivity::class.java, intent).setup()
        val config = NaviRepository.getInstance().appConfig
        assertEquals(38.1616013, config.mapInitialPosition!!.lat!!, 1e-9)
        assertEquals(136.9719971, config.mapInitialPosition!!.lng!!, 1e-9)
        assertEquals(16.0, config.mapInitialPosition!!.zoom!!, 0.0)
        assertEquals("", controller.get().getStartName())
        val navi = controller.get()
        assertTrue(config.listenerList.contains(navi))
        controller.pause().stop().destroy()
        assertTrue(!config.listenerList.contains(navi))
    }
}
