package basicinfo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import basicinfomodel.BasicInfoMapper
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupieAdapter
import java.time.Duration
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.findPoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import log.LogASender
import logdata.ClickLogSection
import logentry.LogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overviewlog.OverviewLog

/**
 * The overview tab's basic-info block: a group's head line opens its detail rows and logs the tap, and the
 * hours and payment rows are only made for places the place API tells something about them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BasicInfoBlockTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun paymentRowOpensToEveryMethodAndLogsTheTap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sent = ArrayList<ClickLogSection>()
        val log = OverviewLog()
        log.hostLogger = LogASender { sections, _ -> sent.addAll(sections) }
        val group = ExpandableGroup(
            ExpandableRowItem(R.drawable.nv_place_riff_icon_action_card_24_h, "Card", "Payment methods", PaymentExpandAction(log.facilityLog)),
        )
        group.add(PaymentMethodItem("Card", "VISA", true))
        group.add(PaymentMethodItem("QR code", "", false))
        val adapter = GroupieAdapter()
        adapter.update(listOf(group))
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Card", ""), texts(list))

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Payment methods", "", "Card", "VISA", "QR code", ""), texts(list))
        assertEquals(listOf(ClickLogSection("basicinf", listOf(LogEntry("basicinf", "paymentdtl")))), sent)
    }

    private fun loadPlace(gid: String, body: String): PlaceDetail {
        api.serve("/v1/places/$gid") { 200 to body }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val poiEnd = PoiEndFragment.newInstance(gid, PlacePoiEndEvent.Overview(), null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, poiEnd).commitNow()
        val placeDetail = findPoiEndViewModel(poiEnd).placeDetail
        val end = System.currentTimeMillis() + 10_000
        while (placeDetail.value?.dataOrNull() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return placeDetail.value!!.dataOrNull()!!
    }

    @Test
    fun hoursAndPaymentRowsNeedSomethingKnownAboutThem() {
        val unknown = loadPlace("G1", """{"name":"Cafe One","payment":{"isCashOnly":false},"slicedCoupons":{"items":[],"totalCount":0}}""")
        assertFalse(BasicInfoMapper.hasBusinessHours(unknown))
        assertFalse(BasicInfoMapper.hasPayment(unknown.payment))

        val known = loadPlace(
            "G2",
            """{"name":"Cafe Two","payment":{"isCashOnly":false,"isAvailableCreditCard":false},
                "businessHour":{"status":"OPEN"},"slicedCoupons":{"items":[],"totalCount":0}}""",
        )
        assertTrue(BasicInfoMapper.hasBusinessHours(known))
        assertTrue(BasicInfoMapper.hasPayment(known.payment))
    }
}
