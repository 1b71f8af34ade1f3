/*
 * Click handler for a YdnAdAutoSizeView. On click it passes the ad data's lpUrl to
 * DateUtils.openUrl, using the ad view's context and a null third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnAdAutoSizeView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdnAdAutoSizeClickListener implements View.OnClickListener {

    public final YdnAdAutoSizeView adView;

    public final NativeAdData adData;

    public YdnAdAutoSizeClickListener(YdnAdAutoSizeView adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The context is resolved from the captured ad view each time onClick runs, regardless of
        // which view was actually clicked.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
