/*
 * Click handler for a YdnInfeed001ImageSize600View. Each click hands the ad data's lpUrl to
 * DateUtils.openUrl with the ad view's context and a null third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnInfeed001ImageSize600View;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdnInfeed001ClickListener implements View.OnClickListener {

    public final YdnInfeed001ImageSize600View adView;

    public final NativeAdData adData;

    public YdnInfeed001ClickListener(YdnInfeed001ImageSize600View adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is unused. The context always comes from the captured ad view, even if
        // the listener is attached to a child view.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
