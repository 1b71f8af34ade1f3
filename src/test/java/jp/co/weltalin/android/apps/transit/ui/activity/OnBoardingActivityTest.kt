package jp.co.weltalin.android.apps.transit.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The first start's onboarding (Transit offers it after the location prompt): its location button lists the lines of
 * the stations near the current position (the POI search of a local server), and its next button registers the
 * checked lines for operation info (the registration API: the back end's stand-in) and closes with the registered
 * status for Transit. Through the back end's stand-in, the lines are those of the data set's stations nearest the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OnBoardingActivityTest {

    @get:Rule
    val api = LocalApiServer()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val path = LoggedInPath(api)
    private val queries = CopyOnWriteArrayList<String>()

    @After
    fun close() = path.close()

    private fun line(name: String, code: String) =
        """{"ContentProviderId":"1","RailAreaCode":"1","RailCode":"$code","RailName":"$name","RailRangeCode":"1"}"""

    /**
     * The first start: the location prompt, refused, then the onboarding; there the user allows location after all,
     * with the device at [lat], [lon], and the location button lists the lines near it. Returns the onboarding.
     */
    private fun listLinesAt(lat: Double, lon: Double, whileLoading: (OnBoardingActivity) -> Unit = {}): OnBoardingActivity {
        val transit = path.openTransit()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(transit).lastRequestedPermission
        transit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        val onBoarding = path.start(OnBoardingActivity::class.java, shadowOf(transit).nextStartedActivityForResult.intent)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
        })
        onBoarding.mBinding.nextButton.performClick()
        whileLoading(onBoarding)
        path.idleUntil { onBoarding.mBinding.buttonLayout.childCount > 0 }
        return onBoarding
    }

    private fun lines(onBoarding: OnBoardingActivity) = onBoarding.mCheckListViewOnBoarding.let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.item_text).text.toString() }
    }

    @Test
    fun theStandInListsTheLinesOfTheStationsNearestTheDevice() {
        path.logIn()
        // At Ikebukuro: its lines, then the next nearest station's (Shinjuku) first other line; three at most.
        assertEquals(listOf("Marunouchi Line", "Loop Line", "Chuo Line"), lines(listLinesAt(35.7295, 139.7109)))
    }

    @Test
    fun theLinesNearTheCurrentPositionAreRegisteredForOperationInfo() {
        path.logIn()
        api.serve("/v1/poiSearch") { exchange ->
            queries.add(exchange.requestHeaders.getFirst("X-LIP-Geolocation") ?: "")
            200 to """{"ResultInfo":{"Count":2,"Status":200},"Feature":[
                {"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail",
                  "RailSubName":"","StationId":"st-1","RailwayTypeCode":"1","StationInfo":{"MelriBex":[${line("Chuo Line", "101")}]}}}},
                {"Gid":"g2","GovernmentCode":"13101","Name":"Hill","TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail",
                  "RailSubName":"","StationId":"st-2","RailwayTypeCode":"1","StationInfo":{"MelriBex":[${line("Chuo Line", "101")},
                  ${line("Marunouchi Line", "102")}]}}}}]}"""
        }

        val onBoarding = listLinesAt(35.60, 139.70)
        assertEquals("Position=[139.7,35.6]", queries.single())
        // Each line once, every one checked.
        val rows = onBoarding.mCheckListViewOnBoarding
        assertEquals(listOf("Chuo Line", "Marunouchi Line"), lines(onBoarding))
        rows.getChildAt(0).findViewById<CheckBox>(R.id.item_check).isChecked = false

        onBoarding.mBinding.nextButton.performClick()
        path.idleUntil { onBoarding.isFinishing }

        assertEquals(listOf("Marunouchi Line"), path.registered("rail2"))
        assertEquals(Activity.RESULT_OK, shadowOf(onBoarding).resultCode)
        assertEquals("-1", shadowOf(onBoarding).resultIntent.getStringExtra(context.getString(R.string.key_register_status)))
    }

    /** Next tapped again while the nearby lines still load does nothing: the lines then list and nothing is registered yet. */
    @Test
    fun nextTappedWhileTheLinesLoadWaitsForThem() {
        path.logIn()
        val onBoarding = listLinesAt(35.7295, 139.7109) { it.mBinding.nextButton.performClick() }
        assertEquals(listOf("Marunouchi Line", "Loop Line", "Chuo Line"), lines(onBoarding))
        assertFalse(onBoarding.isFinishing)
        assertEquals(emptyList<String>(), path.registered("rail2"))
    }
}
