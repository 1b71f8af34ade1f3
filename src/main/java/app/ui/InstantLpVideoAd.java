/*
 * Drives a full-screen video ad that takes its player and state from a session shared through
 * ViewabilitySessionManager, and in portrait shows a landing page in a WebView under the video.
 * The hosting activity forwards its lifecycle calls. onCreate reads the session and builds the
 * views, and onResume attaches the player's texture view and starts, restores or holds playback.
 * onPause and onWindowFocusChanged pause playback, and onDestroy cancels the four named scheduler
 * ids and unregisters the noisy-audio receiver. Playback, orientation and multi-window changes go
 * through startPlayback, pausePlayback and applyLayoutForOrientation, and any failure goes to
 * handleError, which stops playback and replaces the content with an error view.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

import com.google.android.gms.internal.ads.d43;
import com.google.android.gms.internal.ads.sd0;
import com.google.android.gms.internal.ads.td0;

import java.util.HashSet;

import app.provider.LogHelper;
import app.provider.ServiceProvider;
import app.ads3.AdEventDispatcher;
import app.fullscreen.AdWebView;
import app.fullscreen.AspectRatioLayout;
import app.fullscreen.BackButtonLayout;
import app.fullscreen.ErrorReloadView;
import app.fullscreen.ErrorView;
import app.fullscreen.LandscapeDetailButton;
import app.fullscreen.LoadingView2;
import app.fullscreen.MenuBarView;
import app.fullscreen.PlayButtonView;
import app.fullscreen.ProgressBarView;
import app.fullscreen.ReplayOverlayView;
import app.fullscreen.ReplayView;
import app.fullscreen.SeekBarLayout;
import app.fullscreen.SoundNoneView;
import app.fullscreen.SoundToggleView;
import app.fullscreen.ThumbnailImageView;
import app.fullscreen.VideoTextureView;
import app.fullscreen.VolumeOffView;
import ads.model.NativeAdData;
import app.cylalix.FriendlyObstruction;
import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;
import app.player.PlayerController;
import app.prefs.AdPreferences;
import omid.AdSessionState;
import omid.ViewabilitySessionManager;
import ads.player.VideoAdManager;
import ads.tracking.VideoTracker;
import app.url.AspectRatio;
import app.url.NetworkSupplier;
import app.url.ScheduledRunner;
import app.url.UrlHelper;
import app.url.ViewUtils;
import ads.vast.VastData;
import ads.vast.VastUtils;
import jp.co.weltalin.android.ads.sharedlib.cylalix.YJFriendlyObstructionType;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;

/**
 * インスタントLP付きの全画面動画広告の表示を制御する
 */
public final class InstantLpVideoAd implements PlayerLifecycleListener, ThumbnailImageView.ThumbnailCallback {

  /**
   * Id of the repeating media-update task started by startMediaUpdateScheduler; every cancel site
   * cancels it together with the three ids below.
   */
  public static final String zeroSchedulerId = String.valueOf(0);

  /**
   * Id of the one-shot retry that startMediaUpdateScheduler schedules while the duration is not
   * yet positive or there is no player.
   */
  private static final String MEDIA_UPDATE_RETRY_SCHEDULER_ID = "MEDIA_UPDATE_RETRY_SCHEDULER_ID";

  /**
   * Id of the one-shot retry that startPositionUpdateScheduler schedules while playerController is
   * null.
   */
  private static final String INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID = "INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID";

  /**
   * Id of the repeating position-update task; while it is scheduled, startPositionUpdateScheduler
   * returns early, so only one copy runs.
   */
  private static final String INSTANTLP_POSITION_UPDATE_SCHEDULER_ID = "INSTANTLP_POSITION_UPDATE_SCHEDULER_ID";

  /**
   * The WebView is laid out BELOW this id and the error menu is set up against it; handleError
   * reuses it when it has to create the container itself.
   */
  public static final int containerViewId = ViewUtils.nextId();

  /**
   * Given to the landing-page menu bar; the WebView sits ABOVE it and the progress bar is set up
   * with it.
   */
  public static final int lpViewId = ViewUtils.nextId();

  /**
   * Passed to skipView.setup in onCreate; no other code here reads it.
   */
  public static final int endCardViewId = ViewUtils.nextId();

  /** 本クラスのインスタンスが起動したActivity */
  public YJVideoAdActivity activity;

  /** Context */
  public Context context;

  /**
   * Read from the MANAGEMENT_ID extra; it keys the shared session, and sendEvent and handleError
   * dispatch nothing while it is empty.
   */
  public String managementId;

  /**
   * Read from the KEY_NAME extra and required by onCreate; createError copies it into every error.
   */
  public String requestKey;

  /**
   * Read from the AD_ID extra; an empty value is only logged, and createError copies it into every
   * error.
   */
  public String adId;

  /** ビューイベントの共有情報 */
  public AdSessionState viewData;

  /**
   * Fetched lazily from the activity by whichever of onWindowFocusChanged or abandonAudioFocus
   * needs it first.
   */
  public AudioManager audioManager;

  /** Listener used for both the legacy audio focus request and its abandon call. */
  private final AudioManager.OnAudioFocusChangeListener legacyFocusListener = new AudioFocusNoOpListener();

  /** 音声関連のイベントを聞く */
  public AudioNoisyReceiver noisyReceiver;

  /** 詳細ボタンのクリックListener */
  public PlayClickListener clickListener;

  /** 動画のSurfaceTextureを監視するListener */
  public SurfaceListener surfaceListener;

  /**
   * Set true by onPause and false at the start of onResume; the task that onResume posts reads it
   * to choose between playing and holding a paused state.
   */
  public boolean paused;

  /**
   * Time in milliseconds of the last onPause; -1 means never paused, which skips the 30-minute
   * player rebuild and lets onResume rewind an ended video.
   */
  public long lastPauseTime = -1L;

  /**
   * Taken from the session in onCreate; the source of the click-through URL, the button text and
   * the static image.
   */
  public VastData vastData;

  /**
   * Taken from viewData.viewState. onResume may replace it with a new instance and writes the
   * replacement back to the session.
   */
  public PlayerController playerController;

  /**
   * Reused from viewData.renderer when one exists, otherwise created in onCreate and stored there,
   * so later onCreate calls for the same session share it.
   */
  public VideoTracker positionObserver;

  /**
   * Count of SurfaceTexture updates kept by SurfaceListener; it stops at Long.MAX_VALUE instead of
   * wrapping.
   */
  public long frameCount;

  /**
   * Label for both detail buttons; it falls back to the player_show_detail string resource when
   * the ad data has none.
   */
  public String detailText;

  /** コンテナ 動画の再生の親となるViewGroup */
  public AspectRatioLayout videoContainer;

  /** コンテナ インスタントLPのWebViewと動画のコンテナViewGroupの親となる、ルート要素 */
  public RelativeLayout rootLayout;

  /** 動画の上に重なる操作用レイアウト */
  public RelativeLayout overlayLayout;

  /**
   * Stays null when the click-through URL is empty or neither a network nor a market URL; the
   * error menu is shown instead.
   */
  public AdWebView webView;

  /** Webページの進捗を示すプログレスバー */
  public ProgressBarView progressBar;

  /**
   * After the layout pass it is visible only in portrait outside multi-window once the video has
   * ended.
   */
  public ReplayView titleBar;

  /**
   * Replay and detail overlay, made visible when the video has ended in landscape or in
   * multi-window.
   */
  public ReplayOverlayView endCardView;

  /** 動画を描画するTextureView */
  public VideoTextureView videoTextureView;

  /** LP用のメニューバー */
  public MenuBarView lpMenuBar;

  /** LPを表示できない場合に出すView */
  public ErrorReloadView endCardMenu;

  /** endCardMenuを表示中かどうか */
  public boolean menuShown;

  /**
   * Laid out against the id given to the sound view in onCreate, and fed position and duration by
   * updateProgress.
   */
  public SeekBarLayout adControls;

  /**
   * Back-button layer. In onCreate it closes through WebCloseClickListener, and handleError
   * detaches it or creates one for the error layout.
   */
  public BackButtonLayout progressOverlay;

  /** プレイヤー中央の再生/停止ボタン */
  public PlayButtonView playButton;

  /**
   * Click-through URL from vastData; loaded into webView and reloaded by the error menu's retry
   * button.
   */
  public String lpUrl;

  public LoadingView2 loadingView;

