/*
 * Specializes the video ad player for inline placement, with two layouts. Type 5 gets a play/pause
 * control in the control bar; other types get a centered expand button, a mute area and a no-sound
 * hint. onPrepared and setupOverlay build these views once, and isReady gates the posted UI
 * updates on them existing. showEndState sets layoutId to CLICK_TO_REPLAY; the next showControls
 * or showPaused then reveals the expand button and resets layoutId to 0.
 */
package ad.inline.player;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.d43;

import ads.model.NativeAdData;
import app.fullscreen.LayoutParamsFactory;
import app.url.ViewUtils;
import widget.BlankLayout;
import widget.HideableLayout;
import widget.HideRunnable;
import widget.PlayButtonView;

import jp.co.weltalin.android.apps.transit.R;

public final class InlineAdView extends VideoAdView {

  /** Nonzero layoutId: the expand button is revealed again on the next showControls or showPaused. */
  public static final int CLICK_TO_REPLAY = 1;

  /** 展开按钮，类型 5 以外使用 */
  public HideableLayout expandButton;
  /** 类型 5 的「播放/暂停」 */
  public PlayButtonView playPauseView;
  /** 「没有声音」提示 */
  public TextView noSoundText;
  /** 静音区域，点击后显示 {@link #noSoundText} */
  public BlankLayout muteView;

  // VideoAdView.handleError 的分部
  // 播放出错时更新界面并通知错误
  @Override
  public final void handleError(d43 error) {
    // The UI update is posted to the main thread, while stopTracking and notifyError run on the
    // calling thread. viewData may still be null here.
    runOnUiThread(new androidx.lifecycle.viewmodel.compose.e(this, 4)::run);
    stopTracking();
    if (viewData != null) {
      viewData.isTracking = false;
    }
    notifyError(error);
  }

  // VideoAdView.onPrepared 的分部
  // 创建展开按钮（类型 5 除外）
  @Override
  public final void onPrepared() {
    // Type 5 never gets an expand button, so expandButton stays null and showControls and
    // ControlsRevealer skip it through their null checks.
    if (adType == 5) return;

    expandButton = new HideableLayout(context);
    // ControlsRevealer uses hideTask and handler to hide the button 3 seconds after showing it;
    // visible starts false so the first reveal schedules that hide.
    expandButton.hideTask = new HideRunnable(expandButton);
    expandButton.handler = new Handler(Looper.getMainLooper());
    expandButton.visible = false;
    expandButton.iconView = new ImageView(expandButton.getContext());
    expandButton.iconView.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
    expandButton.iconView.setImageResource(R.drawable.compact_inline_expand_button);
    expandButton.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    expandButton.iconView.setAdjustViewBounds(true);
    // The cast requires createWrapContentParams to return RelativeLayout params.
    RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) expandButton.iconView.getLayoutParams();
    iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
    expandButton.iconView.setLayoutParams(iconLp);
    expandButton.setOnClickListener(new ClickDispatcher(this, 0));
    expandButton.addView(expandButton.iconView);

