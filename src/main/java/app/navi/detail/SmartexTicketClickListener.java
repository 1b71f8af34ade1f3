/*
 * Handles a click on an express ticket button. It always reports the event to the callback first.
 * It then builds the ticket link from the helper's ticket with four tracking query parameters and
 * opens it from the module view's context.
 */
package app.navi.detail;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.navi.BaseTicket;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.navi.TicketHelper;

public final class SmartexTicketClickListener implements View.OnClickListener {

    public final int diaIndex;
    public final EdgeActionInvoker callback;
    public final TicketHelper helper;
    public final TicketModuleView view;

    public SmartexTicketClickListener(EdgeActionInvoker callback, int diaIndex, TicketModuleView view,
            TicketHelper helper) {
        this.callback = callback;
        this.diaIndex = diaIndex;
        this.view = view;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The report comes before any URL work, so the callback runs even when no link can be
        // built.
        callback.invoke("smartex", diaIndex);
        String tktUrl = "";
        Context context = view.getContext();
        BaseTicket baseTicket = helper.ticket;
        // With no ticket or a null URL, tktUrl keeps its initial value and openUrl is still called
        // with it.
        String ticketURL = baseTicket != null ? baseTicket.getTicketURL() : null;
        if (ticketURL != null) {
            Uri tmpTktURL = Uri.parse(ticketURL);
            // The four parameters are appended in order after any existing query, and Uri.Builder
            // encodes each value.
            Uri.Builder builder = tmpTktURL.buildUpon();
            builder.appendQueryParameter("utm_source", "");
            builder.appendQueryParameter("utm_medium", "norikae_app");
            builder.appendQueryParameter("utm_campaign", "norikae");
            builder.appendQueryParameter("utm_content", "ex_browser");
            tmpTktURL = builder.build();
            String src = tmpTktURL.toString();
            if (src != null) {
                tktUrl = src;
            }
        }
        DateUtils.openUrl(context, tktUrl, null);
    }
}
