/*
 * Copies views from the inflated fragment layout into the fragment's three bound fields, and later
 * clears them. bind looks up each required view by its id. It casts the tab layout and the pager
 * to their field types and keeps the balloon as a plain View. unbind sets all three fields to null
 * so the fragment stops referring to the destroyed views.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable.old;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

public class TimeTableTabFragment$$ViewBinder<T extends jp.co.weltalin.android.apps.transit.ui.fragment.timetable.old.TimeTableTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field, so a failed lookup reports which field
        // could not be bound.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.view_pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.balloon, "field 'mBalloonView'");
        target.mBalloonView = view;
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.mPager = null;
        target.mBalloonView = null;
    }
}
