/*
 * Connects the views of a MyRouteFragment layout to the fragment's fields and hooks its three
 * one-tap image buttons to their click handlers. bind finds each view by id in source through the
 * Finder, casts it into the matching field, and attaches a debouncing click listener for the home,
 * office and other buttons. unbind sets the same ten fields back to null. The fragment's own null
 * checks on mMyRouteList rely on this, to tell whether views are currently bound.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

public class MyRouteFragment$$ViewBinder<T extends jp.co.weltalin.android.apps.transit.ui.fragment.navi.old.MyRouteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing view or a wrong view type makes the Finder fail, using the
   * quoted description to name the field or method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the failure message; it must name the field so the error
    // points to the right binding.
    view = finder.findRequiredView(source, R.id.quick_search_title, "field 'mQuickSrchBar'");
    target.mQuickSrchBar = finder.castView(view, R.id.quick_search_title, "field 'mQuickSrchBar'");
    view = finder.findRequiredView(source, R.id.quick_search, "field 'mQuickBtnContent'");
    target.mQuickBtnContent = finder.castView(view, R.id.quick_search, "field 'mQuickBtnContent'");
    view = finder.findRequiredView(source, R.id.onetap_home, "field 'mHomeBtn' and method 'onClickHome'");
    target.mHomeBtn = finder.castView(view, R.id.onetap_home, "field 'mHomeBtn'");
    // The debouncing listener guards against rapid repeat taps, so one gesture triggers one
    // handler call; the view passed in is the tapped button, whose id the handlers then switch on.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickHome(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.onetap_office, "field 'mOfficeBtn' and method 'onClickOffice'");
    target.mOfficeBtn = finder.castView(view, R.id.onetap_office, "field 'mOfficeBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickOffice(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.onetap_other, "field 'mOtherBtn' and method 'onClickOther'");
    target.mOtherBtn = finder.castView(view, R.id.onetap_other, "field 'mOtherBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickOther(p0);
        }
      });
    // These later views get fields only and no listeners; their order in bind has no effect on the
    // result.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.memo_count, "field 'mMemoCount'");
    target.mMemoCount = finder.castView(view, R.id.memo_count, "field 'mMemoCount'");
    view = finder.findRequiredView(source, R.id.myroute_list, "field 'mMyRouteList'");
    target.mMyRouteList = finder.castView(view, R.id.myroute_list, "field 'mMyRouteList'");
    view = finder.findRequiredView(source, R.id.memo_loading, "field 'mLoadContent'");
    target.mLoadContent = finder.castView(view, R.id.memo_loading, "field 'mLoadContent'");
    view = finder.findRequiredView(source, R.id.pr_my_route, "field 'mPrImage'");
    target.mPrImage = finder.castView(view, R.id.pr_my_route, "field 'mPrImage'");
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views themselves, which are
   * dropped along with the fields.
   */
  @Override public void unbind(T target) {
    target.mQuickSrchBar = null;
    target.mQuickBtnContent = null;
    target.mHomeBtn = null;
    target.mOfficeBtn = null;
    target.mOtherBtn = null;
    target.mTitleBar = null;
    target.mMemoCount = null;
    target.mMyRouteList = null;
    target.mLoadContent = null;
    target.mPrImage = null;
  }
}
