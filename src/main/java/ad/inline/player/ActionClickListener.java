package ad.inline.player;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import jp.co.weltalin.android.apps.transit.keep.TaxiView;

// case 0：点击静音区域，短暂显示「没有声音」提示
// 其他：出租车视图的点击
public final class ActionClickListener implements View.OnClickListener {

  /** 监听的种类 */
  public final int kind;
  /** 所属模块 */
  public final Object target;

  /**
   * kind decides how target is cast, so a mismatched pair throws ClassCastException.
   */
  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0: {
        InlineAdView adView = (InlineAdView) target;
        // The control bar is hidden and made non-clickable while the hint shows. After 1500 ms
        // the hint is hidden and the bar is shown and clickable again.
        adView.controlBar.setVisibility(View.GONE);
        adView.noSoundText.setVisibility(View.VISIBLE);
        adView.controlBar.setClickable(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          adView.noSoundText.setVisibility(View.GONE);
          adView.controlBar.setVisibility(View.VISIBLE);
          adView.controlBar.setClickable(true);
        }, 1500);
        break;
      }
      default:
        TaxiView.onSrideClick((TaxiView) target, v);
    }
  }

  public ActionClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
