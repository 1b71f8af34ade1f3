/*
 * Binds the views of MelribexDetailFragment from a source object and clears them on unbind. bind
 * looks up each view by id as required and casts most of them to their field types, while three
 * buttons are stored as plain Views and receive click listeners built from this binder and the
 * target. unbind sets every bound field to null.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import jp.co.weltalin.android.apps.transit.R;

import common.DetourClickListener;
import common.RegisterClickListener;
import common.UnregisterClickListener;

public class MelribexDetailFragment$$ViewBinder<T extends MelribexDetailFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the description string when the id is
    // missing, and castView does the same when the view is not of the field's type, so a layout
    // change shows up at bind time.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.map_image, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_image, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.line_name_kana, "field 'mRailNameKanaText'");
    target.mRailNameKanaText = finder.castView(view, R.id.line_name_kana, "field 'mRailNameKanaText'");
    view = finder.findRequiredView(source, R.id.melribex_detail_railname, "field 'mRailNameText'");
    target.mRailNameText = finder.castView(view, R.id.melribex_detail_railname, "field 'mRailNameText'");
    // The button field is assigned the raw View without castView, so its field type must accept a
    // plain View; the listener receives both this binder and the target.
    view = finder.findRequiredView(source, R.id.line_detour, "field 'mDetourButton' and method 'onClickLineDetour'");
    target.mDetourButton = view;
    view.setOnClickListener(new DetourClickListener(this, target));
    view = finder.findRequiredView(source, R.id.lineinfo_registbtn01, "field 'mRegisterButton' and method 'onClickLineInfoRegister'");
    target.mRegisterButton = view;
    view.setOnClickListener(new RegisterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.line_unregistbtn01, "field 'mUnregisterButton' and method 'onClickLineInfoUnregister'");
    target.mUnregisterButton = view;
    view.setOnClickListener(new UnregisterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.rail_info_view, "field 'mRailInfoView'");
    target.mRailInfoView = finder.castView(view, R.id.rail_info_view, "field 'mRailInfoView'");
    view = finder.findRequiredView(source, R.id.congestion_view, "field 'mCongestionView'");
    target.mCongestionView = finder.castView(view, R.id.congestion_view, "field 'mCongestionView'");
    view = finder.findRequiredView(source, R.id.AdView_Bottom, "field 'mAdViewBottom'");
    target.mAdViewBottom = finder.castView(view, R.id.AdView_Bottom, "field 'mAdViewBottom'");
    // The error, loading and error-loading views are kept as plain Views with no listener, like
    // the buttons but without a click handler.
    view = finder.findRequiredView(source, R.id.error_loading_layout, "field 'mErrorLoadingLayout'");
    target.mErrorLoadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = view;
  }

  /**
   * Nulling the fields does not remove the click listeners set in bind; they stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mMapView = null;
    target.mRailNameKanaText = null;
    target.mRailNameText = null;
    target.mDetourButton = null;
    target.mRegisterButton = null;
    target.mUnregisterButton = null;
    target.mTabLayout = null;
    target.mRailInfoView = null;
    target.mCongestionView = null;
    target.mAdViewBottom = null;
    target.mErrorLoadingLayout = null;
    target.mErrorView = null;
    target.mLoadingView = null;
  }
}
