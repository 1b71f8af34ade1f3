/*
 * When the layout is clicked, opens the ad's lpUrl through DateUtils.openUrl. It takes the Context
 * from the stored layout rather than from the clicked view and passes null as the third argument.
 */
package app.iccard.ui;

import android.view.View;
import android.widget.LinearLayout;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class LayoutClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final NativeAdData uiState;

    public LayoutClickListener(LinearLayout layout, NativeAdData uiState) {
        this.layout = layout;
        this.uiState = uiState;
    }

    @Override
    public void onClick(View view) {
        DateUtils.openUrl(layout.getContext(), uiState.lpUrl, null);
    }
}
