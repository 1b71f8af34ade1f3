/*
 * Finds the tab strip and pager of a HomeTabFragment by id in the given source, assigns them to
 * its fields, and clears them again on unbind.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

public class HomeTabFragment$$ViewBinder<T extends HomeTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and the quoted field name is what its error
        // reports.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.view_pager, "field 'mPager'");
    }

    /**
     * Nulls both references so the fragment no longer holds the views once unbound.
     */
    @Override public void unbind(final T target) {
        target.mTabLayout = null;
        target.mPager = null;
    }
}
