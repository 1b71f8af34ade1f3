package jp.co.weltalin.android.apps.transit.ui.view.input

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import app.model.StationDataHolder
import de.greenrobot.event.EventBus
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The input screen's suggestion list, as InputActivity fills it after a keyword search. */
@RunWith(RobolectricTestRunner::class)
class InputSuggestViewTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private val logged = ArrayList<Pair<String?, String>>()

    @Before
    fun start() {
        StartProgram.installProviders(context)
    }

    private fun showSuggestions(keyword: String): Pair<Activity, InputSuggestView> {
        // A lifecycle owner, as the input screen is, for the section links' composition.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = InputSuggestView(activity)
        activity.setContentView(view)
        val tokyo = StationData().apply { name = "Tokyo"; type = 1 }
        view.search(arrayListOf(tokyo), null, InputActivity.PageType.ALL, keyword, object : InputSuggestView.SuggestListener {
            override fun sendSuggestSelectLog(type: String?, slk: String) {
                logged.add(type to slk)
            }
        }, false, null)
        return activity to view
    }

    /** Taps the first row of the list whose view carries the given row type. */
    private fun tapRow(view: InputSuggestView, type: InputSuggestListAdapter.ListItemType) {
        val list = view.binding.sectionList
        val adapter = list.adapter
        for (position in 0 until adapter.count) {
            val row = adapter.getView(position, null, list)
            if (row.tag == type) {
                list.performItemClick(row, position, adapter.getItemId(position))
                return
            }
        }
        throw AssertionError("no $type row")
    }

    @Test
    fun tappingTheFreeWordRowOpensTheFullStationResultsForTheKeyword() {
        val (activity, view) = showSuggestions("Tok")
        tapRow(view, InputSuggestListAdapter.ListItemType.Lip)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FreeWordActivity::class.java.name, started.intent.component!!.className)
        // The manifest declares the screen, so the tap opens it on a device too.
        assertNotNull(context.packageManager.resolveActivity(started.intent, 0))
        assertEquals(context.resources.getInteger(R.integer.req_code_for_free_word), started.requestCode)
        assertEquals("Tok", started.intent.getStringExtra(context.getString(R.string.key_target)))
        assertEquals(FreeWordActivity.LocationType.STATION.id,
            started.intent.getIntExtra(context.getString(R.string.key_list_type), -1))
        assertEquals(listOf<Pair<String?, String>>("suggest" to "station"), logged)
    }

    @Test
    fun aMissingBusListLeavesTheSpotSectionWithItsOwnCandidates() {
        val tokyo = StationData().apply { name = "Tokyo"; type = 1 }
        val park = StationData().apply { name = "Ueno Park"; type = 3 }
        val adapter = InputSuggestListAdapter(context, InputActivity.PageType.ALL, arrayListOf(tokyo), null, arrayListOf(park),
            "Tok", false, null)
        // Station, bus stop and spot sections, in that order; the bus stop section has no candidates.
        assertEquals(3, adapter.sectionCount)
        assertEquals("Ueno Park", adapter.getChildItem(2, 0).name)
        assertNull(adapter.getChildItem(1, 0).name)
    }

    class Receiver {
        val got = ArrayList<StationDataHolder>()
        fun onEvent(holder: StationDataHolder) {
            got.add(holder)
        }
    }

    @Test
    fun tappingACandidatePostsItsStationWithItsRowNumbers() {
        val (activity, view) = showSuggestions("Tok")
        val receiver = Receiver()
        EventBus.getDefault().register(receiver)
        try {
            tapRow(view, InputSuggestListAdapter.ListItemType.Normal)
        } finally {
            EventBus.getDefault().unregister(receiver)
        }
        assertEquals(1, receiver.got.size)
        assertEquals("Tokyo", receiver.got[0].station.name)
        assertEquals(1, receiver.got[0].startIndex)
        assertEquals(1, receiver.got[0].endIndex)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
