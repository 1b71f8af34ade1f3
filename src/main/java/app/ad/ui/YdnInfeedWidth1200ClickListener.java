/*
 * Click handler for a YdnInfeedImageWidth1200View. Each click passes the ad data's lpUrl to
 * DateUtils.openUrl with the ad view's context and a null third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnInfeedImageWidth1200View;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class YdnInfeedWidth1200ClickListener implements View.OnClickListener {

    public final YdnInfeedImageWidth1200View adView;

    public final NativeAdData adData;

    public YdnInfeedWidth1200ClickListener(YdnInfeedImageWidth1200View adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The onClick view parameter is not used. The captured ad view supplies the context no
        // matter which view received the click.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
