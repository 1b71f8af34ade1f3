/*
 * Click handler for a YdnAdView. It forwards the ad data's lpUrl to DateUtils.openUrl with that
 * view's context and null as the third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdnAdClickListener implements View.OnClickListener {

    public final YdnAdView adView;

    public final NativeAdData adData;

    public YdnAdClickListener(YdnAdView adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so one instance behaves the same whichever child of the ad
        // it is set on.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
