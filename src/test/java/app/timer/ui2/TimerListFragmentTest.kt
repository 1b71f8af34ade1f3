package app.timer.ui2

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import jp.co.weltalin.android.apps.transit.timer.TimetableAutoupdateService
import android.content.DialogInterface
import jp.co.weltalin.android.apps.transit.timer.widget.CountdownWidgetProvider
import jp.co.weltalin.android.apps.transit.timer.widget.CountdownWidgetService
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomImageView
import jp.co.weltalin.android.apps.transit.timer.widget.CountdownWidgetTest
import org.robolectric.annotation.Config
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivityTest
import skinserver.SkinServer
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.SkinDatabase
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
import android.view.View
import android.widget.ListView
import jp.co.weltalin.android.apps.transit.LocalApiServer
import app.countdown.CountdownPagerView
import jp.co.weltalin.android.apps.transit.ui.activity.timer.RailDirectionActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.StationListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The timer tab of the bottom menu: a countdown to the next trains of the registered home station. */
@RunWith(RobolectricTestRunner::class)
class TimerListFragmentTest {

    @get:Rule
    val api = LocalApiServer()
    @get:Rule
    val geocoder = LocalApiServer("transit.geocoder.server")
    private var transit: ActivityController<Transit>? = null
    private var skins: SkinServer? = null

    @After
    fun close() {
        transit?.pause()?.stop()?.destroy()
        skins?.server?.stop(0)
        System.clearProperty("transit.skin.server")
    }

    /** A day from 4:00 to 3:50, a train every 10 minutes. */
    private fun day() = Bundle().apply {
        for (i in 0 until 144) {
            val minutes = (240 + i * 10) % 1440
            putSerializable(i.toString(), TimeTableItemData().apply {
                hour = minutes / 60; minute = minutes % 60; index = i; traintype = "1"; traininfo = "Local"; destinfo = "Terminal B"
            })
        }
    }

    private fun saveHomeStation(timetable: Bundle) = register("Station A", 1, true, timetable)

    /** A station registered for the type: set (the type's countdown station) or only kept. */
    private fun register(name: String, type: Int, set: Boolean,
                         timetable: Bundle = Bundle().apply { putBundle("1", day()); putBundle("2", day()); putBundle("4", day()) }) {
        val station = StationData()
        station.name = name
        station.stationId = "S-" + name.last()
        station.dirid = "D-N"
        station.railname = "Line A"
        station.dirname = "North"
        station.isSetting = set
        station.timetable = timetable
        StationRepository(RuntimeEnvironment.getApplication()).saveStation(station, type)
    }

    /** The timer tab's first train opens the countdown. */
    private fun openCountdown(): SkinHostActivity {
        val transit = this.transit!!.get()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimerListFragment
        list.binding.listContainer.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as SkinHostActivity
    }

    /** Transit started; the timer tab's button opens the tab's top, the countdown. */
    private fun startTimerTab(): Transit {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        this.transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = this.transit!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        transit.binding.radioGroupBinding.timer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return transit
    }

