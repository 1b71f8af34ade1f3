/*
 * Handles a click in one of two ways, chosen by type. With type 0, param1 is a TrainListAdapter
 * and listener is a TrainListData.Result, and a TrainListHolder built from them is posted on the
 * default EventBus. With any other type, param1 is an EdgeTicketHelper and listener is an
 * EdgeDetailView. On that path the edge's ticket link URL and body are combined, two query values
 * are re-encoded as Shift-JIS, and the body is rebuilt. The resulting URL is opened, and the click
 * is logged with position.
 */
package app.transit.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.model.TrainListHolder;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.navi.TrainListData;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.navi.EdgeTicketHelper;
import jp.co.weltalin.android.apps.transit.util.navi.ParamReplacer;
import eventbus.EventBus;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * 0 selects the train list event, and any other value selects the ticket link path; the value
     * also decides how param1 and listener are cast.
     */
    public final int type;
    public final int position;
    public final Object param1;
    public final Object listener;

    public ItemClickListener(int position, int type, Object param1, Object listener) {
        this.type = type;
        this.param1 = param1;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                TrainListAdapter adapter = (TrainListAdapter) param1;
                TrainListHolder eventData = new TrainListHolder();
                eventData.result = (TrainListData.Result) listener;
                eventData.pageIndex = adapter.displayType;
                // Example: position 5 with sortOrder 2 gives 3.
                eventData.pageSize = position - adapter.sortOrder;
                EventBus.getDefault().post(eventData);
                break;

            default:
                Context context = v.getContext();
                Feature.RouteInfo.Edge edge = ((EdgeTicketHelper) param1).getEdge();
                // チケットリンクのパラメータをShift-JISでエンコードし直したURLを作る
                String url = null;
                // If any value checked below is missing or its encoding fails, url stays null, and
                // that null is what is passed to openUrl.
                if (edge != null) {
                    Feature.RouteInfo.Edge.Property property = edge.property;
                    if (property != null) {
                        String linkUrl = property.kintetsuTicketLinkURL;
                        if (linkUrl != null) {
                            String linkBody = property.kintetsuTicketLinkBody;
                            if (linkBody != null) {
                                // URL and body are parsed together only to read the two query
                                // values; the body is later rebuilt from its raw text.
                                Uri uri = Uri.parse(linkUrl + "?" + linkBody);
                                String firstParam = uri.getQueryParameter("pi104");
                                if (firstParam != null) {
                                    String encodedFirst;
                                    try {
                                        // URLEncoder throws UnsupportedEncodingException if the
                                        // runtime lacks the charset, and the catch turns that into
                                        // null.
                                        encodedFirst = URLEncoder.encode(firstParam, "Shift-JIS");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        encodedFirst = null;
                                    }
                                    if (encodedFirst != null) {
                                        String secondParam = uri.getQueryParameter("pi106");
                                        if (secondParam != null) {
                                            String encodedSecond;
                                            try {
                                                encodedSecond = URLEncoder.encode(secondParam, "Shift-JIS");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                                encodedSecond = null;
                                            }
                                            if (encodedSecond != null) {
                                                // The body is split on every "&" with no limit, each
                                                // segment goes through a ParamReplacer holding both
                                                // encoded values, and the segments are joined back
                                                // with "&"; a limit of -1 means nothing is
                                                // truncated. For a body of three pairs, three
                                                // transformed segments are rejoined with two
                                                // ampersands.
                                                url = linkUrl + "?"
                                                        + CollectionsKt.joinToString(StringsKt.split(linkBody,
                                                        new String[]{"&"}, false, 0), "&", "", "", -1, "...",
                                                        new ParamReplacer(encodedFirst, encodedSecond));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                DateUtils.openUrl(context, url, null);
                ((EdgeDetailView) listener).logClick(position, "kintetsu");
                break;
        }
    }
}
