/*
 * Dispatches clicks by kind. Kind 0 toggles an inline ad's playback, kind 1 forwards to
 * TaxiView.openTaxiNoteUrl, and any other kind calls StationInfoFragment.observeStationInfo.
 * target must match the type each kind casts to.
 */
package ad.inline.player;

import android.view.View;

import jp.co.weltalin.android.apps.transit.keep.TaxiView;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment;

// case 0：点击播放/暂停区域
// case 1：出租车视图的点击
// 其他：车站信息页的点击
public final class PlaybackClickListener implements View.OnClickListener {

  /** 监听的种类 */
  public final int kind;
  /** 所属模块 */
  public final Object target;

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0: {
        InlineAdView adView = (InlineAdView) target;
        // The play state comes from playPauseView, which setupOverlay creates only for type 5 ads.
        if (adView.playPauseView.getIsPlaying()) {
          adView.viewData.isHidden = true;
          adView.restartPlayback();
        } else {
          adView.viewData.isHidden = false;
          adView.play();
        }
        break;
      }
      case 1:
        TaxiView.openTaxiNoteUrl((TaxiView) target, v);
        break;
      default:
        ((StationInfoFragment) target).observeStationInfo();
    }
  }

  public PlaybackClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
