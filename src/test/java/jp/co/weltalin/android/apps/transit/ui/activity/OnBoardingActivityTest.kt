package jp.co.weltalin.android.apps.transit.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The first start's onboarding (Transit offers it after the location prompt): its location button lists the lines of
 * the stations near the current position (the POI search of a local server), and its next button registers the
 * checked lines for operation info (the registration API) and closes with the registered status for Transit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OnBoardingActivityTest {

    @get:Rule
    val api = LocalApiServer()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val started = ArrayList<ActivityController<*>>()
    private val queries = CopyOnWriteArrayList<String>()
    private val registrations = CopyOnWriteArrayList<String>()

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun line(name: String, code: String) =
        """{"ContentProviderId":"1","RailAreaCode":"1","RailCode":"$code","RailName":"$name","RailRangeCode":"1"}"""

    @Test
    fun theLinesNearTheCurrentPositionAreRegisteredForOperationInfo() {
        api.serve("/v1/poiSearch") { exchange ->
            queries.add(exchange.requestHeaders.getFirst("X-LIP-Geolocation") ?: "")
            200 to """{"ResultInfo":{"Count":2,"Status":200},"Feature":[
                {"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail",
                  "RailSubName":"","StationId":"st-1","RailwayTypeCode":"1","StationInfo":{"MelriBex":[${line("Harbor Line", "101")}]}}}},
                {"Gid":"g2","GovernmentCode":"13101","Name":"Hill","TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail",
                  "RailSubName":"","StationId":"st-2","RailwayTypeCode":"1","StationInfo":{"MelriBex":[${line("Harbor Line", "101")},
                  ${line("Hill Line", "202")}]}}}}]}"""
        }
        api.serve("/registration/v1/rail2") { exchange ->
            registrations.add(exchange.requestMethod + " " + exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            200 to """{"feature":[]}"""
        }
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))

        // The first start: the location prompt, refused, then the onboarding.
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started.add(controller)
        val transit = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(transit).lastRequestedPermission
        transit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        val offered = shadowOf(transit).nextStartedActivityForResult
        assertEquals(OnBoardingActivity::class.java.name, offered.intent.component!!.className)
        val onBoardingController = Robolectric.buildActivity(OnBoardingActivity::class.java, offered.intent).setup()
        started.add(onBoardingController)
        val onBoarding = onBoardingController.get()

        // The user allows location after all; the device knows where it is.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.60; longitude = 139.70; time = System.currentTimeMillis()
        })
        onBoarding.mBinding.nextButton.performClick()
        idleUntil { onBoarding.mBinding.buttonLayout.childCount > 0 }

        assertEquals("Position=[139.7,35.6]", queries.single())
        // Each line once, every one checked.
        val rows = onBoarding.mCheckListViewOnBoarding
        assertEquals(listOf("Harbor Line", "Hill Line"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.item_text).text.toString() })
        rows.getChildAt(0).findViewById<CheckBox>(R.id.item_check).isChecked = false

        onBoarding.mBinding.nextButton.performClick()
        idleUntil { onBoarding.isFinishing }

        // Transit's own reads of the registrations aside, one write.
        val sent = registrations.single { !it.startsWith("GET") }
        assertTrue(sent, sent.contains("202"))
        assertTrue(sent, !sent.contains("101"))
        assertEquals(Activity.RESULT_OK, shadowOf(onBoarding).resultCode)
        assertEquals("-1", shadowOf(onBoarding).resultIntent.getStringExtra(context.getString(R.string.key_register_status)))
    }
}