  /**
   * Created only when isFullscreenAllowed is false and replayView only when it is true, so after
   * onCreate exactly one of the two is non-null.
   */
  public SoundToggleView muteView;

  public SoundNoneView replayView;

  /**
   * Detail button on rootLayout; outside the portrait, non-multi-window case it is shown while the
   * video has not ended.
   */
  public LandscapeDetailButton controlsView;

  public ThumbnailImageView thumbnailView;

  /**
   * Created only when isFullscreenAllowed is true. It shows in portrait outside multi-window while
   * the controls are hidden, and hides whenever the overlay appears.
   */
  public VolumeOffView skipView;

  /**
   * While true, onCreate, onConfigurationChanged and onMultiWindowModeChanged skip loading the
   * landing page.
   */
  public boolean lpDisabled;

  /**
  * 本クラスのオブジェクトをインスタンス化します。
  *
  * @param activity 広告を表示するActivity
  */
  public InstantLpVideoAd(YJVideoAdActivity activity) {
    // The application context is kept for building views and registering the receiver; the three
    // listeners below each hold a back reference to this object.
    this.activity = activity;
    this.context = activity.getApplicationContext();
    noisyReceiver = new AudioNoisyReceiver(this);
    clickListener = new PlayClickListener(this);
    surfaceListener = new SurfaceListener(this);
  }

  /**
   * Checks the intent extras and the shared session and stops at the first missing item with a
   * logged code and handleError. It then builds the views in order: video container with
   * thumbnail, landing-page menu bar and WebView or error menu, progress bar, overlay controls,
   * detail button, skip view and loading view. It registers the noisy receiver, applies the layout
   * for the current configuration, loads the landing page if its view is still visible and adds a
   * back-press callback.
   */
  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public final void onCreate() {
    final YJVideoAdActivity activity = this.activity;

    final Intent intent = activity.getIntent();
    if (intent == null) {
      LogHelper.logVideoError(createError(1211, "Failed get Intent Data").toString());
      handleError(createError(0, ""));
      return;
    }

    // Each required value logs its own code, while handleError receives a generic code 0 error
    // with an empty message.
    requestKey = intent.getStringExtra("KEY_NAME");
    if (TextUtils.isEmpty(requestKey)) {
      LogHelper.logVideoError(createError(1212, "KeyName is not set, please start activity via startActivity method.").toString());
      handleError(createError(0, ""));
      return;
    }

    managementId = intent.getStringExtra("MANAGEMENT_ID");
    if (TextUtils.isEmpty(managementId)) {
      LogHelper.logVideoError(createError(1213, "managementId is not set, please start activity via startActivity method.").toString());
      handleError(createError(0, ""));
      return;
    }

    // The session must already exist under this id; this class only reads and updates it.
    viewData = ViewabilitySessionManager.getInstance().getSession(managementId);
    if (viewData == null) {
      LogHelper.logVideoError(createError(1214, "YJVideoViewData is null.").toString());
      handleError(createError(0, ""));
      return;
    }

    // Clears a hidden flag left by earlier use of the session, so that onResume will start
    // playback.
    viewData.isHidden = false;

    adId = intent.getStringExtra("AD_ID");
    if (TextUtils.isEmpty(adId)) {
      LogHelper.logVideoInfo(createError(1201, "AdId is not set, please start activity via startActivity method.").toString());
    }

    // requestWindowFeature has to run before setContentView, which happens later in this method.
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Lets the hardware volume keys control the music stream while this screen is shown.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    vastData = viewData.displayInfo;
    if (vastData == null) {
      final d43 error = createError(1204, "VastData is null.");
      LogHelper.logVideoError(error.toString());
      handleError(error);
      return;
    }

    // Fills containerTag only when it is empty, so a value already on the shared session is kept.
    if (TextUtils.isEmpty(viewData.containerTag)) {
      viewData.containerTag = VastUtils.getStaticImage(vastData);
    }

    rootLayout = new RelativeLayout(context);
    rootLayout.setBackgroundColor(Color.BLACK);

    // The container takes the video's aspect ratio from the session and a fixed id so that other
    // views can be placed relative to it.
    videoContainer = new AspectRatioLayout(context, true);
    videoContainer.setId(containerViewId);
    videoContainer.aspectRatio = viewData.loader;

    // サムネイル表示用のImageView
    thumbnailView = new ThumbnailImageView(context);
    // Thumbnail status comes back to this class through onThumbnailUpdated.
    thumbnailView.setCallback(this);

    if (thumbnailView != null && viewData != null) {
      if (loadingView != null) {
        ServiceProvider.runOnMainThread(new rx.internal.util.ShowLoadingViewTask(this, 1));
      }
      // Thumbnail loading starts from the session; the status comes back through
      // onThumbnailUpdated, which hides the loading view and logs any failure.
      thumbnailView.initThumbnail(viewData);
    }
    videoContainer.addView(thumbnailView);

    rootLayout.addView(videoContainer);

    // webViewとmenuBarの生成
    if (vastData != null) {
      lpUrl = VastUtils.getClickThrough(vastData);

      // An empty URL, or one that is neither a network nor a market URL, gets the error menu in
      // place of the landing page; only a usable URL builds the menu bar and WebView.
      if (TextUtils.isEmpty(lpUrl)) {
        LogHelper.logVideoError(createError(1206, "LP URL is null.").toString());
        // showEndCard creates endCardMenu if it does not exist yet, so endCardMenu is non-null on
        // the next line.
        showEndCard();
        endCardMenu.setVisibility(View.VISIBLE);
      } else if (URLUtil.isNetworkUrl(lpUrl) || UrlHelper.isMarketUrl(lpUrl)) {
        lpMenuBar = new MenuBarView(context);
        lpMenuBar.buildLayout();
        lpMenuBar.applyStyle();
        lpMenuBar.setLpMenuBarListener(new PlayerNavListener(this));
        lpMenuBar.setId(lpViewId);
        rootLayout.addView(lpMenuBar);

        final AdWebView webView = new AdWebView(context);
        this.webView = webView;
        RelativeLayout.LayoutParams lpLayoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With both rules the WebView fills the space between the video container above it and the
        // menu bar below it.
        lpLayoutParams.addRule(RelativeLayout.BELOW, containerViewId);
        lpLayoutParams.addRule(RelativeLayout.ABOVE, lpViewId);
        webView.setLayoutParams(lpLayoutParams);
        webView.setWebViewClient(new WebAdViewClient(this));
        webView.setWebChromeClient(new WebAdChromeClient(this));
        rootLayout.addView(webView);
      } else {
        LogHelper.logVideoError(createError(1219, "LP URL does not have a scheme of http, https or market.").toString());
        showEndCard();
        endCardMenu.setVisibility(View.VISIBLE);
      }
    } else {
      showEndCard();
      endCardMenu.setVisibility(View.VISIBLE);
    }

    // progressBarはメニューバーの上に置く
    progressBar = new ProgressBarView(context);
    // Set up with lpViewId; the bar is then placed ABOVE the id it holds in progressValue.
    progressBar.setup(lpViewId);
    RelativeLayout.LayoutParams progressParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    progressParams.addRule(RelativeLayout.ABOVE, progressBar.progressValue);
    progressBar.setLayoutParams(progressParams);
    rootLayout.addView(progressBar);

    // The player comes from the shared session; without it the error screen replaces the layout
    // and onCreate stops.
    playerController = viewData.viewState;
    if (playerController == null) {
      final d43 error = createError(1202, "Player is null onCreate.");
      LogHelper.logVideoError(error.toString());
      handleError(error);
      return;
    }
    // Routes the player's callbacks to the hosting activity. Several methods below clear this
    // field briefly and then set it back.
    playerController.callback = activity;

    if (vastData == null || TextUtils.isEmpty(managementId) || viewData == null || playerController == null) {
      final d43 error = createError(1205, "Failed to start a playerObserver.");
      LogHelper.logVideoError(error.toString());
      handleError(error);
      return;
    }

    // Stops an observer left from an earlier onCreate on this object before positionObserver is
    // reassigned.
    if (positionObserver != null) {
      positionObserver.stopViewabilityObserver();
    }

    if (viewData.renderer == null) {
      final String managementId = this.managementId;
      final String managementKey = viewData.sessionKey;
      // The string set stored in preference set 1 under the session key is passed to the new
      // tracker, together with vastData and the management id.
      final HashSet<String> trackedEvents = AdPreferences.getStringSet(AdPreferences.getPreferences(context, 1), managementKey);
      positionObserver = new VideoTracker(context, vastData, managementId, trackedEvents);
      positionObserver.bitrate = viewData.signature;
      viewData.renderer = positionObserver;
    } else {
      positionObserver = viewData.renderer;
    }

    // 再生済みの位置がある場合は計測側に引き継ぐ
    if (playerController.position > 0) {
      try {
        final VideoTracker videoTrack = positionObserver;
        int percent = playerController.computePercent(viewData.lastState);
        long position = playerController.position;
        videoTrack.lastPosition = percent;
        videoTrack.lastTimestamp = position;
      } catch (NullPointerException e) {
        final d43 error = createError(1200, "Failed get Percentage Information.");
        LogHelper.logVideoError(error.toString());
        handleError(error);
        return;
      }
    }
    // An idle player has not been prepared yet; tapMode is set on the tracker before its observer
    // starts with PlayerProgressTask.
    if (playerController.resolveState() == Player.STATE_IDLE) {
      positionObserver.tapMode = true;
    }
    positionObserver.startViewabilityObserver(new PlayerProgressTask(this));

    detailText = VastUtils.getButtonText(vastData);
    if (TextUtils.isEmpty(detailText)) {
      detailText = activity.getResources().getText(R.string.player_show_detail).toString();
    }

    overlayLayout = new RelativeLayout(activity);
    overlayLayout.setId(0);
    ViewGroup.LayoutParams lpOverlay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    overlayLayout.setLayoutParams(lpOverlay);

    adControls = new SeekBarLayout(activity);
    progressOverlay = new BackButtonLayout(activity);
    playButton = new PlayButtonView(activity);
    titleBar = new ReplayView(activity);
    endCardView = new ReplayOverlayView(activity);

    // isFullscreenAllowed chooses the sound view: SoundNoneView when true, SoundToggleView
    // otherwise; later code checks each one for null.
    if (isFullscreenAllowed()) {
      replayView = new SoundNoneView(activity);
    } else {
      muteView = new SoundToggleView(activity);
    }

    playButton.initView(new WebPlayPauseClickListener(this));
    playButton.layoutPlayButton();
    overlayLayout.addView(playButton);

    // One replay listener is shared by the title bar and the end-card overlay.
    final WebReplayClickListener replayButtonClickListener = new WebReplayClickListener(this);

    titleBar.addDetailViews(true, replayButtonClickListener, null, "", viewData.loader);
    endCardView.showOverlay(true, true, replayButtonClickListener, clickListener, detailText);

    titleBar.applyFullSizeLayout();
    endCardView.layoutOverlay();

    titleBar.setVisibility(View.VISIBLE);
    endCardView.setVisibility(View.GONE);

    overlayLayout.addView(titleBar);
    overlayLayout.addView(endCardView);

    // A fresh id links the seek bar's layout to whichever sound view was created.
    final int soundLayoutViewId = ViewUtils.nextId();
    if (isFullscreenAllowed()) {
      replayView.layoutContent();
      replayView.layoutSelf();
      replayView.setId(soundLayoutViewId);

      overlayLayout.addView(replayView);
    } else {
      muteView.setupSoundImage(new WebMuteClickListener(this));
      muteView.layoutInstantLpSoundButton();
      muteView.setId(soundLayoutViewId);

      overlayLayout.addView(muteView);
    }

    adControls.layoutSeekBar(soundLayoutViewId);
    final int seekControlsId = ViewUtils.nextId();
    adControls.setId(seekControlsId);

    overlayLayout.addView(adControls);

    progressOverlay.initBackButton(new WebCloseClickListener(this));
    progressOverlay.applySizeLayout();
    overlayLayout.addView(progressOverlay);

    // Tapping the video toggles the controls, and the overlay starts hidden.
    videoContainer.setOnClickListener(new PlayerControlsToggleListener(this));
    overlayLayout.setVisibility(View.GONE);

    // Runs after every control has been added, and picks the overlay's parent from the orientation
    // and the multi-window state.
    attachPlayerView(isInMultiWindow());

    controlsView = new LandscapeDetailButton(activity);
    controlsView.setupButton(clickListener, detailText);
    controlsView.applyButtonLayout();
    rootLayout.addView(controlsView);
    controlsView.setVisibility(View.GONE);

    // The skip view is anchored to the bottom-right corner of the video container.
    if (isFullscreenAllowed()) {
      skipView = new VolumeOffView(context);
      skipView.setup(endCardViewId, false);
      skipView.applyLayout();
      final ViewGroup.LayoutParams params = skipView.getLayoutParams();
      RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(params.width, params.height);
      skipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      skipView.setLayoutParams(skipParams);
      videoContainer.addView(skipView);
    }

    // Added to the container last, so it draws above the thumbnail and the skip view.
    loadingView = new LoadingView2(activity);
    loadingView.layoutLoading();
    loadingView.setVisibility(View.GONE);

    videoContainer.addView(loadingView);

    // The texture view is not part of this tree yet; setupTextureView inserts it in onResume and
    // on configuration changes.
    activity.setContentView(rootLayout);

    // イヤホンが外れた際の通知を受け取る
    final Context context = this.context;
    // From Android 13 a runtime receiver must declare whether it is exported, so the media3 helper
    // registers it as not exported; older versions use the plain call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      Util.registerReceiverNotExported(context, noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    } else {
      context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    if (adControls != null) {
      if (isInMultiWindow() && isFullscreenAllowed()) {
        adControls.applyMultiWindowMargins();
      } else {
        adControls.applyDefaultMargins();
      }
    }

    // Pushes the orientation type to the container before applyLayoutForOrientation sets
    // visibilities for the current configuration.
    updateOrientation();
    applyLayoutForOrientation(activity.getResources().getConfiguration());

    // The landing page loads only if its view is still visible after the layout pass, so in
    // landscape or multi-window nothing loads yet.
    if (lpDisabled == false && webView != null && webView.getVisibility() == View.VISIBLE) {
      webView.loadFilteredUrl(lpUrl);
    }

    // Back presses go to WebBackCallback for as long as the activity's dispatcher holds it.
    final WebBackCallback backCallback = new WebBackCallback(this);
    activity.getOnBackPressedDispatcher().addCallback(backCallback);
  }

