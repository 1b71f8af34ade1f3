/*
 * Click handler for a YdnInfeedImageWidth65View. It sends the ad data's lpUrl to
 * DateUtils.openUrl, using the ad view's context and null as the third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnInfeedImageWidth65View;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdnInfeedWidth65ClickListener implements View.OnClickListener {

    public final YdnInfeedImageWidth65View adView;

    public final NativeAdData adData;

    public YdnInfeedWidth65ClickListener(YdnInfeedImageWidth65View adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored. Only the ad view and ad data set in the constructor
        // determine the call.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
