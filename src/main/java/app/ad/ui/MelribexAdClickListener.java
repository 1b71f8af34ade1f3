/*
 * Click handler for a MelribexBottomAdView. Each click passes the ad data's lpUrl to
 * DateUtils.openUrl, using the ad view's context and null as the third argument.
 */
package app.ad.ui;

import android.view.View;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.MelribexBottomAdView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class MelribexAdClickListener implements View.OnClickListener {

    public final MelribexBottomAdView adView;

    public final NativeAdData adData;

    public MelribexAdClickListener(MelribexBottomAdView adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view argument is ignored. The context comes from the ad view captured at
        // construction, not from the view that received the click.
        DateUtils.openUrl(this.adView.getContext(), this.adData.lpUrl, null);
    }
}
