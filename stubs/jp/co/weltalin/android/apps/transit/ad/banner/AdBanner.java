// Stand-in for the banner-ad slot of the older timer settings screens (an ad service is not
// rebuilt). It answers "no fill": loading and starting the banner show nothing.
package jp.co.weltalin.android.apps.transit.ad.banner;

import android.app.Activity;

public final class AdBanner {
    public final Activity activity;
    public final String spaceId;

    public AdBanner(Activity activity, String spaceId) {
        this.activity = activity;
        this.spaceId = spaceId;
    }

    public void load() {
    }

    public void start() {
    }

    public void sendPageView() {
    }
}
