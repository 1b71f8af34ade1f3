package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.timetable.ActivityAction
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.HistoryDatabase
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.After
import org.robolectric.android.controller.ActivityController
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity.PageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The input-history editor (HistoryDatabase) as the settings screen's history row opens it (Transit's menu -> settings). */
@RunWith(RobolectricTestRunner::class)
class HistoryEditActivityTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun seedHistory() {
        StartProgram.installProviders(context)
        val db = HistoryDatabase.getInstance(context).writableDatabase
        db.delete("history", null, null)
        // name, navi_type (128 a spot, 3 the current location), updatedate
        for ((name, naviType, date) in listOf(Triple("Tokyo", 1, 1L), Triple("Shinjuku", 1, 4L),
                Triple("Some Cafe", 128, 3L), Triple("Here", 3, 2L))) {
            db.insert("history", null, ContentValues().apply {
                put("keyword", name); put("navi_type", naviType); put("updatedate", date)
            })
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val started = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The settings screen as Transit's menu opens it. */
    private fun openSettings(): SettingActivity {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started.add(transit)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(transit.get()).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(transit.get()).nextStartedActivity).setup()
        started.add(settings)
        return settings.get()
    }

    private fun shownNames(editor: HistoryEditActivity) =
        editor.viewModel.uiState.value.historyStationList.map { it.name }

    @Test
    fun checkedHistoryIsDeletedFromTheEditorTheSettingsRowOpens() {
        val settings = openSettings()
        settings.binding.syrorexNameView.performClick()
        val started = shadowOf(settings).nextStartedActivityForResult
        assertEquals(settings.resources.getInteger(R.integer.req_code_for_history_edit), started.requestCode)
        val editor = Robolectric.buildActivity(HistoryEditActivity::class.java, started.intent).setup().get()
        idle()
        assertTrue(editor.viewModel.uiState.value.isEditMode)
        assertEquals(listOf("Shinjuku", "Some Cafe", "Here", "Tokyo"), shownNames(editor))

        val shinjuku = editor.viewModel.uiState.value.historyStationList.first()
        HistoryEditItemCallback(editor)(shinjuku, true)
        // The delete dialog's OK.
        ActivityAction(editor, 2)()
        idle()

        assertEquals(listOf("Some Cafe", "Here", "Tokyo"), shownNames(editor))
        assertEquals(emptyList<Any>(), editor.viewModel.uiState.value.checkedData)
    }

    @Test
    fun theStationOnlyPageLeavesOutSpotsAndTheCurrentLocationAndASecondTapUnchecks() {
        val intent = Intent(context, HistoryEditActivity::class.java)
            .putExtra(context.getString(R.string.key_page_type), PageType.NO_SPOT)
        val editor = Robolectric.buildActivity(HistoryEditActivity::class.java, intent).setup().get()
        idle()
        assertEquals(listOf("Shinjuku", "Tokyo"), shownNames(editor))

        val tokyo = editor.viewModel.uiState.value.historyStationList[1]
        editor.viewModel.onItemClick(tokyo)
        editor.viewModel.onItemClick(tokyo)
        editor.viewModel.onItemClick(tokyo)
        assertEquals(listOf("Tokyo"), editor.viewModel.uiState.value.checkedData.map { it.name })
        editor.viewModel.onItemClick(tokyo)
        assertEquals(emptyList<Any>(), editor.viewModel.uiState.value.checkedData)
    }
}
