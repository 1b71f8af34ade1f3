/*
 * MessageCallback that opens the ad's imarkOptoutUrl in WebViewActivity. The received message is
 * ignored: the intent uses the captured view's context, a null third argument and false as the
 * fourth.
 */
package app.ad.ui;

import android.content.Context;
import android.view.View;

import ads.feedback.MessageCallback;
import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity;

public final class ViewWebLinkListener implements MessageCallback {

    public final View view;

    public final NativeAdData adData;

    public ViewWebLinkListener(View view, NativeAdData adData) {
        this.view = view;
        this.adData = adData;
    }

    @Override
    public final void onMessage(String message) {
        Context context = this.view.getContext();
        // The intent is built from a second getContext call on the same view, so it uses the same
        // context that starts the activity.
        context.startActivity(WebViewActivity.WebViewIntentBuilder.createIntent(this.view.getContext(), this.adData.imarkOptoutUrl, null, false));
    }
}