  /**
   * Cancels the four named tasks, restores the session flags (isReady copies isStarted, isFinished
   * and isPaused are cleared), drops the thumbnail bitmap and unregisters the receiver. An
   * IllegalArgumentException from unregistering is logged instead of thrown.
   */
  @Override
  public final void onDestroy() {

    ScheduledRunner.cancelTask(zeroSchedulerId);
    ScheduledRunner.cancelTask(MEDIA_UPDATE_RETRY_SCHEDULER_ID);
    ScheduledRunner.cancelTask(INSTANTLP_POSITION_UPDATE_SCHEDULER_ID);
    ScheduledRunner.cancelTask(INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID);

    if (viewData != null) {
      viewData.isFinished = false;
      viewData.isPaused = false;
      viewData.isReady = viewData.isStarted;
    }

    ImageView imageView = thumbnailView;
    if (imageView != null) {
      imageView.setImageBitmap(null);
      imageView.setImageDrawable(null);
    }

    // onCreateで登録したnoisyReceiverを解除する
    try {
      context.unregisterReceiver(noisyReceiver);
    } catch (IllegalArgumentException error) {
      LogHelper.logVideoInfo(createError(1215, "Tried to unregister invalid broadcastReceiver.  IllegalArgumentException=" + error.getMessage()).toString());
    }
  }

