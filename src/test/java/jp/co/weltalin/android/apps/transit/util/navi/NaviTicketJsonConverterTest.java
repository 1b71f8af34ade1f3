package jp.co.weltalin.android.apps.transit.util.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ConvenienceTicket;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/** A route section's convenience tickets, written for the route detail, read back as the detail reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviTicketJsonConverterTest {

    @Test
    public void sectionTicketsReachTheRouteDetailWithTheirPrices() throws Exception {
        NaviSearchData.ConvenienceTicket ticket = new NaviSearchData.ConvenienceTicket();
        ticket.id = "t1";
        ticket.name = "One-day pass";
        ticket.promotion = "0";
        ticket.corpNames = "Line A";
        ticket.note = "";
        ticket.ticketCategory = "day,area";
        NaviSearchData.ConvenienceTicket.PriceItem price = new NaviSearchData.ConvenienceTicket.PriceItem();
        price.value = "800";
        price.valueChild = "";
        ticket.priceItems.add(price);
        ArrayList<NaviSearchData.ConvenienceTicket> list = new ArrayList<>();
        list.add(ticket);

        JSONArray json = NaviTicketJsonConverter.toConvenienceTicketsJson(list);
        JSONObject written = json.getJSONObject(0);
        assertFalse(written.has("note"));
        assertFalse(written.getJSONArray("PriceItems").getJSONObject(0).has("valueChild"));

        ConvenienceTicket read = GsonProvider.gson.fromJson(written.toString(), ConvenienceTicket.class);
        assertEquals("One-day pass", read.getDisplayName());
        assertEquals("800", read.getDisplayValue());
        assertEquals(2, read.getTicketCategories().size());
    }

    @Test
    public void noTicketsWriteNoList() {
        assertNull(NaviTicketJsonConverter.toConvenienceTicketsJson(new ArrayList<>()));
    }
}
