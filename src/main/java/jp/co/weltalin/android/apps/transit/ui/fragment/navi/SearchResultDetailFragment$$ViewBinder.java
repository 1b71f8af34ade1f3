/*
 * Binds the views of SearchResultDetailFragment from a source object and releases them on unbind.
 * bind looks up every field's view by id with findRequiredView, so a missing id stops binding with
 * an exception that names the field; all but one are passed through castView to their field types.
 * The login button is stored as a plain View and given a LoginClickListener built from this binder
 * and the target. unbind sets all 25 bound fields to null in the same order.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import jp.co.weltalin.android.apps.transit.R;

import common.LoginClickListener;

public class SearchResultDetailFragment$$ViewBinder<T extends SearchResultDetailFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup; each result is written straight into the
    // target field before the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.result_header_detail, "field 'mSumHeaderView'");
    target.mSumHeaderView = finder.castView(view, R.id.result_header_detail, "field 'mSumHeaderView'");
    view = finder.findRequiredView(source, R.id.syrorex_register_btn, "field 'mSyrorexRegisterBtn'");
    target.mSyrorexRegisterBtn = finder.castView(view, R.id.syrorex_register_btn, "field 'mSyrorexRegisterBtn'");
    // The left and right arrows are bound by separate ids; neither gets a listener in this binder.
    view = finder.findRequiredView(source, R.id.result_header_left_arrow, "field 'mLeftArrow'");
    target.mLeftArrow = finder.castView(view, R.id.result_header_left_arrow, "field 'mLeftArrow'");
    view = finder.findRequiredView(source, R.id.result_header_right_arrow, "field 'mRightArrow'");
    target.mRightArrow = finder.castView(view, R.id.result_header_right_arrow, "field 'mRightArrow'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSrchBtn'");
    target.mSrchBtn = finder.castView(view, R.id.search_btn, "field 'mSrchBtn'");
    // The login button is the only view here that gets a click listener. The search, syrorex
    // register and other buttons are only stored, with no handler attached in this binder.
    view = finder.findRequiredView(source, R.id.result_login_btn, "field 'mLoginBtn' and method 'onClickLogin'");
    // Assigned without castView, so mLoginBtn is typed to accept a plain View rather than a
    // specific widget class.
    target.mLoginBtn = view;
    // The listener is given this binder and the target; the description string above, naming
    // onClickLogin, is what appears in the failure message if the lookup fails.
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.navi_detail_menu, "field 'mNaviMenu'");
    target.mNaviMenu = finder.castView(view, R.id.navi_detail_menu, "field 'mNaviMenu'");
    view = finder.findRequiredView(source, R.id.button_search_mistake_form, "field 'mClaimBtn'");
    target.mClaimBtn = finder.castView(view, R.id.button_search_mistake_form, "field 'mClaimBtn'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.detour_line, "field 'mDetourLine'");
    target.mDetourLine = finder.castView(view, R.id.detour_line, "field 'mDetourLine'");
    view = finder.findRequiredView(source, R.id.melribex_exist, "field 'mMelribexView'");
    target.mMelribexView = finder.castView(view, R.id.melribex_exist, "field 'mMelribexView'");
    view = finder.findRequiredView(source, R.id.result_caution_for_airplane, "field 'mNoticeAir'");
    target.mNoticeAir = finder.castView(view, R.id.result_caution_for_airplane, "field 'mNoticeAir'");
    view = finder.findRequiredView(source, R.id.no_timetable_alart, "field 'mAlartView'");
    target.mAlartView = finder.castView(view, R.id.no_timetable_alart, "field 'mAlartView'");
    // The top and bottom ad views come from two distinct ids, AdView and AdView_Bottom, and are
    // kept in separate fields.
    view = finder.findRequiredView(source, R.id.AdView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.AdView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.AdView_Bottom, "field 'mAdBottomView'");
    target.mAdBottomView = finder.castView(view, R.id.AdView_Bottom, "field 'mAdBottomView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.result_caution_for_imakoko, "field 'mImakokoCaution'");
    target.mImakokoCaution = finder.castView(view, R.id.result_caution_for_imakoko, "field 'mImakokoCaution'");
    view = finder.findRequiredView(source, R.id.result_footer, "field 'mFooterLayout'");
    target.mFooterLayout = finder.castView(view, R.id.result_footer, "field 'mFooterLayout'");
    view = finder.findRequiredView(source, R.id.result_detail_syrorex, "field 'mSyrorexLayout'");
    target.mSyrorexLayout = finder.castView(view, R.id.result_detail_syrorex, "field 'mSyrorexLayout'");
    // Lookups continue one by one; a failure on any of them stops bind, leaving the later fields
    // unassigned.
    view = finder.findRequiredView(source, R.id.result_screen_shot_banner, "field 'mScreenShotBanner'");
    target.mScreenShotBanner = finder.castView(view, R.id.result_screen_shot_banner, "field 'mScreenShotBanner'");
    view = finder.findRequiredView(source, R.id.popup_routememo, "field 'mPopupRouteMemo'");
    target.mPopupRouteMemo = finder.castView(view, R.id.popup_routememo, "field 'mPopupRouteMemo'");
    view = finder.findRequiredView(source, R.id.notification_this_route, "field 'mNotificationThisRoute'");
    target.mNotificationThisRoute = finder.castView(view, R.id.notification_this_route, "field 'mNotificationThisRoute'");
    view = finder.findRequiredView(source, R.id.capture_title_date, "field 'mCaptureTitleDate'");
    target.mCaptureTitleDate = finder.castView(view, R.id.capture_title_date, "field 'mCaptureTitleDate'");
    // The scroll area is the last view bound, so it is only set once every earlier lookup has
    // succeeded.
    view = finder.findRequiredView(source, R.id.scrollarea, "field 'mScrollArea'");
    target.mScrollArea = finder.castView(view, R.id.scrollarea, "field 'mScrollArea'");
  }

  /**
   * Clearing all references lets the views go with their hierarchy; the click listener on the
   * login view is not removed here.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mSumHeaderView = null;
    target.mSyrorexRegisterBtn = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;
    // Fields are cleared in the same order they are bound in bind, which makes it easy to check
    // that none is missed when a view is added.
    target.mSrchBtn = null;
    target.mLoginBtn = null;
    target.mNaviMenu = null;
    target.mClaimBtn = null;
    target.mContent = null;
    target.mDetourLine = null;
    target.mMelribexView = null;
    target.mNoticeAir = null;
    target.mAlartView = null;
    target.mAdView = null;
    target.mAdBottomView = null;
    target.mBanner = null;
    target.mImakokoCaution = null;
    target.mFooterLayout = null;
    target.mSyrorexLayout = null;
    target.mScreenShotBanner = null;
    target.mPopupRouteMemo = null;
    target.mNotificationThisRoute = null;
    target.mCaptureTitleDate = null;
    target.mScrollArea = null;
  }
}
