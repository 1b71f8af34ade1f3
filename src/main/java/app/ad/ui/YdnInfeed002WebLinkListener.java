/*
 * MessageCallback for a YdnInfeed002FullWidthImageView that opens the ad data's imarkOptoutUrl in
 * WebViewActivity. The received message is ignored; the intent is built from the ad view's context
 * with null and false as the remaining arguments.
 */
package app.ad.ui;

import android.content.Context;

import ads.feedback.MessageCallback;
import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ad.YdnInfeed002FullWidthImageView;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity;

public final class YdnInfeed002WebLinkListener implements MessageCallback {

    public final YdnInfeed002FullWidthImageView adView;

    public final NativeAdData adData;

    public YdnInfeed002WebLinkListener(YdnInfeed002FullWidthImageView adView, NativeAdData adData) {
        this.adView = adView;
        this.adData = adData;
    }

    @Override
    public final void onMessage(String message) {
        Context context = this.adView.getContext();
        // getContext is called a second time on the same ad view. Both calls resolve the same
        // context, so the intent is built from the context that starts the activity.
        context.startActivity(WebViewActivity.WebViewIntentBuilder.createIntent(this.adView.getContext(), this.adData.imarkOptoutUrl, null, false));
    }
}
