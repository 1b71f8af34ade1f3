/*
 * Wraps one express price item from a TotalNaviResponse as a Serializable value whose public final
 * name, type and integer value are copied unchanged.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.Serializable;

import app.net2.TotalNaviResponse;

public class NKPriceData implements Serializable {
    public final String name;
    public final String type;
    public final int value;

    public NKPriceData(final TotalNaviResponse.Route.PriceList.ExpressPrice.PriceItem priceItem) {
        this.name = priceItem.name;
        this.type = priceItem.type;
        this.value = priceItem.value;
    }
}
