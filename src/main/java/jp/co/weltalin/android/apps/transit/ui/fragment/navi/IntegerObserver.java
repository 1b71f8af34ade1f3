/*
 * Copies each observed value into the fragment's unusedCount, which ScrollChangeListener later
 * passes to PlayerManager.activatePlayer.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import androidx.lifecycle.Observer;

public final class IntegerObserver implements Observer {
    public final NaviSearchFragment fragment;

    public IntegerObserver(NaviSearchFragment naviSearchFragment) {
        fragment = naviSearchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.unusedCount = (Integer) obj;
    }
}
