package jp.co.weltalin.android.apps.transit

import android.content.Intent
import android.os.Looper
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotTopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program's start: the manifest's Application, then the launcher Transit and its bottom-menu tabs. */
@RunWith(RobolectricTestRunner::class)
class TransitStartTest {

    private fun startTransit(): Transit {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return transit
    }

    @Test
    fun startShowsTheHomeTabWithItsSearchPage() {
        val transit = startTransit()
        assertTrue(transit.application is TransitApplication)
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content)
        assertTrue(home is HomeTabFragment)
        assertEquals(R.id.home, transit.binding.radioGroupBinding.radioGroup.checkedRadioButtonId)
        val searchPage = (home as HomeTabFragment).childFragmentManager.fragments.single { it is NaviSearchFragment }
        assertTrue(searchPage.isResumed)
        // A new search condition searches from now, and the date row says so.
        assertEquals(
            transit.getString(R.string.label_search_type) + "  " + transit.getString(R.string.label_search_type_current_start),
            (searchPage as NaviSearchFragment).viewBinding.searchDateState.label.text.toString()
        )
    }

    @Test
    fun bottomMenuSwitchesToTheSpotTab() {
        val transit = startTransit()
        transit.binding.radioGroupBinding.spot.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(transit.supportFragmentManager.findFragmentById(R.id.main_content) is SpotTopFragment)
        assertEquals(R.id.spot, transit.binding.radioGroupBinding.radioGroup.checkedRadioButtonId)
        assertEquals(R.id.spot, transit.naviManager.currentId)
    }
}