    /** The timer tab's list: the countdown's skin menu, its last entry (the list mode). */
    private fun openTimerTab(): TimerListFragment {
        val transit = startTimerTab()
        shadowOf(transit).clickMenuItem(1)
        val modes = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(transit.getString(R.string.countdown_disp_mode_list), modes.adapter.getItem(modes.count - 1))
        modes.performItemClick(modes.adapter.getView(modes.count - 1, null, modes), modes.count - 1, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimerListFragment
    }

    @Test
    fun timerTabCountsDownToTheHomeStationsNextTrains() {
        // Weekday (1), Saturday (2) and holiday (4) timetables.
        saveHomeStation(Bundle().apply { putBundle("1", day()); putBundle("2", day()); putBundle("4", day()) })
        val timer = openTimerTab()

        assertEquals("Station A", timer.binding.stationNameText.text.toString())
        assertEquals("Line A", timer.binding.railNameText.text.toString())
        val panels = timer.timetableView!!.panelCount
        assertTrue(panels in 1..10)
        assertEquals(panels, timer.binding.listContainer.childCount)
        // The first panel is the next train.
        val next = timer.timetableView!!.currentTimetable!!
        val first = timer.binding.listContainer.getChildAt(0)
        assertEquals(String.format("%02d:%02d", next.hour, next.minute) + timer.getString(R.string.label_start),
            first.findViewById<TextView>(R.id.list_countdown_panel_departure_time).text.toString())
    }

    @Test
    fun aSkinPickedOnTheSkinSettingsFromTheTimersMenuShowsOnTheCountdown() {
        saveHomeStation(Bundle().apply { putBundle("1", day()); putBundle("2", day()); putBundle("4", day()) })
        val app = RuntimeEnvironment.getApplication()
        // A skin not downloaded yet and a downloaded one.
        SkinDatabase(app).saveSkin(SkinMetaData().apply { sId = "spring" })
        SkinDatabase(app).saveSkin(SkinMetaData().apply { sId = "summer"; isDownloaded = true })
        openTimerTab()
        val transitActivity = transit!!.get()

        // The timer's skin option lists the skins; the one not downloaded opens the skin settings.
        shadowOf(transitActivity).clickMenuItem(1)
        val skinList = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("spring", skinList.adapter.getItem(0))
        skinList.performItemClick(skinList.adapter.getView(0, null, skinList), 0, 0)
        val toSkins = shadowOf(transitActivity).nextStartedActivityForResult
        assertEquals(SettingSkinActivity::class.java.name, toSkins.intent.component!!.className)
        // The user picks the downloaded skin there (the second row); the result comes back to the timer.
        val skins = Robolectric.buildActivity(SettingSkinActivity::class.java, toSkins.intent).setup().get()
        val downloaded = skins.findViewById<ListView>(R.id.skin_list)
        assertEquals("summer", downloaded.adapter.getItem(1))
        downloaded.performItemClick(downloaded.adapter.getView(1, null, downloaded), 1, 1)
        shadowOf(transitActivity).receiveResult(toSkins.intent, shadowOf(skins).resultCode, shadowOf(skins).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The countdown opens with its panels over that skin.
        assertEquals("summer", SkinDatabase(app).currentSkin.sId)
        val countdown = transitActivity.supportFragmentManager.findFragmentById(R.id.main_content) as SkinHostActivity
        assertTrue((countdown.countdown as CountdownPagerView).skinned)
    }

    @Test
    fun withoutTodaysTimetableTheListAsksForAnUpdate() {
        saveHomeStation(Bundle())
        // The list as the widget's launch opens it (key_fragment_id 24).
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        this.transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN).putExtra("key_fragment_id", 24)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("データを更新してください", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
    }

    @Test
    fun withoutAStationTheTabShowsItsStationErrorAndTheAppStays() {
        val transit = startTimerTab()

        assertTrue(transit.supportFragmentManager.findFragmentById(R.id.main_content) is SkinHostActivity)
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(transit.getString(R.string.err_msg_cant_get_station), error.findViewById<TextView>(R.id.message)!!.text.toString())
        assertFalse(transit.isFinishing)
    }

    private fun views(v: View): List<View> = if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun stationPickedAroundWithItsLineCountsDownToItsNextTrains() {
        // The stations search around the location (with their lines and directions), and today's timetable:
        // a train every 10 minutes from 4:00 to 3:50.
        api.serve("/v1/poiSearch") {
            200 to ("""{"ResultInfo":{"Status":200},"Feature":[{"Name":"Station A","Geometry":[{"Coordinates":["139.70","35.60"]}],""" +
                """"TransitSearchInfo":{"Detail":{"RailSubName":"Line A","StationId":"S-A","StationInfo":{"RailGroup":[""" +
                """{"Direction":"North","RailId":"D-N","RailName":"Line A","RailTarget":"","ServiceDayCode":"1","Source":"1"},""" +
                """{"Direction":"South","RailId":"D-S","RailName":"Line A","RailTarget":"","ServiceDayCode":"1","Source":"1"}]}}}}]}""")
        }
        val askedTimetable = java.util.concurrent.CopyOnWriteArrayList<String>()
        api.serve("/v1/timetable/station") { exchange ->
            askedTimetable.add(exchange.requestURI.rawQuery)
            val hours = (4..27).joinToString(",") { h -> "\"$h\":[" + (0..50 step 10).joinToString(",") {
                """{"minute":$it,"kindId":"1","destId":"d1"}""" } + "]" }
            200 to ("""{"timetable":{"driveDayKind":"1","departure":{$hours},""" +
                """"kindInfo":[{"id":"1","info":"Local"}],"destInfo":[{"id":"d1","info":"Terminal B"}]}}""")
        }
        geocoder.serve("/reverse/v1/reverse-geocoder") { 200 to "{\"Feature\":[{\"Property\":{\"Address\":\"Marunouchi 1\"}}]}" }
        // The device knows where it is (a fix of a moment ago).
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.60; longitude = 139.70; time = System.currentTimeMillis()
        })
        // The list opens from the countdown of the home station.
        register("Station H", 1, true)
        openTimerTab()
        val transitActivity = transit!!.get()

        // The timer's stations-around item looks up the stations near the location; Station A opens the station list.
        shadowOf(transitActivity).clickMenuItem(0)
        idleUntil("the stations around the location") {
            shadowOf(transitActivity).peekNextStartedActivityForResult()?.intent?.component?.className == StationListActivity::class.java.name
        }
        val toList = shadowOf(transitActivity).nextStartedActivityForResult
        assertEquals(StationListActivity::class.java.name, toList.intent.component!!.className)
        val list = Robolectric.buildActivity(StationListActivity::class.java, toList.intent).setup().get()
        idleUntil("the stations around") { list.findViewById<ListView>(R.id.station_list).adapter?.count == 1 }
        val stations = list.findViewById<ListView>(R.id.station_list)
        stations.performItemClick(stations.adapter.getView(0, null, stations), 0, 0)

        // The station's lines and directions; the user picks South.
        val toDirection = shadowOf(list).nextStartedActivityForResult
        assertEquals(RailDirectionActivity::class.java.name, toDirection.intent.component!!.className)
        val direction = Robolectric.buildActivity(RailDirectionActivity::class.java, toDirection.intent).setup().get()
        val rows = views(direction.window.decorView).filter { it.getTag(R.string.key_direction) != null }
        assertEquals(2, rows.size)
        // (Robolectric keeps one list of started activities for the app: the ones seen above are taken off it.)
        while (shadowOf(direction).nextStartedActivity != null) Unit
        rows[1].performClick()

        // Today's timetable of that direction is fetched; the countdown opens on Transit.
        idleUntil("the countdown's start") { shadowOf(direction).peekNextStartedActivity() != null }
        assertTrue(askedTimetable.single(), askedTimetable.single().contains("stationCode=S-A") && askedTimetable.single().contains("D-S"))
        val toCountdown = shadowOf(direction).nextStartedActivity
        assertEquals(Transit::class.java.name, toCountdown.component!!.className)
        transit!!.newIntent(toCountdown)
        shadowOf(Looper.getMainLooper()).idle()

        val countdown = transitActivity.supportFragmentManager.findFragmentById(R.id.main_content) as TimerListFragment
        assertEquals("Station A", countdown.binding.stationNameText.text.toString())
        assertEquals("Line A", countdown.binding.railNameText.text.toString())
        val next = countdown.timetableView!!.currentTimetable!!
        val first = countdown.binding.listContainer.getChildAt(0)
        assertEquals(String.format("%02d:%02d", next.hour, next.minute) + countdown.getString(R.string.label_start),
            first.findViewById<TextView>(R.id.list_countdown_panel_departure_time).text.toString())
    }

