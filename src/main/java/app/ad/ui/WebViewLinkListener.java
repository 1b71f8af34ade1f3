/*
 * MessageCallback that treats each received message as a URL. It starts WebViewActivity for that
 * URL, using the context field of the captured IconOverlayAdPresenter.
 */
package app.ad.ui;

import android.content.Context;

import ads.feedback.MessageCallback;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity;

public final class WebViewLinkListener implements MessageCallback {

    public final IconOverlayAdPresenter linkContext;

    public WebViewLinkListener(IconOverlayAdPresenter linkContext) {
        this.linkContext = linkContext;
    }

    @Override
    public final void onMessage(String url) {
        // The presenter's context is read at message time, not at construction, so a later
        // reassignment of that field takes effect.
        Context context = this.linkContext.context;
        context.startActivity(WebViewActivity.WebViewIntentBuilder.createIntent(context, url, null, false));
    }
}
