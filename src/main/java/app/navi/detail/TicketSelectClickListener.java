/*
 * Reports a ticket selection to the callback with its key and index. It then adds a utm_content
 * parameter to the ticket URL and opens it from the module view's context.
 */
package app.navi.detail;

import android.content.Context;
import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.navi.Ticket;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class TicketSelectClickListener implements View.OnClickListener {
    public final Ticket ticket;
    public final String utmContent;
    public final String key;
    public final TicketModuleView detailView;
    public final int index;
    public final EdgeActionInvoker callback;

    public TicketSelectClickListener(EdgeActionInvoker callback, String key, int index, TicketModuleView detailView,
            Ticket loc, String utmContent) {
        this.callback = callback;
        this.key = key;
        this.index = index;
        this.detailView = detailView;
        this.ticket = loc;
        this.utmContent = utmContent;
    }

    @Override
    public void onClick(View v) {
        this.callback.invoke(this.key, this.index);
        Context context = this.detailView.getContext();
        String tktURL = this.ticket.getTicketURL();
        if (tktURL != null) {
            // This is plain concatenation with '&', so the URL must already carry a query, and
            // utmContent is not encoded. For example, a utmContent of abc yields a URL ending in
            // &utm_content=abc. A null URL stays null and is passed to openUrl unchanged.
            tktURL = tktURL + "&utm_content=" + this.utmContent;
        }
        DateUtils.openUrl(context, tktURL, null);
    }
}
