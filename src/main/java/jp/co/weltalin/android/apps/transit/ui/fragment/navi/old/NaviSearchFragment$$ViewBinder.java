/*
 * Finds the old search page's views by id and puts each into a field of the target, hanging click
 * listeners on three of them, and unbind clears those fields again. bind must run before the
 * fields are used, and unbind after, when the view goes away.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.DetourLineListView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.InputStationView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchCondStateView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchDateStateView;

import o.DateClickListener;
import o.SearchClickListener;
import o.CondClickListener;

public class NaviSearchFragment$$ViewBinder<T extends NaviSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and any method, that the view serves, for use in the
    // finder's message when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.transit_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.transit_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.cond_state_view, "field 'mCondStateView' and method 'onClickCondSetting'");
    target.mCondStateView = finder.castView(view, R.id.cond_state_view, "field 'mCondStateView'");
    // The listener is built from this binder and the target, so it acts on the bound page.
    view.setOnClickListener(new CondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.time_detail, "field 'mDateCondStateView' and method 'onClickDateSetting'");
    target.mDateCondStateView = finder.castView(view, R.id.time_detail, "field 'mDateCondStateView'");
    view.setOnClickListener(new DateClickListener(this, target));
    // The via input and detour list are only bound to fields and get no listener.
    view = finder.findRequiredView(source, R.id.via_input_view, "field 'mViaInView'");
    target.mViaInView = finder.castView(view, R.id.via_input_view, "field 'mViaInView'");
    view = finder.findRequiredView(source, R.id.detour_line_list, "field 'mDetourListView'");
    target.mDetourListView = finder.castView(view, R.id.detour_line_list, "field 'mDetourListView'");
    view = finder.findRequiredView(source, R.id.button_search, "field 'mSearchBtn' and method 'onClickSearch'");
    target.mSearchBtn = finder.castView(view, R.id.button_search, "field 'mSearchBtn'");
    view.setOnClickListener(new SearchClickListener(this, target));
  }

  /**
   * Only the six fields are nulled, while the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mCondStateView = null;
    target.mDateCondStateView = null;
    target.mViaInView = null;
    target.mDetourListView = null;
    target.mSearchBtn = null;
  }
}
