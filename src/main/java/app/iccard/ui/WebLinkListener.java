/*
 * On any message, starts WebViewActivity with the ad's imarkOptoutUrl, building the Intent from
 * the layout's Context.
 */
package app.iccard.ui;

import android.widget.LinearLayout;

import ads.model.NativeAdData;
import ads.feedback.MessageCallback;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity;

public final class WebLinkListener implements MessageCallback {
    public final LinearLayout layout;
    public final NativeAdData uiState;

    public WebLinkListener(LinearLayout layout, NativeAdData uiState) {
        this.layout = layout;
        this.uiState = uiState;
    }

    @Override
    public void onMessage(String msg) {
        // null and false are passed to newIntent as given. The message string plays no part in
        // where the activity goes.
        layout.getContext().startActivity(
                WebViewActivity.WebViewIntentBuilder.newIntent(layout.getContext(), uiState.imarkOptoutUrl,
                        null, false));
    }
}