  /**
   * Returns early for a finishing activity or a missing session. A session whose isTracking is
   * false, or a texture view that cannot be attached, goes to handleError; otherwise the rest of
   * the work runs in a task on the main thread.
   */
  @Override
  public final void onResume() {
    this.paused = false;

    final Activity activity = this.activity;
    if (activity == null) {
      return;
    } else if (activity.isFinishing()) {
      return;
    }

    final AdSessionState viewData = this.viewData;
    if (viewData == null) {
      return;
    } else if (viewData.isTracking == false) {
      final d43 error = createError(1210, "Failed onResume because isValid is false.");
      LogHelper.logVideoError(error.toString());
      handleError(error);
    } else if (setupTextureView() == false) {
      final d43 error = createError(1207, "Failed to setup a textureView.");
      LogHelper.logVideoError(error.toString());
      handleError(error);
    } else {
      ServiceProvider.runOnMainThread(new Runnable() {
        @Override
        public void run() {

          final InstantLpVideoAd videoAd = InstantLpVideoAd.this;

          final AdSessionState viewData = videoAd.viewData;
          if (viewData == null) {
            return;
          }

          if (videoAd.playerController == null) {
            final d43 error = videoAd.createError(1202, "Player is null onResume.");
            LogHelper.logVideoError(error.toString());
            videoAd.handleError(error);
            return;
          }
          if (videoAd.videoTextureView == null) {
            final d43 error = videoAd.createError(1208, "TextureView is null.");
            LogHelper.logVideoError(error.toString());
            videoAd.handleError(error);
            return;
          }
          // The VideoAdManager flag chooses muted or unmuted. Passing false means no mute or
          // unmute event is sent from here.
          if (VideoAdManager.isEnabled()) {
            videoAd.muteAndPause(false);
          } else {
            videoAd.unmuteAndResume(false);
          }

          // 30分以上停止していた場合はプレイヤーを作り直す
          if (videoAd.lastPauseTime != -1L && !TextUtils.isEmpty(viewData.tagPrefix)) {
            final PlayerController currentController = videoAd.playerController;
            if (currentController.uri != null && currentController.sink != null
                && System.currentTimeMillis() - videoAd.lastPauseTime > 1800000L) {
              int position = currentController.position;
              currentController.release();

              final PlayerController controller = new PlayerController(videoAd.context, viewData.tagPrefix);
              controller.callback = videoAd.activity;

              // playerController still points at the released controller here, so uri and sink are
              // read from it before the new one replaces it.
              String encodedUriString = videoAd.playerController.uri.toString();
              if (!TextUtils.isEmpty(encodedUriString)) {
                controller.uri = Uri.parse(encodedUriString);
              }
              controller.sink = videoAd.playerController.sink;

              videoAd.playerController = controller;
              controller.seekTo(position);
              // The replacement goes back into the session so that other users of
              // viewData.viewState get the new player.
              viewData.viewState = videoAd.playerController;
            }
          }

          // An idle player needs a network connection and a surface before prepare; if either is
          // missing, handleError runs and the task stops.
          if (videoAd.playerController.resolveState() == Player.STATE_IDLE) {
            if (!NetworkSupplier.isNetworkConnected(videoAd.context)) {
              final d43 error = videoAd.createError(1217, "Network connection is not available.");
              LogHelper.logVideoError(error.toString());
              videoAd.handleError(error);
              return;
            }
            if (viewData.surface == null) {
              final d43 error = videoAd.createError(1209, "Surface is null");
              LogHelper.logVideoError(error.toString());
              videoAd.handleError(error);
              return;
            }
            if (videoAd.loadingView != null) {
              ServiceProvider.runOnMainThread(new rx.internal.util.ShowLoadingViewTask(videoAd, 1));
            }

            videoAd.playerController.prepare();

            final PlayerController controller = videoAd.playerController;
            final Surface surface = viewData.surface;
            // The session's surface is bound to the freshly prepared player and also recorded on
            // the controller.
            final Player player = controller.player;
            if (player != null && surface != null) {
              controller.surface = surface;
              player.setVideoSurface(surface);
            }

            // 前回の再生位置へ戻す
            final int frameCount = viewData.frameCount;
            if (frameCount != 0) {
              if (viewData.isClosed) {
                viewData.isClosed = false;
              } else {
                videoAd.playerController.seekTo(frameCount);
              }
            }
          }

          // Three cases. If the session is not hidden, the video has not ended and the ad is not
          // paused, playback starts. If the ad was never paused and the video has ended, it
          // rewinds and plays from 0. If paused, it stays paused, rewinding first when ended, with
          // the player callback cleared around pausePlayback and restored after it.
          if (!viewData.isHidden && !videoAd.playerController.isEnded() && !videoAd.paused) {
            videoAd.startPlayback(viewData.isSkipped);
          } else if (videoAd.lastPauseTime == -1L && videoAd.playerController.isEnded() && !videoAd.paused) {
            videoAd.rewindPlayback();
          } else if (videoAd.paused) {
            if (videoAd.playerController.isEnded()) {
              videoAd.rewindPlayback();
            }
            videoAd.playerController.callback = null;
            videoAd.pausePlayback(true);
            videoAd.playerController.callback = videoAd.activity;

            viewData.isHidden = true;
            videoAd.updateProgress();
          }

          // 計測を再開する
          final NativeAdData adEvent = viewData.adEvents;
          if (adEvent != null) {
            final CylaLixSession session = adEvent.adSession;
            if (session != null) {
              final YJFriendlyObstructionType type = YJFriendlyObstructionType.VIDEO_CONTROLS;
              final FriendlyObstruction[] obstructions = new FriendlyObstruction[] {
                new FriendlyObstruction(videoAd.videoContainer, type, "videoOverLayLayer"),
                new FriendlyObstruction(videoAd.overlayLayout, type, "menuLayer")
              };

              if (!CylaLixHelper.resumeSession(session, videoAd.videoTextureView, obstructions)) {
                LogHelper.logError("Failed to restart OM SDK at YJVideoAdInstantLpDesign.");
              }
            }
          }
        }
      });
    }
  }

  /**
   * Records the pause time and, unless VideoAdManager is enabled, mutes the player; the mute event
   * is sent only when the activity is finishing. When finishing it reports exit-fullscreen, sends
   * event 6 and hands measurement back to eventData.adView. When not finishing and still playing,
   * it pauses with the callback cleared and marks the session hidden, so onResume leaves the video
   * paused.
   */
  @Override
  public final void onPause() {

    this.paused = true;
    this.lastPauseTime = System.currentTimeMillis();
    final YJVideoAdActivity activity = this.activity;

    if (activity == null || this.playerController == null) {
      return;
    }

    if (!VideoAdManager.isEnabled()) {
      if (activity.isFinishing()) {
        muteAndPause(true);
      } else {
        muteAndPause(false);
      }
    }

    lastPauseTime = System.currentTimeMillis();

    if (activity.isFinishing()) {
      if (positionObserver != null) {
        positionObserver.trackExitFullscreen();
      }
      sendEvent(6, null);

      // OM SDKの計測をインライン側に戻す
      final AdSessionState viewData = this.viewData;
      if (viewData != null) {
        final NativeAdData eventData = viewData.adEvents;
        if (eventData != null) {
          final CylaLixSession session = eventData.adSession;
          if (session != null) {
            if (!CylaLixHelper.removeAllFriendlyObstructions(session)) {
              LogHelper.logError("Failed to remove the friendly obstruction registered in YJVideoAdInstantLp.");
            }

            // The friendly obstructions stored on eventData are re-registered along with
            // eventData.adView as the measured view.
            if (!CylaLixHelper.resumeSession(eventData.adSession, eventData.adView, eventData.friendlyObstructions.toArray(new FriendlyObstruction[0]))) {
              LogHelper.logError("Failed to resume OM SDK while jump back to Inline VideoAdView.");
            }
          }
        }
      }
    }

    final PlayerController player = this.playerController;
    if (player.playWhenReady && !activity.isFinishing()) {
      player.callback = null;
      pausePlayback(true);
      final AdSessionState viewData = this.viewData;
      if (viewData != null) {
        viewData.isHidden = true;
      }
      player.callback = activity;
    }
  }

