/*
 * Consumes every long click on the view it is attached to by returning true, so the platform's
 * default long-press handling does not run.
 */
package ads.banner;

import android.view.View;

import jp.co.weltalin.android.ads.banner.AdSdkWebView;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int stable = AdSdkWebView.stable;
        return true;
    }
}
