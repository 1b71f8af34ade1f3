/*
 * Main-thread task that stops the loading animation and, when muted is true, first shows the
 * volume layout; it does nothing until the ad's views are ready.
 */
package ad.inline.player;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

// 停止加载动画，并按需显示音量布局
public final class SpinnerStopCallback implements VideoAdView.MainThreadTask {

  /** 所属模块 */
  public final VideoAdView ad;
  /** 是否显示 {@link VideoAdView#volumeLayout} */
  public final boolean muted;

  @Override
  public void run2() {
    if (!ad.isReady()) return;
    if (muted) {
      ad.volumeLayout.setVisibility(View.VISIBLE);
    }
    // The cast requires volumeImage's background to be an AnimationDrawable.
    AnimationDrawable animation = (AnimationDrawable) ad.volumeImage.getBackground();
    animation.stop();
  }

  public SpinnerStopCallback(VideoAdView ad, boolean mute) {
    this.ad = ad;
    this.muted = mute;
  }
}
