/*
 * Opens a reserved seat ticket page in an external handler for a route edge. It builds the link
 * from the extension's ticket and tags it with tracking query parameters. It then reports the seat
 * availability and index to onSelect, and only after that starts the ACTION_VIEW intent. With no
 * ticket or an empty URL the click does nothing at all, not even the onSelect report.
 */
package app.navi.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailPurchaseRomanceCarTicketView;
import jp.co.weltalin.android.apps.transit.util.navi.RomanceCarTicketExtension;

import kotlin.jvm.functions.Function2;

public final class RomanceCarTicketClickListener implements View.OnClickListener {

    public final RomanceCarTicketExtension extension;
    public final Function2 onSelect;
    public final EdgeDetailPurchaseRomanceCarTicketView view;
    public final int index;

    public RomanceCarTicketClickListener(RomanceCarTicketExtension extension,
            Function2 onSelect, EdgeDetailPurchaseRomanceCarTicketView view, int index) {
        this.extension = extension;
        this.onSelect = onSelect;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Uri url = null;
        String ticketUrl = extension.ticket != null ? extension.ticket.getTicketURL() : null;
        boolean isEmpty = ticketUrl == null || ticketUrl.length() == 0;
        if (!isEmpty) {
            Uri tmpTktURL = Uri.parse(extension.ticket != null ? extension.ticket.getTicketURL() : null);
            // appendQueryParameter encodes each value and adds it after any existing query instead
            // of replacing that query.
            Uri.Builder builder = tmpTktURL.buildUpon();
            builder.appendQueryParameter("utm_source", "");
            builder.appendQueryParameter("utm_content", "romancecar_t");
            url = builder.build();
        }
        Uri ticketURL = url;
        if (ticketURL != null) {
            EdgeDetailPurchaseRomanceCarTicketView detailView = view;
            // A static helper on the view class derives availability from the extension's vacancy
            // data each time a click happens.
            String availableStatus = EdgeDetailPurchaseRomanceCarTicketView.getAvailableStatus(extension.vacancy);
            onSelect.invoke(availableStatus, index);
            Intent intent = new Intent("android.intent.action.VIEW", ticketURL);
            detailView.getContext().startActivity(intent);
        }
    }
}
