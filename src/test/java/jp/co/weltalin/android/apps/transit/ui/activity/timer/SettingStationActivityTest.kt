package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.content.DialogInterface
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The countdown's station settings, from the settings that Transit's menu opens: the registered stations, and deleting one after confirming. */
@RunWith(RobolectricTestRunner::class)
class SettingStationActivityTest {

    private val home = 1
    private val action = "jp.co.weltalin.android.apps.transit.timer.ACTION_DATA_CHANGED"

    private fun station(name: String, inUse: Boolean) = StationData().apply {
        stationId = name
        this.name = name
        railname = "Chuo Line"
        dirname = "for Tokyo"
        isSetting = inUse
    }

    private var path: SettingsPath? = null
    private var screen: org.robolectric.android.controller.ActivityController<SettingStationActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        path?.close()
    }

    private fun open(vararg stations: StationData): SettingStationActivity {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        stations.forEach { StationRepository(context).saveStation(it, home) }
        path = SettingsPath()
        val intent = path!!.open { it.stationNameView }
        assertEquals(SettingStationActivity::class.java.name, intent.component!!.className)
        screen = Robolectric.buildActivity(SettingStationActivity::class.java, intent).setup()
        return screen!!.get()
    }

    private fun rows(activity: SettingStationActivity): List<String> {
        val list = activity.findViewById<ListView>(R.id.station_list)
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    private fun tapRow(activity: SettingStationActivity, position: Int): AlertDialog {
        val list = activity.findViewById<ListView>(R.id.station_list)
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun deletingTheStationInUseHandsItsRoleToTheNextStationOfItsType() {
        val activity = open(station("Nakano", inUse = true), station("Ogikubo", inUse = false))
        assertEquals(listOf("Nakano Chuo Line for Tokyo", "Ogikubo Chuo Line for Tokyo"), rows(activity))

        tapRow(activity, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Ogikubo Chuo Line for Tokyo"), rows(activity))
        assertEquals("Ogikubo", StationRepository(activity).getStationByType(home)!!.name)
        assertNull(activity.selectedStation)
        // A station of the type is left, so the timer is not told that its data changed.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.count { it.action == action })
    }

    @Test
    fun deletingTheLastStationInUseOfItsTypeTellsTheTimer() {
        val activity = open(station("Nakano", inUse = true))

        tapRow(activity, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(emptyList<String>(), rows(activity))
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.single { it.action == action }
        assertEquals(home, sent.getIntExtra(activity.getString(R.string.key_type), -1))
    }

    @Test
    fun cancellingTheDialogKeepsTheStation() {
        val activity = open(station("Nakano", inUse = true))

        tapRow(activity, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Nakano Chuo Line for Tokyo"), rows(activity))
        assertNull(activity.selectedStation)
    }
}
