/*
 * Routes one click handler to four unrelated screens chosen by kind. Kind 0 resumes a VideoAdView
 * and tracks the click. Kind 1 replaces the NaviFragment's search logger, fires it and refreshes
 * the fragment. Kind 2 asks for location permission from a TimeTableTopFragment. Any other kind
 * replays a FullscreenVideoAdView. target is cast to the type each kind expects, so pairing a kind
 * with the wrong target fails with ClassCastException on the first click.
 */
package ad.inline.player;

import android.view.View;

import app.mimelia.PageViewParam;
import app.ads.measurement.ScreenLogger;
import app.ui.FullscreenVideoAdView;

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTopFragment;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;

// case 0：播放区域的点击
// case 1：路线搜索结果列表的点击
// case 2：时刻表页的定位权限请求
// 其他：全屏广告的重播按钮
public final class ControlClickListener implements View.OnClickListener {

  /** 监听的种类 */
  public final int kind;
  /** 所属模块 */
  public final Object target;

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0: {
        VideoAdView adView = ((VideoAdView) target);
        // The click is counted only when tryResume reports success, and only if a tracker exists.
        if (adView.tryResume()) {
          if (adView.adTracker != null) adView.adTracker.trackClick();
        }
        break;
      }
      case 1: {
        NaviFragment fragment = (NaviFragment) target;
        // The logger is replaced on every click before logPageView. isSyrorexSetting picks which
        // page-view parameter it uses.
        if (fragment.isSyrorexSetting) {
          fragment.searchLogger = new ScreenLogger(fragment.getActivity(), PageViewParam.listSettingCommute);
        } else {
          fragment.searchLogger = new ScreenLogger(fragment.getActivity(), PageViewParam.listSearchRoute);
        }
        fragment.searchLogger.logPageView();
        fragment.refreshUi(true);
        break;
      }
      case 2: {
        TimeTableTopFragment fragment = (TimeTableTopFragment) target;
        // getActivity is checked first because requireActivity throws when the fragment is
        // detached.
        if (fragment.getActivity() != null) LocationPermission.requestPermission(fragment.requireActivity());
        break;
      }
      default: {
        FullscreenVideoAdView adView = (FullscreenVideoAdView) target;
        // The ad is rewound before the end overlay is hidden, and a replay event is reported only
        // when an observer is set.
        adView.rewindToStart();
        adView.overlayLayout.setVisibility(View.GONE);
        if (adView.playerObserver != null) {
          adView.playerObserver.trackEvent("replay", null);
        }
      }
    }
  }

  public ControlClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
