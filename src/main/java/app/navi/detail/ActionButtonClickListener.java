/*
 * Handles a click on a ticket action button. It reports the code and index to the callback when
 * both are present, then opens the stored URL from the ticket module view's context.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class ActionButtonClickListener implements View.OnClickListener {

    public final String code;
    public final Integer index;
    public final TicketModuleView detailView;
    public final EdgeActionInvoker callback;
    public final String url;

    public ActionButtonClickListener(String code, Integer index, EdgeActionInvoker callback,
            TicketModuleView detailView, String url) {

        this.code = code;
        this.index = index;
        this.callback = callback;
        this.detailView = detailView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A null code or index skips only this report; the URL below is opened in every case.
        if (this.code != null && this.index != null) {
            this.callback.invoke(code, index);
        }
        DateUtils.openUrl(detailView.getContext(), this.url, null);
    }
}
