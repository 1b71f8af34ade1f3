/*
 * Click handler for a YdnInfeed002FullWidthImageView. On every click it sends the ad data's lpUrl
 * to DateUtils.openUrl, using the ad view's context and null as the third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnInfeed002FullWidthImageView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdnInfeed002ClickListener implements View.OnClickListener {

    public final YdnInfeed002FullWidthImageView adView;

    public final NativeAdData adData;

    public YdnInfeed002ClickListener(YdnInfeed002FullWidthImageView adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored. Only the ad view and ad data passed to the constructor
        // affect which URL and context are used.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
