package jp.co.weltalin.android.apps.transit

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.ui.activity.OnBoardingActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabFragment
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
import org.robolectric.shadows.ShadowDialog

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

    /**
     * A new user's first start: the location prompt, then (location refused) the onboarding, whose operation-info button
     * opens that tab, told it came from there.
     */
    @Test
    fun theFirstStartsLocationPromptLeadsToTheOnboardingWhoseOperationInfoButtonOpensThatTab() {
        val transit = startTransit()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(transit).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // The system's answer: refused.
        transit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        val offered = shadowOf(transit).nextStartedActivityForResult
        assertEquals(OnBoardingActivity::class.java.name, offered.intent.component!!.className)
        assertEquals(transit.resources.getInteger(R.integer.req_code_for_on_boarding), offered.requestCode)

        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, offered.intent).setup().get()
        onBoarding.mBinding.skipButton.performClick()
        assertTrue(onBoarding.isFinishing)
        shadowOf(transit).receiveResult(offered.intent, shadowOf(onBoarding).resultCode, shadowOf(onBoarding).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.melribex, transit.naviManager.currentId)
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content)
        assertTrue(tab is MelribexTabFragment)
        assertTrue(tab!!.requireArguments().getBoolean(transit.getString(R.string.key_is_transition_from_on_boarding)))
    }
}
