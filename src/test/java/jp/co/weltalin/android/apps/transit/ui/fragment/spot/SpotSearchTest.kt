package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The spot tab's search: the search bar opens the spot-search input, whose word comes back as the spot to search. */
@RunWith(RobolectricTestRunner::class)
class SpotSearchTest {

    /** Closed after the test, so this Transit leaves the app's event bus. */
    private var started: ActivityController<Transit>? = null

    @After
    fun closeTransit() {
        started?.pause()?.stop()?.destroy()
    }

    private fun openSpotTab(): Transit {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        transit.binding.radioGroupBinding.spot.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return transit
    }

    /** Taps the spot tab's search bar and returns the input screen it asks for. */
    private fun tapSearchBar(transit: Transit): Intent {
        val spotTop = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotTopFragment
        spotTop.binding!!.backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(transit).nextStartedActivityForResult.intent
    }

    @Test
    fun searchBarOpensTheSpotInputAndTheTypedWordComesBack() {
        val transit = openSpotTab()
        val request = tapSearchBar(transit)
        assertEquals(InputActivity::class.java.name, request.component!!.className)
        assertEquals(InputActivity.PageType.SPOT_SEARCH, request.getSerializableExtra(transit.getString(R.string.key_page_type)))

        val input = Robolectric.buildActivity(InputActivity::class.java, request).setup().get()
        assertEquals(transit.getString(R.string.spot_search_view_hint), input.inputTextView!!.hint.toString())
        input.inputTextView!!.setText("  Harbor Tower ")
        input.inputTextView!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(input).resultIntent
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(input).resultCode)
        assertEquals("Harbor Tower", (result.getSerializableExtra(transit.getString(R.string.key_station)) as StationData).name)
        assertEquals(transit.getString(R.string.value_history_type_spot), result.getStringExtra(transit.getString(R.string.key_target)))
    }

    @Test
    fun blankWordReturnsNoSpot() {
        val transit = openSpotTab()
        val input = Robolectric.buildActivity(InputActivity::class.java, tapSearchBar(transit)).setup().get()
        input.inputTextView!!.setText("   ")
        input.inputTextView!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(shadowOf(input).resultIntent.hasExtra(transit.getString(R.string.key_station)))
    }
}
