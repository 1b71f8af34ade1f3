package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ConvenienceTicket
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.DiscountedTicket
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixData
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareItemView
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFreePassItemView
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixTicketView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The fare screen (fare module) of a route: the route's fare, its stations and the seat charges of its section,
 * started with the intent the route detail's fare area builds (CallaNixActivity.Launcher).
 */
@RunWith(RobolectricTestRunner::class)
class CallaNixActivityTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<CallaNixActivity>? = null

    @Before
    fun startProgram() {
        StartProgram.installProviders(context)
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun station(id: String, name: String, code: String) =
        """{"Id":"$id","Name":"$name","StationCode":"$code","Type":1}"""

    private fun start(intent: Intent): CallaNixActivity {
        val built = Robolectric.buildActivity(CallaNixActivity::class.java, intent)
        controller = built
        built.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return built.get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(view: View): List<CallaNixFareItemView> = when (view) {
        is CallaNixFareItemView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Tokyo (1) to Shinjuku (2), changing at Ochanomizu (3): the first ride has seat charges, the second none. */
    private val twoRides = """{"Id":"2","Name":"route2","RouteInfo":{"Property":{"TimeOnBoard":"25","TransferCount":"1",""" +
        """"Price":[{"EdgeFrom":"0","EdgeTo":"1","Value":"1,230","TicketType":"Normal"}],""" +
        """"ChargePrice":[{"EdgeFrom":"0","EdgeTo":"0","ChargeType":[""" +
        """{"Type":"Free","TypeName":"Non-reserved seat","Value":"0","Selected":"On"},""" +
        """{"Type":"Reserved","TypeName":"Reserved seat","Value":"530"}]}]},""" +
        """"Edge":[{"Property":{"EdgeId":0,"Traffic":1,"Color":"000128255","RailName":"Chuo Line",""" +
        """"DepartureDatetime":"202501010900","ArrivalDatetime":"202501010910","TimeOnBoard":"10"},""" +
        """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"1"}}},{"Type":"End","Property":{"Station":{"Target":"3"}}}]},""" +
        """{"Property":{"EdgeId":1,"Traffic":1,"Color":"255128000","RailName":"Sobu Line",""" +
        """"DepartureDatetime":"202501010912","ArrivalDatetime":"202501010925","TimeOnBoard":"13"},""" +
        """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"3"}}},{"Type":"End","Property":{"Station":{"Target":"2"}}}]}]}}"""

    @Test
    fun aRouteOfSeveralFareSectionsShowsItsWholeFareAboveTheSections() {
        val feature = Gson().fromJson(twoRides, Feature::class.java)
        val property = feature.routeInfo.property
        val stations = Gson().fromJson(
            """{"Station":[${station("1", "Tokyo", "22828")},${station("2", "Shinjuku", "22741")},${station("3", "Ochanomizu", "22680")}]}""",
            Dictionary::class.java
        ).stations.associateByTo(HashMap()) { it.id }
        val (first, second) = feature.routeInfo.edges
        val sections = listOf(
            CallaNixData(listOf(listOf(first)), property.chargePrices.single()),
            CallaNixData(listOf(listOf(second)), null)
        )
        val activity = start(
            CallaNixActivity.Launcher.createIntent(
                context, sections, stations, property.prices.single(), false, false, null, null, ConditionData()
            )
        )
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)

        // A header row with the route's ends and its fare, then one row per section; the fare is not repeated there.
        assertEquals(3, list.adapter!!.itemCount)
        val header = texts(list.getChildAt(0))
        assertTrue(header.toString(), header.containsAll(listOf("Tokyo→Shinjuku", "1,230 yen")))
        assertEquals(1, texts(list).count { it == "1,230 yen" })
        assertEquals(listOf("Reserved seat"), rows(list.getChildAt(1)).drop(1).map { it.binding.name.text.toString() })
    }

    @Test
    fun aRidesDiscountedTicketsAreListedWithALineBetweenThem() {
        val feature = Gson().fromJson(twoRides, Feature::class.java)
        val stations = Gson().fromJson(
            """{"Station":[${station("2", "Shinjuku", "22741")},${station("3", "Ochanomizu", "22680")}]}""",
            Dictionary::class.java
        ).stations.associateByTo(HashMap()) { it.id }
        val ride = feature.routeInfo.edges[1]
        ride.property.discountedTicketList = listOf(DiscountedTicket(id = "d1", name = "Day Pass"), DiscountedTicket(id = "d2", name = "Weekend Pass"))
        val activity = start(
            CallaNixActivity.Launcher.createIntent(
                context, listOf(CallaNixData(listOf(listOf(ride)), null)), stations, feature.routeInfo.property.prices.single(),
                false, false, null, null, ConditionData()
            )
        )

        fun tickets(view: View): List<CallaNixTicketView> = when (view) {
            is CallaNixTicketView -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { tickets(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The rows' bindings apply on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val shown = tickets(activity.window.decorView)
        assertEquals(listOf(View.VISIBLE, View.GONE), shown.map { it.findViewById<View>(R.id.divider).visibility })
    }

    @Test
    fun aFreePassPriceRowPrefixesItsValidityPeriodOnlyWhenAsked() {
        val item = ConvenienceTicket.PriceItem(value = "800", validityPeriod = "1 day")
        fun period(prefix: Boolean) = CallaNixFreePassItemView(context).apply { bindPriceItem(item, "Day Pass", prefix, false, false) }
            .findViewById<TextView>(R.id.validity_period).text.toString()
        assertEquals("Valid 1 day", period(true))
        assertEquals("1 day", period(false))
    }

    @Test
    fun theScreenClosesWithoutTheRoutesFareData() {
        val activity = start(Intent(context, CallaNixActivity::class.java).putExtra("fare_module_data", "{not json"))
        assertTrue(activity.isFinishing)
    }
}
