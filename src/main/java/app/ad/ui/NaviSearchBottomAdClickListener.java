/*
 * Click handler for a NaviSearchBottomAdView. On each click it sends the ad data's lpUrl to
 * DateUtils.openUrl with the ad view's context and a null third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.NaviSearchBottomAdView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class NaviSearchBottomAdClickListener implements View.OnClickListener {

    public final NaviSearchBottomAdView adView;

    public final NativeAdData adData;

    public NaviSearchBottomAdClickListener(NaviSearchBottomAdView adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The listener ignores its view argument. Attaching it to a child view still resolves the
        // context through the ad view held in the field.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
