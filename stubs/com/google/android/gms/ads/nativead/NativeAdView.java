// Stand-in for the ads library's native ad container, which is not served here (ad services are
// not rebuilt). A plain frame layout that IndoorDataHolder can hold.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