  /**
   * When focus is lost it pauses and shows the controls the same way the noisy receiver does. An
   * ended video gets another pausePlayback 100 ms later through a Handler on the calling thread's
   * looper. When focus is regained and other audio is playing at a nonzero music volume, it
   * requests media focus and gives it up at once if granted.
   */
  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {

    if (this.playerController == null) {
      return;
    }

    final YJVideoAdActivity activity = this.activity;
    if (activity != null && activity.isFinishing()) {
      return;
    }

    if (!hasFocus) {
      final PlayerController controller = this.playerController;
      if (controller.playWhenReady) {
        pausePlayback(true);
      } else if (controller.isEnded()) {
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            InstantLpVideoAd.this.pausePlayback(true);
          }
        }, 100L);
      }

      final AdSessionState viewData = this.viewData;
      if (viewData != null) {
        viewData.isHidden = true;
      }

      if (overlayLayout != null) {
        overlayLayout.setVisibility(View.VISIBLE);
      }
      if (skipView != null) {
        skipView.setVisibility(View.GONE);
      }
    } else {
      AudioManager audioManager = this.audioManager;

      if (audioManager == null) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = audioManager;
      }

      // 他のアプリが音声を再生中なら、オーディオフォーカスを取得し、取得できたらすぐに放棄する
      if (audioManager.isMusicActive() && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
        // From API 26 the request object is built and passed on to abandonAudioFocus. Older
        // versions use the legacy listener, and abandonAudioFocus is given null so that it takes
        // the matching legacy call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          AudioAttributes playbackAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
          AudioFocusRequest.Builder focusRequestBuilder =
              new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(playbackAttributes);
          AudioFocusRequest audioFocusRequest = focusRequestBuilder.build();

          int status = audioManager.requestAudioFocus(audioFocusRequest);
          if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            abandonAudioFocus(audioFocusRequest);
          }
        } else {
          int status = audioManager.requestAudioFocus(legacyFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
          if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            abandonAudioFocus(null);
          }
        }
      }
    }
  }

  /**
   * Recomputes orientation and visibilities, moves the overlay to the parent that attachPlayerView
   * picks, and refreshes themed icons on Android 10 and later. It then reloads the landing page if
   * its view is visible and posts setupTextureView to the main thread.
   */
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    final YJVideoAdActivity activity = this.activity;
    if (activity != null && activity.isFinishing()) {
      return;
    }

    updateOrientation();
    applyLayoutForOrientation(newConfig);

    boolean isInMultiWindow = isInMultiWindow();
    // レイアウト変更に合わせて操作用レイアウトを載せ直す
    if (overlayLayout != null && videoContainer != null && rootLayout != null) {
      // The overlay is removed from both possible parents, because addView throws if the view
      // still has a parent.
      videoContainer.removeView(overlayLayout);
      rootLayout.removeView(overlayLayout);
      attachPlayerView(isInMultiWindow);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (lpMenuBar != null) {
        lpMenuBar.refreshIcons();
      }
      if (thumbnailView != null) {
        thumbnailView.refreshTheme();
      }
    }

    if (lpDisabled == false && webView != null && webView.getVisibility() == View.VISIBLE) {
      webView.loadFilteredUrl(lpUrl);
    }

    ServiceProvider.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        final YJVideoAdActivity activity = InstantLpVideoAd.this.activity;
        if (activity != null && activity.isFinishing()) {
          return;
        }
        // Re-attaches the texture view after the layout change; the boolean result is not checked
        // here.
        setupTextureView();
      }
    });
  }

  /**
   * Repeats the configuration-change steps for the new multi-window state, and also resets the
   * seek-bar margins and the sound button layout, which depend on that state.
   */
  @Override
  public final void onMultiWindowModeChanged(boolean inMultiWindow) {
    updateOrientation();
    applyLayoutForOrientation(activity.getResources().getConfiguration());

    if (overlayLayout != null && videoContainer != null && rootLayout != null) {
      videoContainer.removeView(overlayLayout);
      rootLayout.removeView(overlayLayout);
      attachPlayerView(inMultiWindow);
    }

    if (adControls != null) {
      if (inMultiWindow && isFullscreenAllowed()) {
        adControls.applyMultiWindowMargins();
      } else {
        adControls.applyDefaultMargins();
      }
    }

    if (muteView != null) {
      muteView.layoutInstantLpSoundButton();
    }

    if (lpDisabled == false && webView != null && webView.getVisibility() == View.VISIBLE) {
      webView.loadFilteredUrl(lpUrl);
    }
  }

  @Override
  public final void onPlayerError(PlaybackException playerError) {
    // The player's message is appended to code 1203, and the exception is logged with it before
    // the error screen is shown.
    final d43 error = createError(1203, "Problem occurs in Player. ExoPlaybackException=" + playerError.getMessage());
    LogHelper.logVideoErrorWithException(error.toString(), playerError);
    handleError(error);
  }

  /**
   * State 0 or buffering shows the loading view. Ready hides it and refreshes the seek bar. Ended
   * pauses the player with its callback cleared and sends event 7. Every state is then forwarded
   * to the tracker.
   */
  @Override
  public final void onPlaybackStateChanged(int state) {

    if (state == 0 || state == Player.STATE_BUFFERING) {
      if (loadingView != null) {
        ServiceProvider.runOnMainThread(new rx.internal.util.ShowLoadingViewTask(this, 1));
      }
    } else if (state == Player.STATE_READY) {
      hideLoadingView();
      updateProgress();
    } else if (state == Player.STATE_ENDED) {
      // 再生完了
      final PlayerController controller = this.playerController;
      if (controller != null) {
        final YJVideoAdActivity activity = this.activity;
        if (activity != null) {
          controller.callback = null;
          controller.pause();
          this.playerController.callback = activity;
        }
      }

      ServiceProvider.runOnMainThread(new td0(this, 2));
      sendEvent(7, null);
    }

    final VideoTracker observer = this.positionObserver;
    if (observer != null) {
      observer.onPlaybackStateChanged(state);
    }
  }

  /**
   * Calls play only when the texture view is available, but the play button update and both
   * schedulers still run. The resume event and trackResume fire only when the player was not
   * already set to play and isSkipped is true.
   */
  public final void startPlayback(boolean isSkipped) {

    final PlayerController playerController = this.playerController;
    if (playerController != null) {

      final VideoTextureView textureView = this.videoTextureView;
      if (textureView != null && textureView.isAvailable()) {
        boolean isPlaying = this.playerController.playWhenReady;
        this.playerController.play();

        if (isPlaying == false && isSkipped == true) {
          sendEvent(2, null);
          final VideoTracker observer = this.positionObserver;
          if (observer != null) {
            observer.trackResume();
          }
        }
      }
    }

    final PlayButtonView playButton = this.playButton;
    if (playButton != null) {
      playButton.setIsPlaying(true);
    }

    ServiceProvider.runOnMainThread(new sd0(this, 1));
    // Both schedulers return early if their task is already scheduled, so repeated calls do not
    // stack tasks.
    startMediaUpdateScheduler();
    startPositionUpdateScheduler();
  }

  /**
   * Pauses only when the texture view is available, shows the overlay, hides skipView and cancels
   * all four named tasks, so startPlayback must run again to restart updates. Event 1 and
   * trackPause fire only if the player was set to play before this call.
   */
  public final void pausePlayback(boolean isSkipped) {

    final PlayerController playerController = this.playerController;
    if (playerController == null) {
      return;
    }

    boolean isPlaying = playerController.playWhenReady;

    final VideoTextureView textureView = this.videoTextureView;
    if (textureView != null && textureView.isAvailable()) {
      this.playerController.pause();
    }

    final PlayButtonView playButton = this.playButton;
    if (playButton != null) {
      playButton.setIsPlaying(false);
    }

    if (overlayLayout != null) {
      overlayLayout.setVisibility(View.VISIBLE);
    }
    if (skipView != null) {
      skipView.setVisibility(View.GONE);
    }

    ScheduledRunner.cancelTask(zeroSchedulerId);
    ScheduledRunner.cancelTask(MEDIA_UPDATE_RETRY_SCHEDULER_ID);
    ScheduledRunner.cancelTask(INSTANTLP_POSITION_UPDATE_SCHEDULER_ID);
    ScheduledRunner.cancelTask(INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID);

    if (isPlaying) {
      sendEvent(1, null);
      final VideoTracker observer = this.positionObserver;
      if (observer != null) {
        observer.trackPause();
      }
    }
  }

  /**
   * Unmutes the player and the sound toggle. Tracking and event 4 fire only when the player was
   * muted before and asEventCallback is true, so onResume's false changes the sound without
   * sending events.
   */
  public final void unmuteAndResume(boolean asEventCallback) {
    final PlayerController player = this.playerController;
    if (player == null) {
      return;
    }

    boolean isMuted = player.muted;
    player.unmute();

    if (muteView != null) {
      muteView.setIsMute(false);
    }

    if (isMuted == true && positionObserver != null && asEventCallback == true) {
      positionObserver.trackUnmute();
      sendEvent(4, null);
    }
  }

  /**
   * Mutes the player and the sound toggle. Tracking and event 3 fire only when the player was
   * unmuted before and asEventCallback is true; onPause passes true only for a finishing activity.
   */
  public final void muteAndPause(boolean asEventCallback) {

    final PlayerController player = this.playerController;
    if (player == null) {
      return;
    }

    boolean isMuted = player.muted;
    player.mute();

    if (muteView != null) {
      muteView.setIsMute(true);
    }

    if (isMuted == false && positionObserver != null && asEventCallback == true) {
      positionObserver.trackMute();
      sendEvent(3, null);
    }
  }

  /**
   * A null request, or an OS version before API 26, abandons through the same legacy listener the
   * legacy request registered. A zero result, the failure value of both calls, is logged at debug
   * level with code 1216.
   */
  public final void abandonAudioFocus(AudioFocusRequest audioFocusRequest) {

    if (this.audioManager == null) {
      this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }
    final AudioManager audioManager = this.audioManager;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
      if (audioManager.abandonAudioFocusRequest(audioFocusRequest) == 0) {
        LogHelper.logVideoDebug(createError(1216, "Failed to abandon audio focus.").toString());
      }
    } else if (audioManager.abandonAudioFocus(legacyFocusListener) == 0) {
      LogHelper.logVideoDebug(createError(1216, "Failed to abandon audio focus.").toString());
    }
  }

  /**
   * Seeks to 0 and plays with the player's callback cleared; passing true sends a resume event if
   * the player had not been set to play. It then tracks a rewind, resets the tracker's
   * lastPosition to -1 and hides the overlay. skipView is shown in portrait outside multi-window,
   * and the detail button in multi-window.
   */
  public final void rewindPlayback() {
    final PlayerController player = this.playerController;
    if (player == null) {
      return;
    }

    final YJVideoAdActivity activity = this.activity;

    player.callback = null;
    player.seekTo(0);
    startPlayback(true);
    this.playerController.callback = activity;

    final VideoTracker observer = this.positionObserver;
    if (observer != null) {
      observer.trackEvent("rewind", null);
      observer.lastPosition = -1;
    }

    if (this.overlayLayout != null) {
      this.overlayLayout.setVisibility(View.GONE);
    }
    if (isInMultiWindow() == false && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (skipView != null) {
        skipView.setVisibility(View.VISIBLE);
      }
    }

    if (controlsView != null && isInMultiWindow()) {
      controlsView.setVisibility(View.VISIBLE);
    }
  }

  public final void updateOrientation() {

    // The result is 0, 1 or -1, as computeFullscreenOrientation explains; the same value goes to
    // both the texture view and the container.
    int newOrientation = computeFullscreenOrientation();

    final VideoTextureView textureView = this.videoTextureView;
    if (textureView != null) {
      textureView.setFullscreenOrientationType(newOrientation);
    }

    final AspectRatioLayout videoContainer = this.videoContainer;
    if (videoContainer != null) {
      videoContainer.setFullscreenOrientationType(newOrientation);
    }
  }

  public final void updateProgress() {
    final PlayerController controller = this.playerController;
    final SeekBarLayout controlsLayout = this.adControls;

    if (controller == null || controlsLayout == null) {
      return;
    }

    // The session's lastState serves as the duration, together with whether the player has ended.
    long position = controller.position;
    final long duration = viewData.lastState;
    final boolean isEnded = controller.resolveState() == Player.STATE_ENDED;
    controlsLayout.updateProgress(position, duration, isEnded);
  }

  /**
   * Sets visibility for three modes. Multi-window hides the landing page, menus and title bar and
   * centers the video. Portrait shows the landing page or the error menu under a top-aligned
   * video. Landscape adds the fullscreen window flag and shows only the video and its controls. In
   * every mode an ended video replaces the play and detail buttons with the end card or title bar
   * and shows the thumbnail. isFinished/isPaused become true/false for portrait and false/true
   * otherwise.
   */
  public final void applyLayoutForOrientation(Configuration newConfig) {

    boolean isMultiWindow = isInMultiWindow();
    final YJVideoAdActivity activity = this.activity;

    if (isMultiWindow == true) {

      if (lpMenuBar != null) {
        lpMenuBar.setVisibility(View.GONE);
      }
      if (webView != null) {
        webView.setVisibility(View.GONE);
      }
      if (endCardMenu != null) {
        endCardMenu.setVisibility(View.GONE);
      }
      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }
      if (titleBar != null) {
        titleBar.setVisibility(View.GONE);
      }

      if (activity.getWindow() != null) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        centerPlayerLayout();

        if (playerController != null && playerController.isEnded()) {
          if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.GONE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.VISIBLE);
          }
          if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
          }
        } else {
          if (controlsView != null) {
            controlsView.setVisibility(View.VISIBLE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.GONE);
          }
        }

        final AdSessionState viewData = this.viewData;
        if (viewData != null) {
          viewData.isFinished = true;
          viewData.isPaused = false;
        }
      } else {
        setCenteredLayout();

        if (playerController != null && playerController.isEnded()) {
          if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.GONE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.VISIBLE);
          }
          if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
          }
        } else {
          if (controlsView != null) {
            controlsView.setVisibility(View.VISIBLE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.GONE);
          }
        }

        final AdSessionState viewData = this.viewData;
        if (viewData != null) {
          viewData.isFinished = false;
          viewData.isPaused = true;
        }
      }

      if (skipView != null) {
        skipView.setVisibility(View.GONE);
      }
      if (webView != null) {
        webView.setVisibility(View.GONE);
      }

      if (progressOverlay != null) {
        if (isInMultiWindow() == false && newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
          progressOverlay.setVisibility(View.GONE);
        } else {
          progressOverlay.setVisibility(View.VISIBLE);
        }
      }

      if (playerController != null && playerController.isEnded()) {
        if (thumbnailView != null) {
          thumbnailView.setVisibility(View.VISIBLE);
        }
      } else {
        if (thumbnailView != null) {
          thumbnailView.setVisibility(View.GONE);
        }
      }

      if (muteView != null) {
        muteView.setVisibility(View.VISIBLE);
      }
      if (replayView != null) {
        replayView.setVisibility(View.GONE);
      }
      if (replayView != null) {
        replayView.updateVisibility();
      }
    } else {
      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        if (activity.getWindow() != null) {
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (webView != null) {
          // menuShown keeps the error menu in place of the landing page when the screen returns to
          // portrait.
          if (endCardMenu != null && menuShown == true) {
            webView.setVisibility(View.GONE);
            endCardMenu.setVisibility(View.VISIBLE);
          } else {
            webView.setVisibility(View.VISIBLE);
          }
        }
        if (progressBar != null) {
          // At -1 or 100 the bar hides; any other value, for example 40, shows it.
          if (progressBar.getProgress() == -1) {
            progressBar.setVisibility(View.GONE);
          } else if (progressBar.getProgress() == 100) {
            progressBar.setVisibility(View.GONE);
          } else {
            progressBar.setVisibility(View.VISIBLE);
          }
        }
        if (lpMenuBar != null) {
          lpMenuBar.setVisibility(View.VISIBLE);
        }

        setTopAlignedLayout();

        if (playerController != null && playerController.isEnded()) {
          if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.GONE);
          }
          if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.GONE);
          }
          if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
          }
          if (skipView != null) {
            skipView.setVisibility(View.GONE);
          }
        } else {
          if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
          }
          if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.GONE);
          }

          // 操作用レイアウトが非表示の場合のみskipViewを出す
          if (skipView != null && (overlayLayout == null || overlayLayout.getVisibility() == View.GONE)) {
            skipView.setVisibility(View.VISIBLE);
          }
        }
        if (progressOverlay != null) {
          progressOverlay.setVisibility(View.VISIBLE);
        }

        final AdSessionState viewData = this.viewData;
        if (viewData != null) {
          viewData.isFinished = true;
          viewData.isPaused = false;
        }
      } else {
        if (activity.getWindow() != null) {
          // Only the landscape branch without multi-window sets the fullscreen flag; both other
          // branches clear it.
          activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (webView != null) {
          webView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        if (lpMenuBar != null) {
          lpMenuBar.setVisibility(View.GONE);
        }

        setFullscreenLayout();

        if (playerController != null && playerController.isEnded()) {
          if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.GONE);
          }
          if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.VISIBLE);
          }
          if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
          }
        } else {
          if (controlsView != null) {
            controlsView.setVisibility(View.VISIBLE);
          }
          if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
          }
          if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
          }
          if (endCardView != null) {
            endCardView.setVisibility(View.GONE);
          }
        }

        if (progressOverlay != null) {
          progressOverlay.setVisibility(View.VISIBLE);
        }

        if (skipView != null) {
          skipView.setVisibility(View.GONE);
        }

        final AdSessionState viewData = this.viewData;
        if (viewData != null) {
          viewData.isFinished = false;
          viewData.isPaused = true;
        }
      }

      if (playerController != null && playerController.isEnded()) {
        if (thumbnailView != null) {
          thumbnailView.setVisibility(View.VISIBLE);
        }
      } else {
        if (thumbnailView != null) {
          thumbnailView.setVisibility(View.GONE);
        }
      }

      if (muteView != null) {
        muteView.setVisibility(View.VISIBLE);
      }
      if (replayView != null) {
        replayView.setVisibility(View.VISIBLE);
      }

      if (replayView != null) {
        replayView.updateVisibility();
      }
    }
  }

  public final boolean isInMultiWindow() {
    final YJVideoAdActivity activity = this.activity;
    if (activity == null) {
      return false;
    }
    // Without an activity the ad counts as not in multi-window.
    return activity.isInMultiWindowMode();
  }

  /**
   * Takes the player's sink view, detaches it from its previous parent, and gives it the video
   * ratio and the surface listener. It inserts the view at index 0 of rootLayout, so every other
   * child draws above it, and applies the placement for the current mode. It returns false without
   * changing anything when there is no player, no sink, or the detach fails.
   */
  public final boolean setupTextureView() {
    final PlayerController playerController = this.playerController;
    if (playerController == null) {
      return false;
    }

    final VideoTextureView textureView = playerController.sink;
    if (textureView == null || textureView.detachFromParent() == false) {
      return false;
    }

    this.videoTextureView = textureView;

    textureView.setVideoRatio(viewData.loader);
    videoTextureView.setSurfaceTextureListener(surfaceListener);
    videoTextureView.setAttachmentListener(null);

    RelativeLayout.LayoutParams layoutParams =
      new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    videoTextureView.setLayoutParams(layoutParams);

    rootLayout.addView(videoTextureView, 0);

    Configuration configuration = activity.getResources().getConfiguration();

    if (isInMultiWindow()) {
      if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        centerPlayerLayout();
      } else {
        setCenteredLayout();
      }
    } else {
      if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        setTopAlignedLayout();
      } else {
        setFullscreenLayout();
      }
    }

    return true;
  }

  /**
   * Returns true only when the session exists and its isEnabled flag is false; a null session
   * gives false.
   */
  public final boolean isFullscreenAllowed() {
    final AdSessionState viewData = this.viewData;
    if (viewData == null) {
      return false;
    }

    if (viewData.isEnabled == false) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 動画が画面より横長なら0、そうでなければ1、判定できない場合は-1を返す
   */
  public final int computeFullscreenOrientation() {
    final AdSessionState viewData = this.viewData;
    if (viewData == null) {
      return -1;
    }

    final YJVideoAdActivity activity = this.activity;
    if (activity == null || activity.getWindowManager() == null) {
      return -1;
    }

    final AspectRatio ratio = viewData.loader;
    if (ratio == null) {
      return -1;
    }

    int videoWidth = ratio.width;
    int videoHeight = ratio.height;

    Point dstSize = null;
    final Display display = activity.getWindowManager().getDefaultDisplay();
    if (display != null) {
      dstSize = new Point();
      display.getSize(dstSize);
    }
    if (dstSize == null) {
      return -1;
    }

    // Each side is divided by the screen size. A 1920x1080 video on a 1080x2340 screen gives 1.78
    // against 0.46, so 0; on a 2340x1080 screen it gives 0.82 against 1.0, so 1. Equal ratios also
    // give 1.
    float normalizedWidth = (float) videoWidth / dstSize.x;
    float normalizedHeight = (float) videoHeight / dstSize.y;

    if (normalizedWidth > normalizedHeight) {
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Centers the texture view and the container by turning CENTER_IN_PARENT on and clearing
   * ALIGN_PARENT_TOP. The casts need both views to sit in a RelativeLayout.
   */
  public final void centerPlayerLayout() {

    final VideoTextureView textureView = this.videoTextureView;
    final AspectRatioLayout videoContainer = this.videoContainer;

    if (textureView != null && videoContainer != null) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      textureView.setLayoutParams(layoutParams);

      int orientation = computeFullscreenOrientation();
      textureView.setFullscreenOrientationType(orientation);

      RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
      videoContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      videoContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      videoContainer.setLayoutParams(videoContainerParams);
    }
  }

  /**
   * Applies the same rules as centerPlayerLayout: centered and not top-aligned, with the
   * orientation type recomputed.
   */
  public final void setFullscreenLayout() {

    final VideoTextureView textureView = this.videoTextureView;
    final AspectRatioLayout videoContainer = this.videoContainer;

    if (textureView != null && videoContainer != null) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      textureView.setLayoutParams(layoutParams);

      int newOrientation = computeFullscreenOrientation();
      textureView.setFullscreenOrientationType(newOrientation);

      RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
      videoContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      videoContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      videoContainer.setLayoutParams(videoContainerParams);
    }
  }

  /**
   * Applies the same rules as centerPlayerLayout; it is used for multi-window outside portrait.
   */
  public final void setCenteredLayout() {

    final VideoTextureView textureView = this.videoTextureView;
    final AspectRatioLayout videoContainer = this.videoContainer;

    if (textureView != null && videoContainer != null) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      textureView.setLayoutParams(layoutParams);

      int newOrientation = computeFullscreenOrientation();
      textureView.setFullscreenOrientationType(newOrientation);

      RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
      videoContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      videoContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      videoContainer.setLayoutParams(videoContainerParams);
    }
  }

  /**
   * The reverse of the centered variants: CENTER_IN_PARENT is cleared and the views are pinned to
   * the top, leaving room for the landing page below in portrait.
   */
  public final void setTopAlignedLayout() {

    final VideoTextureView textureView = this.videoTextureView;
    final AspectRatioLayout videoContainer = this.videoContainer;

    if (textureView != null && videoContainer != null) {
      final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      textureView.setLayoutParams(layoutParams);

      int orientation = computeFullscreenOrientation();
      textureView.setFullscreenOrientationType(orientation);

      RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
      videoContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
      videoContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      videoContainer.setLayoutParams(videoContainerParams);
    }
  }

  /** 3秒後に操作用レイアウトを隠す */
  public final void scheduleAutoHide() {
    // The empty id is none of the four ids that pausePlayback, handleError and onDestroy cancel.
    ScheduledRunner.schedule("", new PlayerHideControlsTask(this), 3000);
  }

  public final d43 createError(int code, String longDescription) {
    // Every error carries the current adId and requestKey, so errors built before onCreate reads
    // them hold null.
    return new d43(adId, requestKey, code, longDescription);
  }

  /**
   * The event is dropped without notice when context, managementId, the session or its dispatcher
   * is missing; otherwise it is dispatched with the url and no error.
   */
  public final void sendEvent(int event, String url) {

    final Context context = this.context;
    if (context == null || TextUtils.isEmpty(managementId)) {
      return;
    }

    final AdSessionState viewData = this.viewData;
    if (viewData == null) {
      return;
    }

    final AdEventDispatcher eventSink = viewData.eventSink;
    if (eventSink == null) {
      return;
    }

    eventSink.dispatch(context, event, url, false, null);
  }

  /**
   * Calls finish only if the activity exists and is not already finishing.
   */
  public static void finishActivity(InstantLpVideoAd videoAd) {
    final Activity activity = videoAd.activity;
    if (activity != null && activity.isFinishing() == false) {
      activity.finish();
    }
  }

  /**
   * Starts a 200 ms fade only while the overlay is showing and the video is playing and not ended.
   * When the fade ends, the overlay hides unless the video ended meanwhile, and skipView comes
   * back in portrait outside multi-window. A fade that starts after the video has ended cancels
   * itself.
   */
  public final void fadeOutMenuBar() {

    if (overlayLayout != null && overlayLayout.getVisibility() != View.GONE) {
      final PlayerController playerController = this.playerController;

      if (playerController != null && playerController.isEnded() == false && this.playerController.playWhenReady == true) {

        overlayLayout.clearAnimation();

        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200L);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public final void onAnimationEnd(Animation animation) {
            final InstantLpVideoAd videoAd = InstantLpVideoAd.this;
            if (videoAd.overlayLayout != null) {
              final PlayerController controller = videoAd.playerController;
              if (controller != null && !controller.isEnded()) {
                videoAd.overlayLayout.setVisibility(View.GONE);
              }
            }
            if (!videoAd.isInMultiWindow()
                && videoAd.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && videoAd.skipView != null && !videoAd.playerController.isEnded()) {
              videoAd.skipView.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public final void onAnimationRepeat(Animation animation) {}

          @Override
          public final void onAnimationStart(Animation animation) {
            final PlayerController controller = InstantLpVideoAd.this.playerController;
            if (controller != null && controller.isEnded()) {
              animation.cancel();
            }
          }
        });
        overlayLayout.setAnimation(animation);
      }
    }
  }

  /**
   * Does nothing if the repeating task is already scheduled. With a player and a positive duration
   * it repeats PlayerStateTask every duration/1000, capped at 1000: 30000 gives 30, 2000000 gives
   * 1000, and anything under 1000 gives 0. Otherwise it retries through PlayerReleaseTask after
   * 100.
   */
  public final void startMediaUpdateScheduler() {
    final String schedulerId = zeroSchedulerId;
    if (ScheduledRunner.isScheduled(schedulerId) == true) {
      return;
    }

    if (ScheduledRunner.isScheduled(MEDIA_UPDATE_RETRY_SCHEDULER_ID) == true) {
      ScheduledRunner.cancelTask(MEDIA_UPDATE_RETRY_SCHEDULER_ID);
    }

    if (playerController != null) {
      int duration = viewData.lastState;
      if (duration > 0) {
        // 再生時間の1/1000ごと(最大1000)に更新する
        int interval = duration / 1000;
        if (interval > 1000) {
          interval = 1000;
        }

        ScheduledRunner.scheduleRepeating(schedulerId, new PlayerStateTask(this), interval);
        ScheduledRunner.cancelTask(MEDIA_UPDATE_RETRY_SCHEDULER_ID);
        return;
      }
    }
    ScheduledRunner.schedule(MEDIA_UPDATE_RETRY_SCHEDULER_ID, new PlayerReleaseTask(this), 100);
  }

  /**
   * Does nothing if the task is already scheduled. With a player it repeats PlayerResumeTask every
   * 30 and drops any pending retry; without one it retries through PlayerPlaybackTask after 100.
   */
  public final void startPositionUpdateScheduler() {
    if (ScheduledRunner.isScheduled(INSTANTLP_POSITION_UPDATE_SCHEDULER_ID) == true) {
      return;
    }

    if (playerController == null) {
      ScheduledRunner.schedule(INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID, new PlayerPlaybackTask(this), 100);
      return;
    }
    ScheduledRunner.scheduleRepeating(INSTANTLP_POSITION_UPDATE_SCHEDULER_ID, new PlayerResumeTask(this), 30);
    ScheduledRunner.cancelTask(INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID);
  }

  /** 再生を止めてエラー画面を表示する */
  public final void handleError(d43 adError) {

    final AdSessionState eventData = this.viewData;
    if (eventData != null) {
      eventData.isTracking = false;

      final NativeAdData adEvents = eventData.adEvents;
      if (adEvents != null) {
        final CylaLixSession session = adEvents.adSession;
        if (session != null) {
          CylaLixHelper.sendVideoError(session);
          LogHelper.logDebug("Viewable Controller videoError called.");
        }
      }
    }

    final PlayerController playerController = this.playerController;
    if (playerController != null) {
      final Player player = playerController.player;
      if (player != null) {
        player.stop();
      }
    }

    ScheduledRunner.cancelTask(zeroSchedulerId);
    ScheduledRunner.cancelTask(MEDIA_UPDATE_RETRY_SCHEDULER_ID);

    final VideoTracker adObserver = positionObserver;
    if (adObserver != null) {
      adObserver.stopViewabilityObserver();
    }

    ScheduledRunner.cancelTask(INSTANTLP_POSITION_UPDATE_SCHEDULER_ID);
    ScheduledRunner.cancelTask(INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID);

    final YJVideoAdActivity activity = this.activity;
    final ErrorView reloadLayout = new ErrorView(activity);
    reloadLayout.layoutErrorView(1);
    reloadLayout.centerLayout();

    final Context context = this.context;
    if (rootLayout == null) {
      rootLayout = new RelativeLayout(context);
      rootLayout.setBackgroundColor(Color.BLACK);
    }

    // In this early-error case the back button gets PlayerControlsClickListener instead of the
    // close listener that onCreate sets.
    if (progressOverlay == null) {
      progressOverlay = new BackButtonLayout(activity);
      progressOverlay.initBackButton(new PlayerControlsClickListener(this));
      progressOverlay.applySizeLayout();
    } else {
      // An existing back button is detached from the overlay first, because addView below throws
      // for a view that still has a parent.
      ViewParent viewParent = progressOverlay.getParent();
      if (viewParent != null && viewParent instanceof ViewGroup) {
        ((ViewGroup) viewParent).removeView(progressOverlay);
      }
    }

    if (videoContainer == null) {
      videoContainer = new AspectRatioLayout(context, true);
      videoContainer.setId(containerViewId);
      rootLayout.addView(videoContainer);
    } else {
      // Clears the thumbnail, skip and loading views, so the error layout is the container's only
      // child.
      videoContainer.removeAllViews();
    }

    RelativeLayout layout = new RelativeLayout(context);
    ViewGroup.LayoutParams lpLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(lpLayout);

    layout.addView(progressOverlay);
    layout.addView(reloadLayout);
    videoContainer.addView(layout);

    // This sets the content even when onCreate has not reached its own setContentView.
    activity.setContentView(rootLayout);

    if (context == null || TextUtils.isEmpty(managementId)) {
      return;
    }

    final AdSessionState viewData = this.viewData;
    if (viewData == null) {
      return;
    }

    final AdEventDispatcher eventSink = viewData.eventSink;
    if (eventSink == null) {
      return;
    }

    eventSink.dispatch(context, 8, null, false, adError);
  }

  public final void showEndCard() {
    // 生成済みならスキップする
    if (endCardMenu != null) {
      return;
    }

    // The retry button hides the menu, clears menuShown and reloads lpUrl, but only when a WebView
    // exists. Without a usable URL webView is null and the tap does nothing.
    endCardMenu = new ErrorReloadView(context);

    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        final InstantLpVideoAd videoAd = InstantLpVideoAd.this;
        if (videoAd.webView == null) {
          return;
        }
        videoAd.endCardMenu.setVisibility(View.GONE);
        videoAd.menuShown = false;
        videoAd.webView.loadFilteredUrl(videoAd.lpUrl);
      }
    };

    endCardMenu.setup(containerViewId, listener);
    final ErrorReloadView endCardMenu = this.endCardMenu;
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Centered horizontally below the id that setup stored in errorMode.
    params.addRule(RelativeLayout.BELOW, endCardMenu.errorMode);
    endCardMenu.setLayoutParams(params);
    rootLayout.addView(this.endCardMenu);
  }

  /** 縦画面(マルチウィンドウ以外)では動画コンテナ上に、それ以外はルートに操作用レイアウトを載せる */
  public final void attachPlayerView(boolean isInMultiWindow) {
    // overlayLayout must have no parent on entry; onConfigurationChanged and
    // onMultiWindowModeChanged remove it from both candidates first. Any orientation other than
    // landscape, undefined included, counts as portrait here.
    if (overlayLayout == null || videoContainer == null || rootLayout == null) {
      return;
    }

    final YJVideoAdActivity activity = this.activity;

    if (isInMultiWindow == false
        && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
      videoContainer.addView(overlayLayout);
    } else {
      rootLayout.addView(overlayLayout);
    }
  }

  public final void hideLoadingView() {
    if (loadingView == null) {
      return;
    }

    // The hide is posted to the main thread, and loadingView is read again when the task runs.
    ServiceProvider.runOnMainThread(new Runnable() {
      @Override
      public final void run() {
        InstantLpVideoAd.this.loadingView.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public final void onThumbnailUpdated() {
    // Hides the loading view first and then logs the status at info level. Statuses 0 and 1 log
    // nothing, 5 logs a network code, 2, 3 and 4 map to their own codes, and anything else maps to
    // 1200. No status stops playback.
    hideLoadingView();

    int state = thumbnailView.getStatus();
    if (state == 5) {
      LogHelper.logVideoInfo(createError(1217, "Network disconnecting.").toString());
    } else if (state != 1 && state != 0) {
      final d43 error;
      if (state == 2) {
        error = createError(1206, "Failed get thumbnail URL.");
      } else if (state == 3) {
        error = createError(1218, "Failed get thumbnail Image.");
      } else if (state == 4) {
        error = createError(1214, "Failed get necessary inner data.");
      } else {
        error = createError(1200, "Unexpected problem has occurred.");
      }
      LogHelper.logVideoInfo(error.toString());
    }
  }
}