    RelativeLayout.LayoutParams expandButtonLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    expandButtonLp.addRule(RelativeLayout.CENTER_IN_PARENT);
    expandButton.setLayoutParams(expandButtonLp);
    parentView.addView(expandButton);
  }

  // VideoAdView.setupOverlay 的分部
  // 各种类播放时的 Overlay
  @Override
  public final void setupOverlay() {
    // Without viewData nothing is built, and the TaskRunnable post at the end is skipped too.
    if (viewData == null) {
      return;
    }
    // The id is reserved up front for controlLayout, which either branch may attach below.
    int controlBg = ViewUtils.nextId();
    if (adType != 5) {
      // isEnabled is set by VastMediaResolver and is false only when the VAST Volume value is 0.
      // When it is true, a non-type-5 ad returns here with no mute views, no attached
      // controlLayout and no TaskRunnable post.
      if (viewData.isEnabled) return;
      // 「没有声音」提示和静音区域
      if (noSoundText == null) {
        noSoundText = new TextView(context);
        noSoundText.setTextColor(Color.WHITE);
        noSoundText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        noSoundText.setText(R.string.sound_none_text_portrait);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
          androidx.media.a_2.c(noSoundText);
        noSoundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.compact_inline_none_sound_text_size));
        noSoundText.setBackgroundColor(resources.getColor(R.color.black_alpha50));
        int padding = resources.getDimensionPixelSize(R.dimen.compact_inline_none_sound_text_top_padding);
        noSoundText.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams noSoundLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        noSoundLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parentView.addView(noSoundText, noSoundLp);
        // The hint starts hidden; a tap on the control bar shows it for 1500 ms through
        // ActionClickListener kind 0. Being clickable, it consumes taps on its own area.
        noSoundText.setVisibility(View.GONE);
        noSoundText.setClickable(true);
      }
      if (muteView == null) {
        muteView = new BlankLayout(context);
        Resources res = context.getResources();
        RelativeLayout.LayoutParams muteLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
        muteView.setLayoutParams(muteLp);
        muteView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.player_non_volume_height));
        muteView.setBackgroundColor(res.getColor(R.color.black_alpha50));
        int leftPadding = res.getDimensionPixelSize(R.dimen.player_duration_horizontal_padding);
        muteView.setPadding(leftPadding, 0, 0, 0);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams muteIconLp = new RelativeLayout.LayoutParams(
            (int) context.getResources().getDimension(R.dimen.player_non_volume_image_width),
            (int) context.getResources().getDimension(R.dimen.player_non_volume_image_height));
        muteIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(muteIconLp);
        imageView.setImageResource(R.drawable.icon_sound_none_inline);
        muteView.addView(imageView);
        // The id set on the mute area is the one passed to applyLayoutConstraints, so the view
        // must carry it before that call.
        int v = ViewUtils.nextId();
        muteView.setId(v);
        controlBar.addView(muteView);
        applyLayoutConstraints(v);
        controlBar.setOnClickListener(new ActionClickListener(this, 0));
      }
    } else {
      if (playPauseView == null) {
        playPauseView = new PlayButtonView(context);
        // playPauseView becomes controlLayout so the shared attach step below adds it to the
        // control bar; taps on the bar toggle playback through PlaybackClickListener kind 0.
        controlLayout = playPauseView;
        controlBar.setOnClickListener(new PlaybackClickListener(this, 0));
      }
    }
    if (controlBar != null) {
      // The getParent check keeps controlLayout from being added twice on a repeated call, which
      // would throw IllegalStateException.
      if (controlLayout != null && controlLayout.getParent() == null) {
        controlBar.addView(controlLayout);
        controlLayout.setId(controlBg);
      }
    }
    applyLayoutConstraints(controlBg);
    // TaskRunnable is posted through rootLayout so it runs on the main thread after the views
    // above are in place.
    rootLayout.post(new TaskRunnable(this, 0));
  }

  /** VideoAdView.showControls 的分部 */
  @Override
  public final void showControls() {
    super.showControls();
    // Because of the layoutId check, the expand button appears only after an end state, and
    // resetting layoutId to 0 makes that happen once.
    runOnUiThread(() -> {
      if (!isReady()) return;
      if (layoutId != 0 && adType != 5) {
        if (expandButton != null) {
          layoutId = 0;
          expandButton.show();
        }
      }
    });
  }

  // VideoAdView.showEndState 的分部
  // 展示视频播放完成的 Overlay
  @Override
  public final void showEndState() {
    super.showEndState();
    runOnUiThread(() -> {
      if (!isReady()) return;
      thumbnailView.setVisibility(View.VISIBLE);
      if (durationVisible) {
        durationText.setVisibility(View.GONE);
      }
      progressView.showOverlay(true, false, null, null, trackingUrl);
      headerView.setVisibility(View.GONE);
      footerView.setVisibility(View.GONE);

      overlayLayout.setVisibility(View.VISIBLE);
      playButtonLayout.setVisibility(View.VISIBLE);
      layoutId = CLICK_TO_REPLAY;
      controlBar.setVisibility(View.GONE);
      controlBar.setClickable(false);
      // Type 5's play button layout holds no button (see createPlayButtonLayout), so it is hidden
      // again right after being shown.
      if (adType == 5)
        playButtonLayout.setVisibility(View.GONE);
    });
  }

    /** VideoAdView.hideOverlay 的分部 */
    @Override
    public final void hideOverlay() {
      super.hideOverlay();
      runOnUiThread(() -> {
        if (!isReady()) return;
        thumbnailView.setVisibility(View.GONE);
        if (durationVisible) {
          durationText.setVisibility(View.VISIBLE);
        }
        overlayLayout.setVisibility(View.GONE);
        playButtonLayout.setVisibility(View.GONE);
      });
    }

  // 显示播放中的控件
  @Override
  public final void showPaused() {
    // All view changes are made by ControlsRevealer on the main thread; no super call is made
    // here.
    runOnUiThread(new ControlsRevealer(this));
  }

  // 恢复播放时更新类型 5 的播放按钮状态
  @Override
  public final void resumePlayer() {
    super.resumePlayer();
    // playPauseView is created only in setupOverlay, so for type 5 this depends on setupOverlay
    // having built it.
    if (adType == 5) {
      playPauseView.setIsPlaying(true);
    }
  }

  // 移除 directLpView
  @Override
  public final RelativeLayout createRootLayout() {
    RelativeLayout layout = super.createRootLayout();
    // The view is removed and the field cleared, so later code finds null rather than a detached
    // view.
    if (directLpView != null) {
      layout.removeView(directLpView);
      directLpView = null;
    }
    return layout;
  }

  /** 播放按钮容器，类型 5 以外包含中央播放按钮 */
  @Override
  public final RelativeLayout createPlayButtonLayout() {
    RelativeLayout playButtonLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams playButtonLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    playButtonLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
    playButtonLayout.setLayoutParams(playButtonLayoutLp);

    // For type 5 the container stays empty; showEndState hides it for that type.
    if (adType != 5) {
      ImageView playButton = new ImageView(context);
      RelativeLayout.LayoutParams playButtonLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      playButtonLp.addRule(RelativeLayout.CENTER_IN_PARENT);
      playButton.setLayoutParams(playButtonLp);
      playButton.setImageResource(R.drawable.compact_inline_middle_play_button);
      playButtonLayout.addView(playButton);
    }
    return playButtonLayout;
  }

  // 类型 5 时设置控制条背景
  @Override
  public final ConstraintLayout createControlBar() {
    // Type 5 gets a selector background because taps anywhere on its control bar toggle playback.
    ConstraintLayout controlBar = super.createControlBar();
    if (adType == 5) {
      controlBar.setBackgroundResource(R.drawable.selector_overlay);
    }
    return controlBar;
  }

  // 所需视图都已创建时返回 true
  @Override
  public final boolean isReady() {
    if (rootLayout == null) return false;
    if (thumbnailView == null) return false;
    if (durationText == null) return false;
    // Type 5 needs its play/pause view, other types need overlay, header and footer; both need the
    // root, thumbnail, duration text and end card.
    if (adType == 5) {
      if (playPauseView == null) return false;
    } else {
      if (overlayLayout == null) return false;
      if (headerView == null) return false;
      if (footerView == null) return false;
    }
    if (endCard == null) return false;
    return true;
  }

  /**
   * The expand button: opens the ad's content as a tap on the play area does.
   */
  public final void handleClick() {
    // Reuses the play-area handler with the expand button as the clicked view: the ad resumes, and
    // the click is tracked if resuming succeeds.
    new ControlClickListener(this, 0).onClick(expandButton);
  }

  @Override
  public final void showAdDialog() {
    // The first listener, ToggleClickListener kind 0, replays the ad.
    progressView.showOverlay(true, false,
        new ToggleClickListener(this, 0),
        new com.google.android.material.search.i(this, 1),
        trackingUrl);
  }

  @Override
  public final void releasePlayer() {
    super.releasePlayer();
    // For type 5 this has the same dependency on setupOverlay as resumePlayer.
    if (adType == 5) {
      playPauseView.setIsPlaying(false);
    }
  }

  //------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------
  public InlineAdView(ads.player.VideoAdView parent, boolean existing, NativeAdData jsonObj) {
    super(parent, existing, jsonObj);
  }
}
