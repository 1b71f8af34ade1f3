/*
 * Dispatches clicks by kind: kind 0 replays an InlineAdView, kind 1 passes the target to
 * YJIIconInlineView.handleClick, and any other kind toggles a checkbox. The target must be of the
 * type its kind casts to.
 */
package ad.inline.player;

import android.view.View;
import android.widget.CheckBox;

import jp.co.weltalin.android.ads.YJIIconInlineView;

// case 0：重播
// case 1：图标广告的点击
// 其他：切换复选框
public final class ToggleClickListener implements View.OnClickListener {

  /** 监听的种类 */
  public final int kind;
  /** 所属模块 */
  public final Object target;

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0: ((InlineAdView) target).replay(); break;
      case 1:
        YJIIconInlineView.handleClick((YJIIconInlineView) target);
        break;
      default:
        ((CheckBox) target).toggle();
    }
  }

  public ToggleClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
