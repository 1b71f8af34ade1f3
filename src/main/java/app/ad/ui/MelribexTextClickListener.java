/*
 * Click handler that opens an ad's lpUrl through DateUtils.openUrl. The context is taken from a
 * captured TextView, and the third argument is null.
 */
package app.ad.ui;

import android.view.View;
import android.widget.TextView;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class MelribexTextClickListener implements View.OnClickListener {

    public final TextView textView;

    public final NativeAdData adData;

    public MelribexTextClickListener(TextView textView, NativeAdData adData) {
        this.textView = textView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // This works wherever the listener is attached, because the clicked view is never read. It
        // depends only on the TextView and ad data given to the constructor.
        DateUtils.openUrl(this.textView.getContext(), this.adData.lpUrl, null);
    }
}
