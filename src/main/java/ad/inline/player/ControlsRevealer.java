/*
 * Runs on the main thread once playback is paused and swaps the inline ad's initial screen for its
 * controls. It hides the thumbnail, overlay and play button, shows the duration when enabled,
 * shows the control bar and briefly shows the expand button.
 */
package ad.inline.player;

import android.view.View;

import widget.HideableLayout;

// VideoAdView.showPaused 的分部
// 隐藏初始界面，显示控制条
public final class ControlsRevealer implements VideoAdView.MainThreadTask {

  /** 所属模块 */
  public final InlineAdView adView;

  @Override
  public void run2() {
    if (!adView.isReady()) return;
    // 根据需要刷新 Overlay
    adView.refreshOverlay();
    // 显示展开按钮，3 秒后自动隐藏
    if (adView.layoutId != 0 && adView.adType != 5) {
      HideableLayout button = adView.expandButton;
      if (button != null) {
        button.setVisibility(View.VISIBLE);
        // The visible flag means the 3-second hide is scheduled once per reveal, not on every
        // call.
        if (!button.visible) {
          if (button.handler != null) {
            button.handler.postDelayed(button.hideTask, 3000L);
          }
          button.visible = true;
        }
      }
    }
    // 隐藏初始界面
    adView.thumbnailView.setVisibility(View.GONE);
    if (adView.durationVisible) {
      adView.durationText.setVisibility(View.VISIBLE);
    }
    // 隐藏 OverlayLayout 和播放按钮
    adView.overlayLayout.setVisibility(View.GONE);
    adView.playButtonLayout.setVisibility(View.GONE);
    // Clearing layoutId stops a later showControls from revealing the button again.
    adView.layoutId = 0;
    adView.controlBar.setVisibility(View.VISIBLE);
    adView.controlBar.setClickable(true);
  }

  public ControlsRevealer(InlineAdView adView) {this.adView = adView;}
}
