/*
 * Takes a string value for a search started from NaviSearchFragment's SearchAction. It builds a
 * NaviFragment from the fragment's client conditions, the captured conditions, the fragment's
 * web-to-app flag, false and that value, then posts it as a category event.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber;

public final class NaviSearchCallback implements MfnSubscriber.ValueCallback {
    public final NaviSearchFragment.SearchAction outerRef;

    public final ConditionData conditions;

    public NaviSearchCallback(NaviSearchFragment.SearchAction outerRef, ConditionData cd) {
        this.outerRef = outerRef;
        this.conditions = cd;
    }

    @Override
    public final void onValue(String result) {
        // A null value is replaced with "4" before it reaches the factory, so newInstance never
        // receives null here.
        if (result == null) {
            result = "4";
        }
        final NaviSearchFragment.SearchAction action = this.outerRef;
        NaviFragment f = NaviFragment.FACTORY.newInstance(action.fragment.clientConditions, this.conditions, action.fragment.isWebToApp, false, result);
        BaseFragment.postCategoryEvent(f);
    }
}