    @Test
    @Config(shadows = [CountdownWidgetTest.PartialUpdateShadow::class])
    fun theHomeStationPickedOnTheCountdownShowsOnTheWidget() {
        register("Station A", 1, true)
        register("Station B", 1, false)
        openTimerTab()
        val countdown = openCountdown()
        assertTrue(countdown.stationSettings.text.startsWith("Station A"))

        // The station row lists the home stations, the one in use checked; the user picks Station B.
        countdown.stationSettings.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val stations = views(picker.window!!.decorView).filterIsInstance<ListView>().single()
        assertEquals(2, stations.count)
        assertEquals(0, stations.checkedItemPosition)
        assertTrue(stations.adapter.getItem(1).toString().startsWith("Station B\nLine A North"))
        stations.performItemClick(stations.adapter.getView(1, null, stations), 1, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val app = RuntimeEnvironment.getApplication()
        assertEquals("Station B", StationRepository(app).getStationByType(1).name)
        assertTrue(countdown.stationSettings.text.startsWith("Station B"))

        // The home-screen widget counts down to Station B's next train.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(CountdownWidgetProvider::class.java, R.layout.widget_countdown)
        widgets.getViewFor(id).findViewById<View>(R.id.countdown_area).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(CountdownWidgetService::class.java, start).create().startCommand(0, 1)
        try {
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Station B", widgets.getViewFor(id).findViewById<TextView>(R.id.stname).text.toString())
        } finally {
            // Its ticks would go on into the next tests.
            service.destroy()
        }
    }

    @Test
    fun aTimelineDotOpensItsTrainsPage() {
        register("Station A", 1, true)
        openTimerTab()
        val countdown = openCountdown()
        val pager = (countdown.countdown as CountdownPagerView).pager

        // The dots are the trains; a tap on one far from the shown train opens its page.
        val later = (0 until countdown.timeline.dotViews.size()).map { countdown.timeline.dotViews.valueAt(it) }
            .maxBy { Math.abs((it.tag as Int) - pager.currentItem) }
        later.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(later.tag as Int, pager.currentItem)
        assertTrue(countdown.userSelected)
    }

    @Test
    fun aDayKindPickedOnTheCountdownShowsThatDaysTrains() {
        val saturday = Bundle().apply { for (i in 0 until 3) putSerializable(i.toString(), (day().getSerializable((i * 40).toString()) as TimeTableItemData).apply { index = i }) }
        register("Station A", 1, true, Bundle().apply { putBundle("1", day()); putBundle("2", saturday); putBundle("4", day()) })
        openTimerTab()
        val countdown = openCountdown()

        // The day row lists weekday, Saturday and holiday; Saturday's three trains are counted down.
        countdown.weekSelect.performClick()
        val days = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(3, days.count)
        days.performItemClick(days.adapter.getView(1, null, days), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(countdown.getString(R.string.timetable_tab_saturday), countdown.weekSelect.text.toString())
        assertEquals(3, countdown.countdown.timetableCount)
    }

    @Test
    fun aSkinDownloadedFromTheCatalogShowsBehindTheCountdown() {
        skins = SkinServer(0).also { it.server.start() }
        System.setProperty("transit.skin.server", skins!!.baseUrl())
        register("Station A", 1, true)
        val app = RuntimeEnvironment.getApplication()
        openTimerTab()
        val transit = this.transit!!.get()
        // The timer tab fetches the skin catalog: its two skins are kept, with their thumbnails.
        idleUntil("the skin catalog") { SkinDatabase(app).skinCount == 2 }
        assertTrue(java.io.File(SkinDatabase(app).getSkin("spring").sThumbnailPath).length() > 0)

        // The timer's skin option lists them; one not downloaded opens the skin settings, which list both.
        shadowOf(transit).clickMenuItem(1)
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        options.performItemClick(options.adapter.getView(0, null, options), 0, 0)
        val toSkins = shadowOf(transit).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SettingSkinActivity::class.java, toSkins.intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.skin_list)
        assertEquals(listOf("spring", "autumn"), (0 until list.count).map { list.adapter.getItem(it) })

        // Spring is downloaded after a confirmation; its three images are unpacked.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // (The screen looks at the download every 100 ms.)
        idleUntil("the skin's download") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            SkinDatabase(app).getSkin("spring").isDownloaded
        }
        assertEquals(3, SkinDatabase(app).getSkin("spring").nCount)

        // Picked, it is the skin in use, and its images show behind the countdown.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(transit).receiveResult(toSkins.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val countdown = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SkinHostActivity
        assertEquals("spring", countdown.skinMetaData.sId)
        val image = countdown.skinRoot.getChildAt(0) as CustomImageView
        assertTrue(image.imagePath!!.matches(Regex(".*/spring/.*/00[123]\\.jpg")))
        assertTrue(java.io.File(image.imagePath!!).length() > 0)
    }

