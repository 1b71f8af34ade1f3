/*
 * Opens a link from an edge detail view, then records the click through that view's logClick with
 * the stored index and an empty tag.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class EdgeDetailLinkClickListener implements View.OnClickListener {
    public final String url;
    public final EdgeDetailView detailView;
    public final int index;

    public EdgeDetailLinkClickListener(EdgeDetailView detailView, String url, int index) {
        this.detailView = detailView;
        this.url = url;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        EdgeDetailView detailView = this.detailView;
        DateUtils.openUrl(detailView.getContext(), this.url, null);
        // The click is logged only after openUrl returns, so an exception there skips the log.
        detailView.logClick(this.index, "");
    }
}
