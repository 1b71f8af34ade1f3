/*
 * Click handler for a YdaTextLarge ad view. Every click sends the ad data's lpUrl to
 * DateUtils.openUrl with the view's context and null as the third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdaTextLarge;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdaTextLargeClickListener implements View.OnClickListener {

    public final YdaTextLarge adView;

    public final NativeAdData adData;

    public YdaTextLargeClickListener(YdaTextLarge adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The view passed to onClick is unused. Only the ad view and ad data fixed in the
        // constructor determine the call.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
