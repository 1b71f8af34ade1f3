/*
 * Loads the navi search page's ads when the observed Boolean becomes true. The fragment must not
 * be invalid per DateUtils.isInvalid and must still hold its logger and view binding. A
 * shared-preferences flag, true by default, marks the very first load. That first load is handed
 * to a main-looper Handler to run after 500 ms. Every later load goes straight to the bottom ad
 * manager and the top ad loader.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import app.ad.ui.NaviSearchTopAdLoader;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.ad.NaviSearchBottomAdManager;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class AdVisibilityObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        NaviSearchFragment naviSearchFragment = this.fragment;
        // All four conditions must hold. A false value, an invalid fragment or a null logger or
        // binding drops the event without any effect.
        if (bool.booleanValue() && !DateUtils.isInvalid(naviSearchFragment) && naviSearchFragment.logger != null && naviSearchFragment.viewBinding != null) {
            SharedPreferences sharedPreferences = TransitApplication.AppInstanceAccess.getInstance().getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), 0);
            // The very first ad load is delayed
            if (sharedPreferences.getBoolean(naviSearchFragment.getString(R.string.prefs_is_first_time_app_top_ad_loading), true)) {
                // The posted runnable receives both the fragment and the preferences. The method
                // then returns, so nothing is loaded synchronously on this path.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.media3.common.util.k(1, naviSearchFragment, sharedPreferences), 500);
                return;
            }
            NaviSearchBottomAdManager naviSearchBottomAdManager = naviSearchFragment.adManager;
            // Both ads are skipped when the manager is null, even though the top-ad load does not
            // use it.
            if (naviSearchBottomAdManager != null) {
                naviSearchBottomAdManager.loadAd(naviSearchFragment.viewBinding.bottomAdView);
                NaviSearchTopAdLoader.load(naviSearchFragment.viewBinding.topAdView);
            }
        }
    }

    public AdVisibilityObserver(NaviSearchFragment packageName) {
        this.fragment = packageName;
    }

    public final NaviSearchFragment fragment;
}