    @Test
    fun aFailedUpdateOffersARetryThatUpdatesTheTimetables() {
        register("Station A", 1, true)
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(TimetableAutoupdateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TimetableAutoupdateService::class.java), service.onBind(null))
        fun runUpdate() = service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        api.serve("/v1/timetable/station") { 500 to "{}" }
        openTimerTab()

        // The countdown opened for an update (as a retry opens it) updates the stations' timetables; it fails.
        ActionDialogListener(null, 0).onClick(AlertDialog.Builder(transit!!.get()).create(), 0)
        shadowOf(Looper.getMainLooper()).idle()
        runUpdate()
        idleUntil("the update's failure") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == app.getString(R.string.label_retry)
        }
        val failed = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.err_msg_cant_countdown), failed.findViewById<TextView>(R.id.message)!!.text.toString())

        // The retry runs it again; now the server answers (a train at :00 and :30 of each hour).
        api.serve("/v1/timetable/station") {
            val hours = (4..27).joinToString(",") { h -> "\"$h\":[{\"minute\":0,\"kindId\":\"1\",\"destId\":\"d1\"},{\"minute\":30,\"kindId\":\"1\",\"destId\":\"d1\"}]" }
            200 to ("{\"timetable\":{\"driveDayKind\":\"1\",\"departure\":{$hours}," +
                "\"kindInfo\":[{\"id\":\"1\",\"info\":\"Local\"}],\"destInfo\":[{\"id\":\"d1\",\"info\":\"Terminal B\"}]}}")
        }
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val countdown = transit!!.get().supportFragmentManager.findFragmentById(R.id.main_content) as SkinHostActivity
        assertTrue(countdown.progressDialog!!.isShowing)
        runUpdate()
        idleUntil("the update") { !countdown.progressDialog!!.isShowing }
        val timetable = StationRepository(app).getStationByType(1).timetable
        assertTrue(listOf("1", "2", "4").any { timetable.getBundle(it)!!.size() == 48 })
    }

    @Test
    fun theAlbumSkinShowsTheAlbumsPicturesBehindTheCountdown() {
        Robolectric.setupContentProvider(SettingSkinActivityTest.Pictures::class.java, "media")
        val app = RuntimeEnvironment.getApplication()
        SkinDatabase(app).saveSkin(SkinMetaData().apply {
            sId = app.getString(R.string.skin_album_id); sDownloadUrl = "/sdcard/Camera"; isDownloaded = true; isSetting = true
        })
        register("Station A", 1, true)
        openTimerTab()
        val countdown = openCountdown()

        idleUntil("the album's pictures") { countdown.skinRoot.childCount == 1 }
        val image = countdown.skinRoot.getChildAt(0) as CustomImageView
        assertTrue(image.imagePath, image.imagePath in listOf("/sdcard/Camera/1.png", "/sdcard/Camera/2.png"))
    }

    @Test
    fun minutesHiddenOnTheHourShowAgainOnALaterTick() {
        // One train a day, at 12:00.
        val noon = Bundle().apply {
            putSerializable("0", TimeTableItemData().apply { hour = 12; minute = 0; index = 0; traintype = "1"; traininfo = "Local"; destinfo = "Terminal B" })
        }
        saveHomeStation(Bundle().apply { putBundle("1", noon); putBundle("2", noon); putBundle("4", noon) })
        val list = openTimerTab().timetableView!!
        val minutes = list.panelContainer.getChildAt(0).findViewById<TextView>(R.id.list_countdown_panel_minute)

        // The list's ticks at 10:59:59 (1 h 00 min 01 s to go: no minutes) and, the 11:00:00 tick
        // skipped, at 11:00:01 (59 min 59 s).
        list.onTick(11 * 3600 - 1)
        assertEquals(View.GONE, minutes.visibility)
        list.onTick(11 * 3600 + 1)
        assertEquals("59" to View.VISIBLE, minutes.text.toString() to minutes.visibility)
    }

    @Test
    fun afterMidnightTheTimelineMarksNowAmongTheLateTrains() {
        // A train every 30 minutes from 23:00 to 27:00 (hours after midnight go on from 24), and a clock at 1:00.
        val late = Bundle().apply {
            for (i in 0..8) {
                val minutes = 23 * 60 + i * 30
                putSerializable(i.toString(), TimeTableItemData().apply {
                    hour = minutes / 60; minute = minutes % 60; index = i; traintype = "1"; traininfo = "Local"; destinfo = "Terminal B"
                })
            }
        }
        val zone = java.util.TimeZone.getDefault()
        val offset = Math.floorMod(3_600_000L - System.currentTimeMillis(), 86_400_000L).let { if (it >= 43_200_000L) it - 86_400_000L else it }
        java.util.TimeZone.setDefault(java.util.SimpleTimeZone(offset.toInt(), "One"))
        try {
            saveHomeStation(Bundle().apply { putBundle("1", late); putBundle("2", late); putBundle("4", late) })
            openTimerTab()
            val countdown = openCountdown()

            // The timeline's now line stands at 25:00, between the trains.
            assertEquals(View.VISIBLE, countdown.timeline.now_line.visibility)
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }
}
