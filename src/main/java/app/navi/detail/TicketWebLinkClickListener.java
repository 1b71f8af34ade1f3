/*
 * Opens ticket information in the in-app WebViewActivity. It needs both a web URL from the helper
 * and a departure query built from origin; when either is missing, the click does nothing. With
 * both present, it first reports the station and dia index to the callback if both are set, then
 * starts the activity.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView;
import jp.co.weltalin.android.apps.transit.util.navi.TicketHelper;

public final class TicketWebLinkClickListener implements View.OnClickListener {
    public final Integer diaIndex;
    public final EdgeActionInvoker callback;
    public final String station;
    public final TicketModuleView view;
    public final TicketHelper helper;
    public final String origin;

    public TicketWebLinkClickListener(TicketHelper helper, String origin, String station, Integer diaIndex,
            EdgeActionInvoker callback, TicketModuleView view) {
        this.helper = helper;
        this.origin = origin;
        this.station = station;
        this.diaIndex = diaIndex;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TicketHelper ticketHelper = this.helper;
        String webUrl = ticketHelper.buildUrl();
        // A null origin skips buildDepartureQuery entirely, which leaves dep null and so ends the
        // click.
        String dep = this.origin != null ? ticketHelper.buildDepartureQuery(this.origin) : null;
        if (webUrl != null && dep != null) {
            if (station != null && diaIndex != null) {
                // A missing station or index skips only this report; the page still opens.
                callback.invoke(station, diaIndex);
            }
            view.getContext().startActivity(
                    WebViewActivity.WebViewIntentBuilder.createIntent(view.getContext(), webUrl, dep, true));
        }
    }
}
