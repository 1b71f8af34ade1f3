package jp.co.weltalin.android.apps.transit.util.navi

import android.app.Application
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.api.data.navi.Ticket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A route's ticket link, read from the search API's JSON with its operator extension. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketHelperTest {

    private fun ticket(viewType: String, extension: String) = Gson().fromJson(
        """{"CpName":"Nankai","TicketURL":"https://ticket.example/buy","ViewType":"$viewType",
            "EdgeFrom":"1","EdgeTo":"3","Extension":$extension}""",
        Ticket::class.java
    )

    @Test
    fun ticketLinkCarriesTheExtensionValues() {
        val helper = TicketHelper(ticket("1", """{"Nankai":{"UtmSource":"transit","UtmCampaign":"spring",
            "DepartureStation":"Namba","ArrivalStation":"Wakayamashi","DepartureRoute":"2"}}"""))
        assertEquals("https://ticket.example/buy?utm_source=transit&utm_medium=banner&utm_campaign=spring", helper.buildUrl())
        val query = helper.buildDepartureQuery("202604011530")!!
        assertEquals(
            listOf("depSta=Namba", "arrSta=Wakayamashi", "depMonth=04", "depDay=01", "depHh=15", "depMm=30", "depRoute=2"),
            query.split("&").drop(2)
        )
        assertEquals(listOf(false, true, true, false), listOf(0, 1, 3, 4).map { helper.isWithinEdgeRange(it) })
    }

    @Test
    fun ticketLinkIsLeftOutUnlessShownAndExtended() {
        assertNull(TicketHelper(ticket("0", "{}")).buildUrl())
        assertNull(TicketHelper(ticket("1", "null")).buildUrl())
        // Without Nankai values the link still carries all three utm keys.
        assertEquals("https://ticket.example/buy?utm_source=&utm_medium=banner&utm_campaign=", TicketHelper(ticket("1", "{}")).buildUrl())
    }
}
