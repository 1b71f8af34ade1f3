package androidx.media3.common.util;

import android.content.SharedPreferences;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.AdVisibilityObserver;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/** Runnable whose behaviour is selected by {@link #a}. */
public final class k implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public k(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        if (a != 1) {
            throw new UnsupportedOperationException();
        }
        // The route search top's first ad load after the app's start: the first-time flag is
        // lowered, then the ads load as on any later trigger.
        ((SharedPreferences) c).edit()
                .putBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_first_time_app_top_ad_loading), false).apply();
        new AdVisibilityObserver((NaviSearchFragment) b).onChanged(Boolean.TRUE);
    }
}
