/*
 * Click handler for a YdnAdView whose onClick passes the ad data's lpUrl and the ad view's context
 * to DateUtils.openUrl, with null third.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdnAdViewClickListener implements View.OnClickListener {

    public final YdnAdView adView;

    public final NativeAdData adData;

    public YdnAdViewClickListener(YdnAdView adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The onClick parameter is never read. The result depends only on the ad view and ad data
        // captured in the constructor.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
