/*
 * Click listener that opens a fixed help article URL. It uses the context of the held detail view
 * rather than the clicked view, and passes null as the third openUrl argument.
 */
package melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionDetailView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class SupportLinkClickListener implements View.OnClickListener {

    public final CongestionDetailView detailView;

    public SupportLinkClickListener(CongestionDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        View v = detailView;

        if (v.getContext() == null) {
            return;
        }

        DateUtils.openUrl(v.getContext(), "https://help.app.example/article/congestion", null);
    }
}
