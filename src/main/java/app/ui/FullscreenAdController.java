/*
 * Runs a fullscreen video ad screen for YJVideoAdActivity. onCreate validates the launch intent
 * and takes the shared AdSessionState and its PlayerController from ViewabilitySessionManager. It
 * then builds the thumbnail, overlay controls, banner, description and detail buttons into
 * rootLayout. onResume attaches the player's texture view, while onPause, focus loss and
 * noisy-audio broadcasts pause or mute playback. applyConfiguration matches control visibility to
 * orientation, multi-window mode and ended playback. Named ScheduledRunner tasks drive periodic
 * updates; pausePlayback and handleError cancel all four fixed tags, onDestroy the two position
 * ones, and handleError swaps the whole screen for an error view.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.g1_2;

import com.google.android.gms.internal.ads.d43;

import java.util.HashSet;
import java.util.List;

import ads.feedback.AdConfig;
import ads.feedback.ClickHandler;
import ads.feedback.MultiActionClickListener;
import app.ads.feedback.ScreenClickListener;
import ads.model.NativeAdData;
import ads.player.VideoAdManager;
import ads.tracking.VideoTracker;
import ads.vast.VastData;
import ads.vast.VastUtils;
import app.ads3.AdEventDispatcher;
import app.fullscreen.AspectRatioLayout;
import app.fullscreen.BackButtonLayout;
import app.fullscreen.DescriptionLayout;
import app.fullscreen.DescriptionUpdateTask;
import app.fullscreen.ErrorView;
import app.fullscreen.FullscreenTitleView;
import app.fullscreen.LandscapeDetailButton;
import app.fullscreen.LayoutParamsFactory;
import app.fullscreen.LoadingView2;
import app.fullscreen.MultiWindowDetailButton;
import app.fullscreen.OrientationButtonView;
import app.fullscreen.PlayButtonView;
import app.fullscreen.PortraitDetailButton;
import app.fullscreen.PortraitDetailView;
import app.fullscreen.ReplayOverlayView;
import app.fullscreen.ReplayView;
import app.fullscreen.SeekBarLayout;
import app.fullscreen.SoundNoneView;
import app.fullscreen.SoundToggleView;
import app.fullscreen.TextHolderView;
import app.fullscreen.ThumbnailImageView;
import app.fullscreen.ThumbnailImageView.ThumbnailCallback;
import app.fullscreen.VideoTextureView;
import app.cylalix.FriendlyObstruction;
import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;
import app.player.PlayerController;
import app.prefs.AdPreferences;
import app.provider.ConfigProvider;
import app.provider.LogHelper;
import app.provider.ServiceProvider;
import omid.AdSessionState;
import app.session.LayoutMetrics;
import omid.ViewabilitySessionManager;
import app.tasks.PlaybackEndRunnable;
import app.timers.DelayedRunnable;
import app.url.AspectRatio;
import app.url.InsetsPaddingListener;
import app.url.ScheduledRunner;
import app.url.ViewUtils;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.LoadingHideRunnable;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RetryScheduleRunnable;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.ReplayClickListener;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.SwitchClickListener;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;

/**
 * Receives the activity's PlayerLifecycleListener callbacks and the thumbnail view's
 * ThumbnailCallback. Most fields are public and stay null until onCreate gets far enough to build
 * them, so most helpers null-check the views they touch. showOverlay and hideOverlay do not check,
 * so their callers check overlayLayout first.
 */
public class FullscreenAdController implements PlayerLifecycleListener, ThumbnailCallback {
    /**
     * Tag of the repeating task started by scheduleRetryTimer; its value is the string "0", and
     * the isScheduled check on it keeps that task from being started twice.
     */
    public static final String mainSchedulerId = String.valueOf(0);
    /**
     * Application context, set at the start of onCreate. The views built in onCreate use the
     * activity instead, while handleError, the receiver registration and sendTrackingEvent use
     * this one.
     */
    public Context context = null;
    public PlayerController player = null;
    /**
     * These three are copied from the intent extras AD_ID, MANAGEMENT_ID and KEY_NAME in onCreate.
     * createError stamps the current adId and keyName into every error, so errors raised before an
     * extra is read carry the empty default.
     */
    public String adId = "";
    public String managementId = "";
    public String keyName = "";
    public RelativeLayout rootLayout = null;
    public RelativeLayout overlayLayout = null;
    public AspectRatioLayout videoContainer = null;
    /**
     * Viewability and progress tracker. It is reused from AdSessionState.renderer when one exists,
     * so a screen opened again for the same session keeps the same tracker object.
     */
    public VideoTracker playerObserver = null;
    /**
     * Tag for the overlay auto-hide task, set to String.valueOf(rootLayout) in onCreate so each
     * layout instance gets its own tag.
     */
    public String schedulerTag = "";
    public SeekBarLayout progressBar = null;
    public LoadingView2 interstitialView = null;
    public PlayButtonView playControl = null;
    public TextHolderView soundNoneBalloon = null;
    public ReplayView endCardView = null;
    public ReplayOverlayView landscapeEndCardView = null;
    public OrientationButtonView fullscreenButton = null;
    public LandscapeDetailButton bottomBar = null;
    public MultiWindowDetailButton detailButton = null;
    public PortraitDetailButton portraitDetailButton = null;
    public BackButtonLayout closeButton = null;
    public SoundToggleView soundButton = null;
    public SoundNoneView landscapeSoundButton = null;
    /**
     * Thumbnail image placed inside the video container; applyConfiguration and
     * updateViewVisibility make it visible only once playback has ended.
     */
    public ThumbnailImageView videoView = null;
    /**
     * The player's render target, taken from PlayerController.sink by attachTextureView.
     * pausePlayback and resumePlayback only reach the player while this view's surface is
     * available.
     */
    public VideoTextureView textureView = null;
    public AdSessionState viewData = null;
    public AudioManager audioManager = null;
    /**
     * Used only on the pre-O audio focus path, both to request and to abandon focus; the legacy
     * abandon call matches by listener, so both calls must pass this same instance.
     */
    private final AudioFocusListener audioFocusListener = new AudioFocusListener();
    /**
     * Counts rendered frames in onSurfaceTextureUpdated and stops at Long.MAX_VALUE instead of
     * wrapping to a negative value.
     */
    public long frameCount = 0;
    public OrientationWatcher orientationListener = null;
    public String adTitle;
    public String iconUrl;
    public int iconWidth;
    public int iconHeight;
    public YJVideoAdActivity activity = null;
    public VastData vastData = null;
    public String lpUrl = "";
    public String detailText = "";
    /**
     * -1 until the first onPause, then the wall-clock milliseconds of the latest pause; paused is
     * cleared again in onResume.
     */
    public long pauseTime = -1L;
    public boolean paused = false;
    public FullscreenTitleView adBannerView = null;
    public DescriptionLayout descriptionView = null;
    /**
     * Set by showEndCard and by the overlap check in applyConfiguration. While true, the banner
     * and description stay hidden in portrait, and a square layout may show the portrait detail
     * button.
     */
    public boolean detailsShown = false;
    /**
     * Shared measurements: the short and long screen sides, plus cached heights of the seek bar,
     * description, balloon and status bar, each stored the first time it reads as non-zero.
     */
    public LayoutMetrics screenSize = null;
    /**
     * Set when scheduleOverlayHide queues the auto-hide task.
     */
    public boolean retryScheduled = false;
    /**
     * True for square layouts or when the long screen side is under 900 px. It selects the smaller
     * description margins here and in setupDescription.
     */
    public boolean compactLayout = false;
    /**
     * When set, a square portrait layout recomputes detailsShown from isVideoOverlapping instead
     * of showing the overlay. Leaving multi-window then also skips attaching the layout listener.
     */
    public boolean orientationLocked = false;
    /**
     * Set in onCreate when the screen starts in multi-window mode. onMultiWindowModeChanged reads
     * it to attach a PlayerLayoutListener when that mode is left.
     */
    public boolean multiWindowActive = false;

    /**
     * View ids allocated once when the class loads and shared by every instance. The banner and
     * description are handed containerId, so the video container must carry it before they are
     * laid out.
     */
    public static final int containerId = ViewUtils.nextId();
    public static final int bannerViewId = ViewUtils.nextId();
    public static final int descriptionViewId = ViewUtils.nextId();

    /**
     * Only stores the activity; everything else is built in onCreate, so methods called before it
     * see null views and an empty adId.
     */
    public FullscreenAdController(YJVideoAdActivity activity) {
        this.activity = activity;
    }

    /**
     * Divides video width by display width and video height by display height, and picks landscape
     * when the width ratio is larger, portrait otherwise. Example: a 1920x1080 video on a
     * 1080x2340 display gives 1.78 against 0.46, so landscape; a 1080x2340 video on the same
     * display gives 1.0 against 1.0, and the tie gives portrait. UNSPECIFIED is returned when the
     * session, activity, window manager, aspect ratio or display is null.
     */
    public final int getFullscreenOrientation() {
        if (viewData == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        Activity activity = this.activity;
        if (activity == null || activity.getWindowManager() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        AspectRatio loader = viewData.loader;
        if (loader == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        int videoWidth = loader.width;
        int videoHeight = loader.height;

        Point displaySize = null;
        Activity activityContext = this.activity;
        if (activityContext != null) {
            Display display = activityContext.getWindowManager().getDefaultDisplay();
            if (display != null) {
                displaySize = new Point();
                display.getSize(displaySize);
            }
        }
        if (displaySize == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        float imageRatio = (float) videoWidth / displaySize.x;
        float screenRatio = (float) videoHeight / displaySize.y;

        return imageRatio > screenRatio ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Stores the display metrics as short and long side whatever the rotation, so a 1080x2340
     * portrait screen and a 2340x1080 landscape one both give shortSide 1080 and longSide 2340.
     * Does nothing until both context and screenSize exist, which onCreate arranges before its
     * first call.
     */
    public final void updateScreenSize() {
        if (this.context == null || this.screenSize == null) {
            return;
        }
        int width = ConfigProvider.getDisplayMetrics(this.context).widthPixels;
        int height = ConfigProvider.getDisplayMetrics(this.context).heightPixels;
        if (width < height) {
            this.screenSize.shortSide = width;
            this.screenSize.longSide = height;
        } else {
            this.screenSize.shortSide = height;
            this.screenSize.longSide = width;
        }
    }

    /**
     * Moves the player's VideoTextureView into rootLayout. detachFromParent must succeed first;
     * then this controller's surface listener is installed, the attachment listener is cleared,
     * and the view is inserted at index 0 so every other child draws above the video. Returns
     * false when the player or sink is null or the detach fails, which onResume reports as error
     * 1207.
     */
    public boolean attachTextureView() {
        PlayerController ctrl = this.player;
        if (ctrl == null) {
            return false;
        }
        VideoTextureView texView = ctrl.sink;
        if (texView == null) {
            return false;
        }
        boolean ok = texView.detachFromParent();
        if (!ok) {
            return false;
        }
        this.textureView = texView;
        texView.setSurfaceTextureListener(this.surfaceListener);
        this.textureView.setAttachmentListener(null);
        // WRAP_CONTENT on both sides (-2) and rule 13, CENTER_IN_PARENT, keep the texture view
        // centred in rootLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        this.textureView.setLayoutParams(params);
        rootLayout.addView(this.textureView, 0);
        int orientation = getFullscreenOrientation();
        this.textureView.setFullscreenOrientationType(orientation);
        return true;
    }

    // True when the controls above and below the video do not fit into the free vertical space.
    public boolean isVideoOverlapping() {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        float paddingSeekBar = resources.getDimension(R.dimen.fullscreen_seekbar_margin_bottom);
        // Each block adds a control's cached height plus its margins only when that control
        // exists. Before the control's first layout its height is still 0, so only the margin is
        // counted.
        int seekBarTotal = 0;
        if (progressBar != null) {
            measureSeekBarHeight();
            int h = screenSize.seekBarHeight;
            seekBarTotal = (int) paddingSeekBar + h;
        }

        // Uses the same compactLayout switch that setupDescription hands to the description view,
        // so the margins summed here match the chosen layout.
        int paddingDescHigh;
        if (compactLayout) {
            paddingDescHigh = R.dimen.ydn_fullscreen_description_min_margin_top;
        } else {
            paddingDescHigh = R.dimen.ydn_fullscreen_description_margin_top;
        }
        float paddingDesc1 = resources.getDimension(paddingDescHigh);
        float paddingDescBottom = resources.getDimension(R.dimen.ydn_fullscreen_description_margin_bottom);
        int descTotal = 0;
        if (descriptionView != null) {
            measureDescriptionHeight();
            descTotal = (int) (paddingDesc1 + paddingDescBottom) + screenSize.descriptionHeight;
        }

        float paddingBalloon = resources.getDimension(R.dimen.fullscreen_sound_none_balloon_margin_bottom);
        int balloonTotal = 0;
        if (soundNoneBalloon != null) {
            measureSoundBalloonHeight();
            balloonTotal = (int) paddingBalloon + screenSize.balloonHeight;
        }

        // Without a session, a default-constructed AspectRatio supplies the ratio.
        AspectRatio ratioObj = viewData != null ? viewData.loader : new AspectRatio();
        double videoRatio = ratioObj.getAspectRatio(false);

        measureStatusBarHeight();
        LayoutMetrics metrics = screenSize;
        // videoTop is the long side minus the status bar minus the short side times the ratio,
        // halved. Example: longSide 2340, status bar 80, shortSide 1080 and ratio 0.5625 give
        // (2340 - 80 - 607.5) / 2 = 826.25. The method then reports overlap only when the
        // controls' heights and margins sum to at least 826.25; equality counts as overlap.
        float videoTop = (float) ((metrics.longSide - metrics.statusBarHeight - metrics.shortSide * videoRatio) / 2.0);

        return videoTop <= seekBarTotal + descTotal + balloonTotal;
    }

    public void showOverlay() {
        overlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the details as shown and swaps the banner and description for the portrait detail
     * button; applyConfiguration keeps them that way because it reads detailsShown. None of the
     * three views is null-checked, so setupBanner, setupDescription and setupDetailButton must
     * have run first.
     */
    public void showEndCard() {
        detailsShown = true;
        adBannerView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        portraitDetailButton.setVisibility(View.VISIBLE);
    }

    /**
     * Queues DeferredRunnable under this screen's own schedulerTag with a delay of 3000 and
     * records it in retryScheduled. pausePlayback and handleError cancel only the fixed tags, so
     * they leave this task pending.
     */
    public final void scheduleOverlayHide() {
        retryScheduled = true;
        DeferredRunnable task = new DeferredRunnable(this);
        ScheduledRunner.schedule(schedulerTag, task, 3000);
    }

    /**
     * Fades the overlay from opaque to transparent over 200 ms with an accelerating curve, then
     * hides it. Nothing happens when the overlay is null or already gone, or when playback has
     * ended or is not set to play, so a paused or finished ad keeps its controls.
     */
    public void fadeOutOverlay() {
        if (overlayLayout == null || overlayLayout.getVisibility() == View.GONE
                || player == null || player.isEnded() || !player.playWhenReady) {
            return;
        }
        // Any running animation is cleared first, so an earlier fade's listener no longer acts on
        // the overlay.
        overlayLayout.clearAnimation();
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(200L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                // Playback may end between scheduling and start. Cancelling then fires
                // onAnimationEnd, whose ended check leaves the overlay visible.
                if (player != null && player.isEnded()) {
                    animation.cancel();
                }
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // Checks again because the overlay, the player or the ended state may have changed
                // during the 200 ms fade.
                if (overlayLayout == null || player == null || player.isEnded()) {
                    return;
                }
                hideOverlay();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        overlayLayout.setAnimation(anim);
    }

    public void hideOverlay() {
        overlayLayout.setVisibility(View.GONE);
    }

    /**
     * Starts the repeating task under mainSchedulerId; while it is scheduled, further calls do
     * nothing. Its period is viewData.lastState / 1000, capped at 1000: lastState 15000 gives 15,
     * 2,500,000 gives 2500 and so 1000, and values below 1000 give 0. With no player, or a
     * lastState of 0 or less, RetryScheduleRunnable is scheduled once after 100 under
     * ID_SCHEDULER_RETRY instead.
     */
    public final void scheduleRetryTimer() {
        if (ScheduledRunner.isScheduled(mainSchedulerId)) {
            return;
        }
        // A pending retry is dropped first, so the repeating task or the new retry takes its
        // place.
        if (ScheduledRunner.isScheduled("ID_SCHEDULER_RETRY")) {
            ScheduledRunner.cancelTask("ID_SCHEDULER_RETRY");
        }
        if (player != null) {
            int lastState = viewData.lastState;
            if (lastState > 0) {
                int delay1000 = lastState / 1000;
                int delay;
                if (delay1000 <= 1000) {
                    delay = delay1000;
                } else {
                    delay = 1000;
                }
                ScheduledRunner.scheduleRepeating(mainSchedulerId, new androidx.window.embedding.a_2(this), delay);
                ScheduledRunner.cancelTask("ID_SCHEDULER_RETRY");
                return;
            }
        }
        RetryScheduleRunnable delayedTask = new RetryScheduleRunnable(this);
        ScheduledRunner.schedule("ID_SCHEDULER_RETRY", delayedTask, 100);
    }

    /**
     * Follows the scheme of scheduleRetryTimer. While the repeating position task exists nothing
     * happens; without a player a one-shot e task is queued after 100, otherwise the repeating
     * task runs with period 30 and any pending retry is cancelled.
     */
    public final void scheduleFullscreenPositionUpdate() {
        if (ScheduledRunner.isScheduled("FULLSCREEN_POSITION_UPDATE_SCHEDULER_ID")) {
            return;
        }
        if (player == null) {
            ScheduledRunner.schedule("FULLSCREEN_POSITION_UPDATE_RETRY_SCHEDULER_ID",
                    new androidx.lifecycle.viewmodel.compose.e(this, 5), 100);
            return;
        }
        ScheduledRunner.scheduleRepeating("FULLSCREEN_POSITION_UPDATE_SCHEDULER_ID",
                new androidx.media3.exoplayer.e(this), 30);
        ScheduledRunner.cancelTask("FULLSCREEN_POSITION_UPDATE_RETRY_SCHEDULER_ID");
    }

    /**
     * Unmutes the player and the sound toggle. Only when the player was muted before and sendEvent
     * is set does it report trackUnmute and event 4, so repeated calls report the unmute once.
     */
    public final void restorePlayer(boolean sendEvent) {
        if (player == null) {
            return;
        }
        boolean prevMuted = player.muted;
        player.unmute();
        if (soundButton != null) {
            soundButton.setIsMute(false);
        }
        if (prevMuted && playerObserver != null && sendEvent) {
            playerObserver.trackUnmute();
            sendTrackingEvent(4, null);
        }
    }

    /**
     * Caches the description view's height in screenSize the first time it reads as non-zero, and
     * returns whether a value is cached. Before layout getHeight is 0, so the call returns false
     * and the next call tries again. This method never resets a cached value, so later height
     * changes are not picked up.
     */
    public final boolean measureDescriptionHeight() {
        if (screenSize == null || descriptionView == null) {
            return false;
        }
        if (screenSize.descriptionHeight != 0) {
            return true;
        }
        int h = descriptionView.getHeight();
        if (h != 0) {
            screenSize.descriptionHeight = h;
        }
        return screenSize.descriptionHeight != 0;
    }

    /**
     * Pushes the one value from getFullscreenOrientation to both the texture view and the video
     * container, so the two always hold the same orientation type.
     */
    public final void updateOrientationLayout() {
        int orientation = getFullscreenOrientation();
        if (textureView != null) {
            textureView.setFullscreenOrientationType(orientation);
        }
        if (videoContainer != null) {
            videoContainer.setFullscreenOrientationType(orientation);
        }
    }

    /**
     * Returns true at once when viewData.isEnabled is set, which is the non-portrait layout where
     * onCreate builds no balloon. Otherwise it caches the balloon height the same way
     * measureDescriptionHeight does.
     */
    public final boolean measureSoundBalloonHeight() {
        if (viewData != null && viewData.isEnabled) {
            return true;
        }
        if (screenSize == null || soundNoneBalloon == null) {
            return false;
        }
        if (screenSize.balloonHeight != 0) {
            return true;
        }
        int h = soundNoneBalloon.getHeight();
        if (h != 0) {
            screenSize.balloonHeight = h;
        }
        return screenSize.balloonHeight != 0;
    }

    /**
     * Hands the seek bar the player position, viewData.lastState and whether the resolved state
     * equals Player.STATE_ENDED. viewData is not checked, but onCreate takes the player from
     * viewData, so a non-null player implies a session.
     */
    public final void updateProgress() {
        if (player == null || progressBar == null) {
            return;
        }
        long position = player.position;
        long timestamp = viewData.lastState;
        boolean ended = player.resolveState() == Player.STATE_ENDED;
        progressBar.updateProgress(position, timestamp, ended);
    }

    /**
     * Same once-only caching as measureDescriptionHeight, applied to the seek bar height.
     */
    public final boolean measureSeekBarHeight() {
        if (screenSize == null || progressBar == null) {
            return false;
        }
        if (screenSize.seekBarHeight != 0) {
            return true;
        }
        int h = progressBar.getHeight();
        if (h != 0) {
            screenSize.seekBarHeight = h;
        }
        return screenSize.seekBarHeight != 0;
    }

    /**
     * Takes the top of the window's visible display frame as the status bar height. When that top
     * is 0 nothing is cached and false is returned, so a later call, such as from
     * onWindowFocusChanged, measures again.
     */
    public final boolean measureStatusBarHeight() {
        if (activity == null || screenSize == null) {
            return false;
        }
        if (screenSize.statusBarHeight != 0) {
            return true;
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int y = frame.top;
        if (y != 0) {
            screenSize.statusBarHeight = y;
        }
        return screenSize.statusBarHeight != 0;
    }

    public void onRelease() {
    }

    /**
     * Posts the loading-view task through postInterstitialShow, then logs the thumbnail status.
     * Status 0 and 1 log nothing; 5 logs 1217; 4, 3 and 2 log 1214, 1218 and 1206; any other
     * status falls back to 1200. These are info logs only and never reach handleError.
     */
    @Override
    public final void onThumbnailUpdated() {
        postInterstitialShow();
        int status = videoView.getStatus();
        if (status == 5) {
            d43 err = createError(1217, "Network disconnecting.");
            LogHelper.logVideoInfo(err.toString());
        } else if (status != 1 && status != 0) {
            int msgCode = 1200;
            String msgText = "Unexpected problem has occurred.";
            switch (status) {
                case 4:
                    msgCode = 1214;
                    msgText = "Failed get necessary inner data.";
                    break;
                case 3:
                    msgCode = 1218;
                    msgText = "Failed get thumbnail Image.";
                    break;
                case 2:
                    msgCode = 1206;
                    msgText = "Failed get thumbnail URL.";
                    break;
            }
            d43 unexpectedErr = createError(msgCode, msgText);
            LogHelper.logVideoInfo(unexpectedErr.toString());
        }
    }

    /**
     * Reapplies layout when multi-window mode changes. The seek bar gets multi-window margins only
     * for a portrait layout in multi-window, and the sound toggle asks the activity for its mode
     * rather than using the argument. applyConfiguration then redoes visibility. On leaving
     * multi-window, when the screen started in it and orientation is not locked, a
     * PlayerLayoutListener is added to the overlay's layout observer.
     */
    @Override
    public final void onMultiWindowModeChanged(boolean inMultiWindow) {
        if (progressBar != null) {
            if (inMultiWindow && isPortraitLayout()) {
                progressBar.applyMultiWindowMargins();
            } else {
                progressBar.applyDefaultMargins();
            }
        }

        if (soundButton != null) {
            if (isInMultiWindow()) {
                soundButton.layoutInstantLpSoundButton();
            } else {
                soundButton.layoutSoundButton();
            }
        }

        updateOrientationLayout();
        applyConfiguration(activity.getResources().getConfiguration());

        if (!inMultiWindow && !orientationLocked && multiWindowActive) {
            ViewTreeObserver observer = overlayLayout.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new PlayerLayoutListener(this));
        }
    }

    /**
     * Gets the AudioManager on first use. On API 26 and above with a request, focus is released
     * through that request; otherwise the legacy call keyed by audioFocusListener is used, so a
     * null request releases only focus taken with that listener. A failed release is logged as
     * 1216 and nothing more.
     */
    public final void abandonAudioFocus(AudioFocusRequest request) {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
            int result = audioManager.abandonAudioFocusRequest(request);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                d43 err = createError(1216, "Failed to abandon audio focus.");
                LogHelper.logVideoDebug(err.toString());
            }
        } else {
            AudioFocusListener focusListener = audioFocusListener;
            if (audioManager.abandonAudioFocus(focusListener) == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                d43 err = createError(1216, "Failed to abandon audio focus.");
                LogHelper.logVideoDebug(err.toString());
            }
        }
    }

    public void onReset() {
    }

    /**
     * Appends the video container to rootLayout. onCreate calls this before adding the overlay, so
     * the overlay draws above the container.
     */
    public void addVideoView() {
        rootLayout.addView(videoContainer);
    }

    /**
     * Puts the play button into the overlay. onCreate calls this before setupEndCard, so the end
     * cards are added after it and draw above it.
     */
    public void addControls() {
        overlayLayout.addView(playControl);
    }

    /**
     * Forwards an event code and optional error text to the session's AdEventDispatcher, and is
     * skipped without a context, a management id, a session or a dispatcher. Within this class
     * codes 1 to 4 go with pause, resume, mute and unmute, 6 with a finishing activity and 7 with
     * ended playback; handleError sends 8 itself with the error object.
     */
    public final void sendTrackingEvent(int event, String error) {
        if (context == null || TextUtils.isEmpty(managementId) || viewData == null) {
            return;
        }
        AdEventDispatcher eventDispatcher = viewData.eventSink;
        if (eventDispatcher == null) {
            return;
        }
        eventDispatcher.dispatch(context, event, error, false, null);
    }

    /**
     * Builds the description row under the video container. The VAST Description and Principal
     * texts count only when the primary key has exactly one value for each. With both present the
     * row holds a title of up to 3 lines above the principal text of up to 2 lines, followed by
     * the detail button. Otherwise the row holds only the detail button, aligned to the end.
     */
    public void setupDescription() {
        descriptionView = new DescriptionLayout(activity);

        String title = "";
        List<String> titleValues = vastData.getIndivValues(vastData.getPrimaryKey(), "Description");
        if (titleValues != null && titleValues.size() == 1) {
            title = titleValues.get(0);
        }

        String copyrightText = "";
        List<String> advertisers = vastData.getIndivValues(vastData.getPrimaryKey(), "Principal");
        if (advertisers != null && advertisers.size() == 1) {
            copyrightText = advertisers.get(0);
        }

        boolean hasText = !TextUtils.isEmpty(title);
        boolean hasCopyright = !TextUtils.isEmpty(copyrightText);

        TextView titleLabel;
        TextView copyrightLabel;

        // Both texts must be non-empty; a title without principal text, or the reverse, gives the
        // button-only layout.
        if (hasText && hasCopyright) {
            descriptionView.topAnchorId = containerId;
            descriptionView.compactMode = compactLayout;

            int titleId = ViewUtils.nextId();
            titleLabel = descriptionView.textView;
            titleLabel.setId(titleId);
            titleLabel.setTextColor(descriptionView.getResources().getColor(R.color.fullscreen_text_color));
            float titleTextSize = descriptionView.getResources().getDimension(R.dimen.ydn_fullscreen_description_font_size);
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            titleLabel.setMaxLines(3);
            titleLabel.setLineSpacing(descriptionView.getResources().getDimension(R.dimen.ydn_fullscreen_description_space_size), 0.0f);
            titleLabel.setGravity(Gravity.CENTER_VERTICAL);
            titleLabel.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams titleParams = LayoutParamsFactory.createWrapContentParams();
            int titlePadding;
            if (descriptionView.compactMode) {
                titlePadding = R.dimen.ydn_fullscreen_description_inner_min_margin_bottom;
            } else {
                titlePadding = R.dimen.ydn_fullscreen_description_inner_margin_bottom;
            }
            titleParams.setMargins(0, 0, 0, (int) descriptionView.getResources().getDimension(titlePadding));
            titleLabel.setLayoutParams(titleParams);

            if (!TextUtils.isEmpty(title)) {
                // Example: a 50-character title is shown here as its first 38 characters, while
                // the full title goes to the DescriptionUpdateTask posted at the end of this
                // branch.
                int maxLen = 38;
                String truncated = title;
                if (title.length() > maxLen) {
                    truncated = title.substring(0, maxLen);
                }
                titleLabel.setText(truncated);
                // INVISIBLE rather than GONE, so both labels already take their space in the
                // layout.
                titleLabel.setVisibility(View.INVISIBLE);
            }

            RelativeLayout titleContainer = descriptionView.container;
            titleContainer.addView(titleLabel);

            copyrightLabel = descriptionView.markView;
            copyrightLabel.setVisibility(View.INVISIBLE);
            copyrightLabel.setText(copyrightText);
            copyrightLabel.setTextColor(descriptionView.getResources().getColor(R.color.ydn_fullscreen_principal_text_color));
            float copyrightSize = descriptionView.getResources().getDimension(R.dimen.ydn_fullscreen_principal_font_size);
            copyrightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, copyrightSize);
            copyrightLabel.setMaxLines(2);

            copyrightLabel.setLineSpacing(descriptionView.getResources().getDimension(R.dimen.ydn_fullscreen_principal_space_size), 0.0f);
            copyrightLabel.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams copyrightParams = LayoutParamsFactory.createWrapContentParams();
            copyrightLabel.setLayoutParams(copyrightParams);
            // The params are read back and given rule 3, BELOW, against titleId, so the principal
            // text sits under the title inside the shared container.
            copyrightParams = (RelativeLayout.LayoutParams) copyrightLabel.getLayoutParams();
            copyrightParams.addRule(3, titleId);
            copyrightLabel.setLayoutParams(copyrightParams);

            titleContainer.addView(copyrightLabel);

            // MATCH_PARENT width with weight 1 lets the text column take the width left after the
            // wrap-content button added next.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            int leftMargin = (int) descriptionView.getResources().getDimension(R.dimen.ydn_fullscreen_description_left_area_margin_right);
            containerParams.setMargins(0, 0, leftMargin, 0);
            titleContainer.setLayoutParams(containerParams);
            descriptionView.addView(titleContainer);

            PortraitDetailView buttonContainer = descriptionView.helperView;
            buttonContainer.setupButton(adConfig, detailText);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonContainer.setLayoutParams(buttonParams);
            descriptionView.addView(buttonContainer);

            titleLabel.post(new DescriptionUpdateTask(descriptionView, title));
        } else {
            descriptionView.topAnchorId = containerId;

            PortraitDetailView buttonContainer = descriptionView.helperView;
            buttonContainer.setupButton(adConfig, detailText);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonContainer.setLayoutParams(buttonParams);
            descriptionView.setGravity(Gravity.END);
            descriptionView.addView(buttonContainer);
        }

        // The fixed descriptionViewId is set after the children exist and before the row joins
        // rootLayout.
        descriptionView.layoutDescription();
        descriptionView.setId(descriptionViewId);
        rootLayout.addView(descriptionView);
    }

    /**
     * Empty hook, called in onCreate just before the video container is built.
     */
    public void onLayoutReady() {
    }

    /**
     * Builds the title banner from the icon size, icon URL and ad title read in onCreate, and
     * gives it bannerViewId. It must run after those fields are filled, and it is handed
     * containerId.
     */
    public void setupBanner() {
        adBannerView = new FullscreenTitleView(activity);
        adBannerView.bindContent(iconWidth, iconHeight, containerId, adTitle, iconUrl);
        adBannerView.applyLayout();
        adBannerView.setId(bannerViewId);
        rootLayout.addView(adBannerView);
    }

    /**
     * Packs the code and message together with the current adId and keyName into a d43. Callers
     * either log its toString or pass it to handleError.
     */
    public final d43 createError(int errorCode, String errorMessage) {
        return new d43(adId, keyName, errorCode, errorMessage);
    }

    /**
     * Posts LoadingHideRunnable to the main thread when a loading view exists. onCreate builds
     * that view late, after initThumbnail, so earlier calls do nothing.
     */
    public final void postInterstitialShow() {
        if (interstitialView == null) {
            return;
        }
        LoadingHideRunnable r = new LoadingHideRunnable(this, 2);
        ServiceProvider.runOnMainThread(r);
    }

    /**
     * Tears the screen down to an error state. It clears the session's isTracking flag and reports
     * a video error to the CylaLixSession. It stops the player, cancels the four fixed scheduler
     * tags and stops the viewability observer. The content is replaced with a close button and a
     * centred ErrorView, and finally event 8 carries the error. Because onResume refuses to go on
     * while isTracking is false, a later resume reports 1210 instead of restarting playback.
     */
    public final void handleError(d43 error) {
        if (viewData != null) {
            viewData.isTracking = false;
            NativeAdData ytbData = viewData.adEvents;
            if (ytbData != null) {
                CylaLixSession session = ytbData.adSession;
                if (session != null) {
                    CylaLixHelper.sendVideoError(session);
                    LogHelper.logDebug("Viewable Controller videoError called.");
                }
            }
        }

        if (player != null && player.player != null) {
            Player exoPlayer = player.player;
            exoPlayer.stop();
        }

        ScheduledRunner.cancelTask(mainSchedulerId);
        ScheduledRunner.cancelTask("ID_SCHEDULER_RETRY");

        if (playerObserver != null) {
            playerObserver.stopViewabilityObserver();
        }

        ScheduledRunner.cancelTask("FULLSCREEN_POSITION_UPDATE_SCHEDULER_ID");
        ScheduledRunner.cancelTask("FULLSCREEN_POSITION_UPDATE_RETRY_SCHEDULER_ID");

        YJVideoAdActivity activity = this.activity;
        ErrorView errView = new ErrorView(activity);
        errView.layoutErrorView(1);
        errView.centerLayout();

        // An existing rootLayout is emptied rather than rebuilt, so every view built in onCreate,
        // the texture view included, leaves the hierarchy.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(context);
        } else {
            rootLayout.removeAllViews();
        }

        // The close button is reused when it exists and is removed from its old parent first,
        // because a view with a parent cannot be added to another group. When onCreate stopped
        // before building it, a new one gets MultiActionClickListener.
        if (closeButton == null) {
            closeButton = new BackButtonLayout(context);
            MultiActionClickListener closeAction = new MultiActionClickListener(this, 4);
            closeButton.initBackButton(closeAction);
            closeButton.applySizeLayout();
        } else {
            ViewParent buttonParent = closeButton.getParent();
            if (buttonParent != null && buttonParent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) buttonParent;
                parentGroup.removeView(closeButton);
            }
        }

        RelativeLayout fullscreenRoot = new RelativeLayout(context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        fullscreenRoot.setLayoutParams(rootParams);
        fullscreenRoot.addView(closeButton);
        fullscreenRoot.addView(errView);
        rootLayout.addView(fullscreenRoot);
        // Reinstalls rootLayout as content even if it already was, now holding only the error
        // children.
        activity.setContentView(rootLayout);

        if (context != null &&
                !TextUtils.isEmpty(managementId) &&
                viewData != null) {
            AdEventDispatcher e = viewData.eventSink;
            if (e != null) {
                e.dispatch(context, 8, null, false, error);
            }
        }
    }

    /**
     * Prepares both end cards with one ReplayClickListener, the shared detail click handler and
     * the button text. The portrait ReplayView starts visible and the landscape ReplayOverlayView
     * gone; once playback ends, applyConfiguration picks between them by orientation.
     */
    public void setupEndCard() {
        ReplayClickListener replayListener = new ReplayClickListener(this, 4);

        endCardView.addDetailViews(true, replayListener, adConfig, detailText, viewData.loader);
        landscapeEndCardView.showOverlay(true, true, replayListener, adConfig, detailText);
        endCardView.applyFullSizeLayout();
        landscapeEndCardView.layoutOverlay();

        endCardView.setVisibility(View.VISIBLE);
        landscapeEndCardView.setVisibility(View.GONE);

        overlayLayout.addView(endCardView);
        overlayLayout.addView(landscapeEndCardView);
    }

    /**
     * Ignored while the activity is finishing. Otherwise it reapplies the orientation type and
     * visibility for the new configuration, refreshes the thumbnail theme on API 29 and above, and
     * posts a b_2 task to the main thread.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        updateOrientationLayout();
        applyConfiguration(newConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && videoView != null) {
            videoView.refreshTheme();
        }
        Runnable ui = new androidx.window.area.b_2(this, 2);
        ServiceProvider.runOnMainThread(ui);
    }

    public final boolean isInMultiWindow() {
        if (activity == null) {
            return false;
        }
        return activity.isInMultiWindowMode();
    }

    /**
     * True only when a session exists and its isEnabled flag is false. onCreate uses this to build
     * the SoundNoneView and balloon pair instead of the SoundToggleView.
     */
    public final boolean isPortraitLayout() {
        return viewData == null ? false : !viewData.isEnabled;
    }

    /**
     * True for any portrait layout; otherwise true when the session's aspect ratio has equal width
     * and height, such as 720x720. False without a session.
     */
    public final boolean isSquareLayout() {
        if (isPortraitLayout()) {
            return true;
        }
        if (viewData == null) {
            return false;
        }
        AspectRatio vr = viewData.loader;
        return vr.height == vr.width;
    }

    /**
     * Validates the launch, then builds the screen. Failures on the intent, KEY_NAME,
     * MANAGEMENT_ID or the session pass a blank code-0 error to handleError after logging the
     * specific one; later failures pass their own error. The session's tracker is reused or
     * created, the VAST fields are read, and the view tree is built only when all of them pass.
     */
    @Override
    public final void onCreate() {
        YJVideoAdActivity activity = this.activity;
        this.context = activity.getApplicationContext();
        Intent intent = activity.getIntent();
        // Stays empty when no VAST icon resource qualifies below, and iconUrl then holds the empty
        // string.
        String imageUrl = "";
        if (intent == null) {
            d43 err = createError(1211, "Failed get Intent Data");
            LogHelper.logVideoError(err.toString());
            handleError(createError(0, ""));
            return;
        }

        String name = intent.getStringExtra("KEY_NAME");
        this.keyName = name;
        if (TextUtils.isEmpty(name)) {
            d43 nameErr = createError(1212, "KeyName is not set, please start activity via startActivity method.");
            LogHelper.logVideoError(nameErr.toString());
            handleError(createError(0, ""));
            return;
        }

        String managementId = intent.getStringExtra("MANAGEMENT_ID");
        this.managementId = managementId;
        if (TextUtils.isEmpty(managementId)) {
            d43 mgmtErr = createError(1213, "managementId is not set, please start activity via startActivity method.");
            LogHelper.logVideoError(mgmtErr.toString());
            handleError(createError(0, ""));
            return;
        }

        // The session is looked up by management id in the ViewabilitySessionManager singleton;
        // this one AdSessionState supplies the player, the VAST data and any existing tracker.
        this.viewData = ViewabilitySessionManager.getInstance().getSession(managementId);
        if (this.viewData == null) {
            d43 e3 = createError(1214, "YJVideoViewData is null.");
            LogHelper.logVideoError(e3.toString());
            handleError(createError(0, ""));
            return;
        }

        String adId = intent.getStringExtra("AD_ID");
        this.adId = adId;
        if (TextUtils.isEmpty(adId)) {
            d43 noIdErr = createError(1201, "AdId is not set, please start activity via startActivity method.");
            LogHelper.logVideoError(noIdErr.toString());
            handleError(noIdErr);
            return;
        }

        // requestWindowFeature has to come before setContentView, which this method calls only at
        // the end of a successful build.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Context ctx = this.context;
        // The orientation watcher is created here but enabled only in onResume, and only when
        // system auto-rotate is on.
        this.orientationListener = new OrientationWatcher(this, ctx);
        if (this.screenSize == null) {
            this.screenSize = new LayoutMetrics();
        }
        updateScreenSize();
        this.rootLayout = new RelativeLayout(this.context);
        int layoutId = ViewUtils.nextId();
        // The tag comes from the layout object's toString, so it differs for each screen instance.
        this.schedulerTag = String.valueOf(this.rootLayout);
        this.rootLayout.setId(layoutId);

        AdSessionState sessionState = this.viewData;
        PlayerController ctrl = sessionState.viewState;
        this.player = ctrl;
        if (ctrl == null) {
            d43 ctrlErr = createError(1202, "Player is null onCreate.");
            LogHelper.logVideoError(ctrlErr.toString());
            handleError(ctrlErr);
            return;
        }
        // The activity becomes the player's callback. Pause and seek calls elsewhere clear it for
        // the duration of the call and then set it back to this activity.
        ctrl.callback = activity;

        VastData loadedVast = sessionState.displayInfo;
        this.vastData = loadedVast;
        // Marks the session as not hidden on entry; focus loss, onPause and the noisy-audio
        // receiver set it back to true.
        sessionState.isHidden = false;
        if (loadedVast == null) {
            d43 noDataErr = createError(1204, "VastData is null.");
            LogHelper.logVideoError(noDataErr.toString());
            handleError(noDataErr);
            return;
        }

        // After the checks above, only a null context can make this guard fail, in which case the
        // method ends with error 1205.
        if (context != null && !TextUtils.isEmpty(this.managementId) && viewData != null && player != null) {
            // A tracker already held by this instance stops observing before it is replaced.
            VideoTracker t2 = playerObserver;
            if (t2 != null) {
                t2.stopViewabilityObserver();
            }
            AdSessionState t3 = viewData;
            VideoTracker existingTracker = t3.renderer;
            // With no tracker on the session, one is built from the string set stored in
            // preferences under the session's key, given the session's signature as bitrate, and
            // stored on the session for reuse.
            if (existingTracker == null) {
                Context ctx2 = context;
                String mgmtId = this.managementId;
                String sessionKey = t3.sessionKey;
                HashSet quartiles = AdPreferences.getStringSet(AdPreferences.getPreferences(ctx2, 1), sessionKey);
                VideoTracker tracker = new VideoTracker(ctx2, loadedVast, mgmtId, quartiles);
                AdSessionState t4 = viewData;
                tracker.bitrate = t4.signature;
                playerObserver = tracker;
                t4.renderer = tracker;
            } else {
                playerObserver = existingTracker;
            }
            PlayerController p = player;
            // When playback has already advanced, the tracker is seeded with the current percent
            // and position. A NullPointerException from computePercent becomes error 1200.
            if (p.position > 0) {
                try {
                    VideoTracker vt = playerObserver;
                    int pct = p.computePercent(viewData.lastState);
                    long timestamp = player.position;
                    vt.lastPosition = pct;
                    vt.lastTimestamp = timestamp;
                } catch (NullPointerException e) {
                    d43 posErr = createError(1200, "Failed get Percentage Information.");
                    LogHelper.logVideoError(posErr.toString());
                    handleError(posErr);
                    return;
                }
            }
            // Resolved state 1 sets tapMode on the tracker before it starts observing.
            if (player.resolveState() == 1) {
                playerObserver.tapMode = true;
            }
            g1_2 obsListener = new g1_2(this);
            playerObserver.startViewabilityObserver(obsListener);
            String clickLink = VastUtils.getClickThrough(vastData);
            this.lpUrl = clickLink;
            // A missing click-through URL ends setup with 1206, before any views exist.
            if (TextUtils.isEmpty(clickLink)) {
                d43 lpErr = createError(1206, "LP URL is null.");
                LogHelper.logVideoError(lpErr.toString());
                handleError(lpErr);
                return;
            }

            VastData vd6 = vastData;
            if (vd6 == null) {
                d43 noVastErr = createError(1206, "VastData is null.");
                LogHelper.logVideoDebug(noVastErr.toString());
            } else {
                String btnText = VastUtils.getButtonText(vd6);
                this.detailText = btnText;
                if (TextUtils.isEmpty(btnText)) {
                    String fallback = activity.getResources().getText(R.string.player_show_detail).toString();
                    this.detailText = fallback;
                }
                // containerTag is filled from the VAST static image only while it is still empty,
                // so a value set earlier is kept.
                if (TextUtils.isEmpty(viewData.containerTag)) {
                    viewData.containerTag = VastUtils.getStaticImage(vastData);
                }

                VastData vd7 = vastData;
                List<String> titleList = vd7.getIndivValues(vd7.getPrimaryKey(), "AdTitle");
                String title;
                if (titleList != null && titleList.size() == 1) {
                    title = titleList.get(0);
                } else {
                    title = "";
                }
                adTitle = title;

                String resourcePath = vastData.getPrimaryKey();
                // Only StaticResource entries of type image/jpeg under the primary key are
                // candidates for the icon.
                List<VastData.VastIndivData> resList = vastData.getMatchingIndivData(resourcePath, "StaticResource", "image/jpeg");
                if (resList != null) {
                    // The first http(s) icon resource wins.
                    for (VastData.VastIndivData entry : resList) {
                        String attrName = entry.mName;
                        if (TextUtils.isEmpty(attrName)) {
                            attrName = null;
                        }
                        if (TextUtils.equals(attrName, "Icon")) {
                            String url = entry.getValue();
                            boolean isHttp = URLUtil.isHttpUrl(url);
                            if (isHttp || URLUtil.isHttpsUrl(entry.getValue())) {
                                imageUrl = entry.getValue();
                                break;
                            }
                        }
                    }
                }
                iconUrl = imageUrl;

                // Icon width and height default to 40 when the attribute is absent or has more
                // than one value, and become -1 when it does not parse. Either -1 stops setup.
                // Example: width "64" with no height gives a 64x40 icon; width "abc" logs the
                // illegal width and ends in the shared VAST error.
                int height = 40;
                int width;
                VastData vd9 = vastData;
                List<String> widthAttr = vd9.getAttributeValues(vd9.getPrimaryKey(), "Icon", "width");
                if (widthAttr != null && widthAttr.size() == 1) {
                    try {
                        width = Integer.parseInt(widthAttr.get(0));
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                        width = -1;
                    }
                } else {
                    width = 40;
                }
                iconWidth = width;
                if (width == -1) {
                    d43 widthErr = createError(1206, "Icon Width is illegal value.");
                    LogHelper.logVideoDebug(widthErr.toString());
                } else {
                    VastData vd10 = vastData;
                    List<String> heightAttr = vd10.getAttributeValues(vd10.getPrimaryKey(), "Icon", "height");
                    if (heightAttr != null && heightAttr.size() == 1) {
                        try {
                            height = Integer.parseInt(heightAttr.get(0));
                        } catch (NumberFormatException e3) {
                            e3.printStackTrace();
                            height = -1;
                        }
                    }
                    iconHeight = height;

                    // Views are built only from here on. The order of additions below fixes
                    // drawing order and creates the ids that later children anchor to.
                    if (height != -1) {
                        onLayoutReady();
                        videoContainer = new AspectRatioLayout(activity, false);
                        videoContainer.aspectRatio = viewData.loader;
                        videoView = new ThumbnailImageView(activity);
                        videoView.setCallback(this);
                        videoContainer.setId(containerId);

                        if (videoView != null && viewData != null) {
                            if (interstitialView != null) {
                                ServiceProvider.runOnMainThread(new com.mapbox.maps.t_2(this, 3));
                            }
                            videoView.initThumbnail(viewData);
                        }

                        videoContainer.addView(videoView);
                        addVideoView();
                        // The decor view is painted black, so any area the video does not cover
                        // shows black.
                        activity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);

                        View decorView = activity.getWindow().getDecorView();
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 35) {
                            ViewCompat.setOnApplyWindowInsetsListener(decorView, new InsetsPaddingListener(true));
                        }

                        overlayLayout = new RelativeLayout(activity);
                        overlayLayout.setId(0);
                        ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        overlayLayout.setLayoutParams(overlayParams);

                        progressBar = new SeekBarLayout(activity);
                        closeButton = new BackButtonLayout(activity);
                        playControl = new PlayButtonView(activity);
                        endCardView = new ReplayView(activity);
                        landscapeEndCardView = new ReplayOverlayView(activity);
                        fullscreenButton = new OrientationButtonView(activity);

                        // Portrait layouts get the SoundNoneView and its balloon, other layouts
                        // the SoundToggleView, so after this exactly one of landscapeSoundButton
                        // and soundButton is non-null.
                        if (isPortraitLayout()) {
                            landscapeSoundButton = new SoundNoneView(activity);
                            TextHolderView balloon = new TextHolderView(activity);
                            balloon.anchorId = 0;
                            balloon.hostContext = activity;
                            balloon.label = new TextView(activity);
                            soundNoneBalloon = balloon;
                        } else {
                            soundButton = new SoundToggleView(activity);
                        }

                        // The play button must be in the overlay before setupEndCard adds the end
                        // cards, which then draw above it.
                        SwitchClickListener playAction = new SwitchClickListener(this, 2);
                        playControl.initView(playAction);
                        playControl.layoutPlayButton();
                        addControls();
                        setupEndCard();

                        // The fullscreen toggle's image is centred (rule 13) in its container. Its
                        // id, orientBtnId, is the anchor the sound button lays out against, so it
                        // has to be added first.
                        OrientationButtonView orientButton = fullscreenButton;
                        ClickHandler orientationAction = new ClickHandler(this, 2);
                        Context buttonContext = orientButton.getContext();
                        orientButton.button = new ImageView(buttonContext);
                        orientButton.button.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
                        ImageView orientImage = orientButton.button;
                        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
                        orientImage.setScaleType(scaleType);
                        orientButton.button.setAdjustViewBounds(true);
                        orientButton.button.setImageResource(R.drawable.icon_fullscreen);
                        RelativeLayout.LayoutParams orientParams = (RelativeLayout.LayoutParams) orientButton.button.getLayoutParams();
                        orientParams.addRule(13);
                        orientButton.button.setLayoutParams(orientParams);
                        orientButton.setOnClickListener(orientationAction);
                        orientButton.addView(orientButton.button);
                        fullscreenButton.layoutButton();
                        int orientBtnId = ViewUtils.nextId();
                        fullscreenButton.setId(orientBtnId);
                        overlayLayout.addView(fullscreenButton);

                        // anchorId goes to whichever sound button is built and then anchors the
                        // seek bar, and seekBarId in turn anchors the balloon, so these three must
                        // be created in this order.
                        int anchorId = ViewUtils.nextId();
                        if (isPortraitLayout()) {
                            SoundNoneView soundNone = landscapeSoundButton;
                            soundNone.anchorId = orientBtnId;
                            ImageView soundNoneImage = soundNone.imageView;
                            int imageId = SoundNoneView.imageId;
                            soundNoneImage.setId(imageId);
                            soundNoneImage.setImageResource(R.drawable.icon_sound_none_fullscreen);
                            soundNoneImage.setScaleType(scaleType);
                            soundNoneImage.setAdjustViewBounds(true);
                            int imageWidth = (int) soundNone.getResources().getDimension(R.dimen.fullscreen_sound_none_image_width);
                            int imageHeight = (int) soundNone.getResources().getDimension(R.dimen.fullscreen_sound_none_image_height);
                            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            soundNoneImage.setLayoutParams(imageParams);
                            soundNone.addView(soundNoneImage);
                            TextView soundNoneLabel = soundNone.textView;
                            soundNoneLabel.setText(soundNone.getResources().getString(R.string.sound_none_text_landscape));
                            soundNoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    soundNone.getResources().getDimension(R.dimen.fullscreen_sound_none_icon_text_size));
                            soundNoneLabel.setTextColor(soundNone.getResources().getColor(R.color.sound_none_text_color));
                            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
                            labelParams.addRule(RelativeLayout.RIGHT_OF, imageId);
                            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            labelParams.setMargins((int) soundNone.getResources()
                                    .getDimension(R.dimen.fullscreen_sound_none_image_text_horizontal_spacing), 0, 0, 0);
                            soundNoneLabel.setLayoutParams(labelParams);
                            soundNone.addView(soundNoneLabel);
                            soundNone.updateVisibility();
                            SoundNoneView soundNoneButton = landscapeSoundButton;
                            int buttonHeight = (int) soundNoneButton.getResources().getDimension(R.dimen.fullscreen_sound_button_height);
                            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, buttonHeight);
                            // Sits LEFT_OF the fullscreen toggle and on the parent's bottom edge,
                            // with the sound-button bottom margin.
                            buttonParams.addRule(RelativeLayout.LEFT_OF, soundNoneButton.anchorId);
                            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            buttonParams.setMargins(0, 0, 0,
                                    (int) soundNoneButton.getResources().getDimension(R.dimen.fullscreen_sound_button_margin_bottom));
                            soundNoneButton.setLayoutParams(buttonParams);
                            soundNoneButton.setBackground(ViewUtils.getDrawableOrNull(soundNoneButton.getContext(), R.drawable.sound_button_background));
                            soundNoneButton.setPadding((int) soundNoneButton.getResources()
                                    .getDimension(R.dimen.fullscreen_sound_none_image_padding_left), 0,
                                    (int) soundNoneButton.getResources()
                                    .getDimension(R.dimen.fullscreen_sound_none_image_padding_right), 0);
                            landscapeSoundButton.setId(anchorId);
                            overlayLayout.addView(landscapeSoundButton);
                        } else {
                            // The toggle's layout is chosen by multi-window state, matching what
                            // onMultiWindowModeChanged does later.
                            MuteClickListener muteAction = new MuteClickListener(this);
                            SoundToggleView toggle = soundButton;
                            toggle.anchorId = orientBtnId;
                            ImageView toggleImage = toggle.soundImage;
                            toggleImage.setScaleType(scaleType);
                            toggleImage.setAdjustViewBounds(true);
                            int imageSize = (int) toggle.getResources().getDimension(R.dimen.fullscreen_sound_image_size);
                            RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
                            toggleParams.addRule(13);
                            toggleImage.setLayoutParams(toggleParams);
                            toggle.addView(toggleImage);
                            toggle.setOnClickListener(muteAction);
                            if (isInMultiWindow()) {
                                soundButton.layoutInstantLpSoundButton();
                            } else {
                                soundButton.layoutSoundButton();
                            }
                            soundButton.setId(anchorId);
                            overlayLayout.addView(soundButton);
                        }

                        progressBar.layoutSeekBar(anchorId);
                        int seekBarId = ViewUtils.nextId();
                        progressBar.setId(seekBarId);
                        overlayLayout.addView(progressBar);

                        // The balloon is right-aligned and sits ABOVE the seek bar. Its bottom
                        // margin is the same dimension that isVideoOverlapping adds for it.
                        if (isPortraitLayout()) {
                            TextHolderView balloon = soundNoneBalloon;
                            balloon.anchorId = seekBarId;
                            TextView balloonLabel = balloon.label;
                            balloonLabel.setText(balloon.getResources().getString(R.string.sound_none_text_portrait));
                            balloonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    balloon.getResources().getDimension(R.dimen.fullscreen_sound_none_balloon_text_size));
                            balloonLabel.setTextColor(balloon.getResources().getColor(R.color.sound_none_text_color));
                            int paddingVertical = (int) balloon.getResources()
                                    .getDimension(R.dimen.fullscreen_sound_none_balloon_padding_vertical);
                            int paddingHorizontal = (int) balloon.getResources()
                                    .getDimension(R.dimen.fullscreen_sound_none_balloon_padding_horizontal);
                            balloonLabel.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                            balloon.addView(balloonLabel);
                            TextHolderView balloonView = soundNoneBalloon;
                            RelativeLayout.LayoutParams balloonParams = new RelativeLayout.LayoutParams(-2, -2);
                            balloonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            balloonParams.addRule(RelativeLayout.ABOVE, balloonView.anchorId);
                            balloonParams.setMargins(0, 0,
                                    (int) balloonView.getResources()
                                    .getDimension(R.dimen.fullscreen_sound_none_balloon_margin_right),
                                    (int) balloonView.getResources()
                                    .getDimension(R.dimen.fullscreen_sound_none_balloon_margin_bottom));
                            balloonView.setLayoutParams(balloonParams);
                            balloonView.setBackground(ViewUtils.getDrawableOrNull(balloonView.hostContext, R.drawable.sound_none_balloon_background));
                            overlayLayout.addView(soundNoneBalloon);
                        }

                        // The close button's click goes to an h task built on this controller.
                        closeButton.initBackButton(new com.google.android.material.search.h(this, 2));
                        closeButton.applySizeLayout();
                        overlayLayout.addView(closeButton);
                        // A tap anywhere on rootLayout reaches ScreenClickListener. The overlay is
                        // added after the video container, so it draws above it.
                        ScreenClickListener tapAction = new ScreenClickListener(this, 3);
                        rootLayout.setOnClickListener(tapAction);
                        rootLayout.addView(overlayLayout);

                        // The landscape detail bar and the multi-window detail button both start
                        // GONE; applyConfiguration decides which one shows.
                        LandscapeDetailButton landscapeButton = bottomBar = new LandscapeDetailButton(activity);
                        landscapeButton.setupButton(adConfig, detailText);
                        bottomBar.applyButtonLayout();
                        rootLayout.addView(bottomBar);
                        bottomBar.setVisibility(View.GONE);

                        MultiWindowDetailButton multiButton = new MultiWindowDetailButton(activity);
                        multiButton.resources = null;
                        multiButton.maskImage = null;
                        Resources resources = multiButton.getResources();
                        multiButton.resources = resources;
                        detailButton = multiButton;
                        String buttonText = detailText;
                        multiButton.label = new TextView(multiButton.getContext());
                        multiButton.label.setTextColor(resources.getColor(R.color.detail_text));
                        multiButton.label.setText(buttonText);
                        multiButton.label.setGravity(Gravity.CENTER);
                        // setTextSize with a plain number uses sp, so the integer resource is read
                        // as a size in sp.
                        multiButton.label.setTextSize(resources.getInteger(R.integer.fullscreen_detail_portrait_text_size));
                        multiButton.setOnClickListener(adConfig);
                        multiButton.label.setSingleLine();
                        multiButton.label.setMinWidth((int) resources.getDimension(R.dimen.fullscreen_detail_landscape_button_horizontal_min));
                        multiButton.label.setMinHeight((int) resources.getDimension(R.dimen.fullscreen_detail_landscape_button_vertical_min));
                        int paddingTopBottom = (int) multiButton.getResources()
                                .getDimension(R.dimen.fullscreen_detail_landscape_button_padding_top_bottom);
                        int paddingLeftRight = (int) multiButton.getResources()
                                .getDimension(R.dimen.fullscreen_detail_landscape_button_padding_left_right);
                        multiButton.label.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                        int labelId = ViewUtils.nextId();
                        multiButton.label.setId(labelId);
                        multiButton.addView(multiButton.label);
                        multiButton.maskImage = new ImageView(multiButton.getContext());
                        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(-2, -2);
                        // The mask image is pinned to all four edges of the label and mirrors the
                        // parent's drawable state, so it covers the label exactly and follows the
                        // button's pressed state.
                        maskParams.addRule(RelativeLayout.ALIGN_LEFT, labelId);
                        maskParams.addRule(RelativeLayout.ALIGN_RIGHT, labelId);
                        maskParams.addRule(RelativeLayout.ALIGN_BOTTOM, labelId);
                        maskParams.addRule(RelativeLayout.ALIGN_TOP, labelId);
                        multiButton.maskImage.setLayoutParams(maskParams);
                        multiButton.maskImage.setImageResource(R.drawable.detail_button_mask);
                        multiButton.maskImage.setDuplicateParentStateEnabled(true);
                        multiButton.addView(multiButton.maskImage);
                        multiButton.setBackground(ViewUtils.getDrawableOrNull(multiButton.getContext(), R.drawable.detail_landscape_button));
                        detailButton.applyButtonMargins();
                        rootLayout.addView(detailButton);
                        detailButton.setVisibility(View.GONE);

                        // The loading view is added after the controls built so far, so it draws
                        // over them, and it starts GONE.
                        interstitialView = new LoadingView2(activity);
                        interstitialView.layoutLoading();
                        interstitialView.setVisibility(View.GONE);
                        rootLayout.addView(interstitialView);

                        // When the ad has a viewability session, it is resumed against rootLayout
                        // before the content is installed; otherwise the skip is only logged.
                        NativeAdData adData = viewData.adEvents;
                        CylaLixSession session;
                        if (adData != null && (session = adData.adSession) != null) {
                            CylaLixHelper.resumeSession(session, rootLayout);
                            LogHelper.logDebug("Viewable Controller resume called.");
                        } else {
                            LogHelper.logDebug("Viewable Controller resume skipped due to null YJNativeAdData or null Viewable Session.");
                        }
                        activity.setContentView(rootLayout);

                        BroadcastReceiver receiver = this.audioNoisyReceiver;
                        // From API 33, registration goes through the t_2.c helper; below that
                        // registerReceiver is called directly. Either way onDestroy unregisters
                        // from the application context.
                        if (sdkInt >= 33) {
                            androidx.compose.ui.graphics.t_2.c(context, receiver,
                                    new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                        } else {
                            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                        }

                        // Same margin choice as onMultiWindowModeChanged, applied once for the
                        // starting state.
                        if (progressBar != null) {
                            if (isInMultiWindow() && isPortraitLayout()) {
                                progressBar.applyMultiWindowMargins();
                            } else {
                                progressBar.applyDefaultMargins();
                            }
                        }
                        updateOrientationLayout();
                        // This first pass runs before the banner and description exist, so they
                        // keep their defaults until the second applyConfiguration call below.
                        applyConfiguration(activity.getResources().getConfiguration());
                        setupBanner();
                        if (screenSize == null) {
                            screenSize = new LayoutMetrics();
                            updateScreenSize();
                        }
                        // Example: a 720x720 aspect ratio, or a screen whose long side is 854 px,
                        // sets compact mode. A 1080x2340 screen with a non-square video in a
                        // non-portrait layout leaves it off.
                        if (isSquareLayout()) {
                            compactLayout = true;
                        } else if (screenSize.longSide < 900) {
                            compactLayout = true;
                        }
                        // Sets the starting overlay state. In multi-window the overlay is hidden
                        // and multiWindowActive is recorded. A square layout gets a
                        // PlayerLayoutListener and is hidden only in landscape. Any other layout
                        // is hidden.
                        if (isInMultiWindow()) {
                            hideOverlay();
                            multiWindowActive = true;
                        } else if (isSquareLayout()) {
                            ViewTreeObserver observer = overlayLayout.getViewTreeObserver();
                            observer.addOnGlobalLayoutListener(new PlayerLayoutListener(this));
                            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                hideOverlay();
                            }
                        } else {
                            hideOverlay();
                        }
                        // The description and portrait detail button come after the banner, and
                        // applyConfiguration runs again so these new views get visibility for the
                        // current configuration.
                        setupDescription();
                        setupDetailButton();
                        applyConfiguration(activity.getResources().getConfiguration());
                        BackPressCallback backCallback = new BackPressCallback(this);
                        activity.getOnBackPressedDispatcher().addCallback(backCallback);
                        return;
                    }
                    d43 heightErr = createError(1206, "Icon Height is illegal value.");
                    LogHelper.logVideoDebug(heightErr.toString());
                }
            }
            // Reached when the VAST data is null or the icon width or height is -1; all of these
            // end in this shared error.
            d43 vastErr = createError(1206, "Failed get necessary vast data.");
            LogHelper.logVideoError(vastErr.toString());
            handleError(vastErr);
            return;
        }
        // Reached only when context was null at the tracker guard.
        d43 observerErr = createError(1205, "Failed to start a playerObserver.");
        LogHelper.logVideoError(observerErr.toString());
        handleError(observerErr);
    }

    /**
     * Drops the thumbnail bitmap and drawable, cancels the two position tasks and unregisters the
     * noisy-audio receiver. unregisterReceiver throws IllegalArgumentException for a receiver that
     * was never registered, as after an early return in onCreate; that case is logged as 1215.
     */
    @Override
    public final void onDestroy() {
        if (videoView != null) {
            videoView.setImageBitmap(null);
            videoView.setImageDrawable(null);
        }
        ScheduledRunner.cancelTask("FULLSCREEN_POSITION_UPDATE_SCHEDULER_ID");
        ScheduledRunner.cancelTask("FULLSCREEN_POSITION_UPDATE_RETRY_SCHEDULER_ID");
        try {
            Context ctx = context;
            BroadcastReceiver receiver = audioNoisyReceiver;
            ctx.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            String errMsg = "Tried to unregister invalid broadcastReceiver.  IllegalArgumentException=" + e.getMessage();
            d43 err = createError(1215, errMsg);
            LogHelper.logVideoInfo(err.toString());
        }
    }

    /**
     * Records the pause and turns off orientation tracking. When VideoAdManager is disabled,
     * pausePlayer mutes the player and reports the mute only if the activity is finishing. When
     * finishing, the retry tasks are cancelled, exit-fullscreen is tracked, the session flags are
     * reset, the viewability session is resumed on the inline ad view, and event 6 is sent. When
     * not finishing but playing, playback pauses with the callback detached and the session is
     * marked hidden.
     */
    @Override
    public final void onPause() {
        paused = true;
        pauseTime = System.currentTimeMillis();
        YJVideoAdActivity activity = this.activity;
        if (activity == null || player == null) {
            return;
        }
        OrientationEventListener l = orientationListener;
        if (l != null) {
            l.disable();
        }
        boolean adEnabled = VideoAdManager.isEnabled();
        if (!adEnabled) {
            boolean finishing = activity.isFinishing();
            pausePlayer(finishing);
        }
        pauseTime = System.currentTimeMillis();
        if (activity.isFinishing()) {
            ScheduledRunner.cancelTask(mainSchedulerId);
            ScheduledRunner.cancelTask("ID_SCHEDULER_RETRY");
            VideoTracker tracker = playerObserver;
            if (tracker != null) {
                tracker.trackExitFullscreen();
            }
            AdSessionState sessionData = this.viewData;
            if (sessionData != null) {
                sessionData.isFinished = false;
                sessionData.isPaused = false;
                // isReady takes the session's current isStarted value.
                sessionData.isReady = sessionData.isStarted;
                NativeAdData yjNatAdData = sessionData.adEvents;
                if (yjNatAdData != null) {
                    CylaLixSession viewSession = yjNatAdData.adSession;
                    if (viewSession != null) {
                        CylaLixHelper.resumeSession(viewSession, yjNatAdData.adView,
                                yjNatAdData.friendlyObstructions.toArray(new FriendlyObstruction[0]));
                        LogHelper.logDebug("Viewable Controller resume called.");
                    } else {
                        String msg1 = "Viewable Controller resume skipped due to null YJNativeAdData or null Viewable Session.";
                        LogHelper.logDebug(msg1);
                    }
                } else {
                    String msg2 = "Viewable Controller resume skipped due to null YJNativeAdData or null Viewable Session.";
                    LogHelper.logDebug(msg2);
                }
            } else {
                String msg3 = "Viewable Controller resume failed to due to null YJVideoAdViewData.";
                LogHelper.logDebug(msg3);
            }
            sendTrackingEvent(6, null);
        }
        boolean isPlaying = player.playWhenReady;
        if (isPlaying && !activity.isFinishing()) {
            player.callback = null;
            pausePlayback();
            if (viewData != null) {
                viewData.isHidden = true;
            }
            player.callback = activity;
        }
    }

    /**
     * States 0 and 2 post a t_2 task when a loading view exists. State 3 posts the loading-view
     * task and refreshes the seek bar. State 4 pauses with the callback detached, runs
     * onPlaybackEnded and sends event 7. Every state, unlisted ones too, is then passed on to the
     * tracker.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (state) {
            case 0:
            case 2:
                if (interstitialView != null) {
                    com.mapbox.maps.t_2 task = new com.mapbox.maps.t_2(this, 3);
                    ServiceProvider.runOnMainThread(task);
                }
                break;
            case 3:
                postInterstitialShow();
                updateProgress();
                break;
            case 4:
                PlayerController p = player;
                if (p != null) {
                    YJVideoAdActivity act = activity;
                    if (act != null) {
                        p.callback = null;
                        p.pause();
                        player.callback = act;
                    }
                }
                onPlaybackEnded();
                sendTrackingEvent(7, null);
                break;
        }
        VideoTracker tracker = playerObserver;
        if (tracker != null) {
            tracker.onPlaybackStateChanged(state);
        }
    }

    /**
     * Any player error becomes 1203 with the exception message, is logged with the exception, and
     * tears the screen down through handleError.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        d43 err = createError(1203, "Problem occurs in Player. ExoPlaybackException=" + error.getMessage());
        LogHelper.logVideoErrorWithException(err.toString(), error);
        handleError(err);
    }

    /**
     * Reads the auto-rotate system setting, which stays 0 when the setting is absent, and enables
     * the orientation listener only for 1. It stops with 1210 when the session no longer tracks,
     * as after handleError, then moves the texture view in and posts ResumeRunnable. It returns
     * without an error when the activity is null or finishing or there is no session.
     */
    @Override
    public final void onResume() {
        int autoRotation = 0;
        paused = false;
        YJVideoAdActivity activity = this.activity;
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (viewData == null) return;

        try {
            autoRotation = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        OrientationEventListener listener = orientationListener;
        if (listener != null && autoRotation == 1) {
            listener.enable();
        }
        if (viewData != null && !viewData.isTracking) {
            d43 noSessionErr = createError(1210, "Failed onResume because isValid is false.");
            LogHelper.logVideoError(noSessionErr.toString());
            handleError(noSessionErr);
            return;
        }
        boolean ok = attachTextureView();
        if (!ok) {
            d43 textureErr = createError(1207, "Failed to setup a textureView.");
            LogHelper.logVideoError(textureErr.toString());
            handleError(textureErr);
            return;
        }
        ResumeRunnable resumeTask = new ResumeRunnable(this);
        ServiceProvider.runOnMainThread(resumeTask);
    }

    /**
     * On focus loss it pauses if playing, or posts DelayedRunnable after 100 ms if ended, then
     * marks the session hidden and shows the overlay. On focus gain, when other audio plays at a
     * non-zero music volume, it requests AUDIOFOCUS_GAIN and releases it at once if granted. The
     * current focus holder then receives a focus loss, and this screen holds no focus afterwards.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (player == null) {
            return;
        }
        Activity activity = this.activity;
        if (activity != null && activity.isFinishing()) {
            return;
        }
        measureStatusBarHeight();
        if (!hasFocus) {
            PlayerController ctrl = player;
            boolean isPlaying = ctrl.playWhenReady;
            if (isPlaying) {
                pausePlayback();
            } else {
                boolean isEnded = ctrl.isEnded();
                if (isEnded) {
                    DelayedRunnable runnable = new DelayedRunnable(this, 1);
                    new Handler().postDelayed(runnable, 100L);
                }
            }
            AdSessionState state = viewData;
            if (state != null) {
                state.isHidden = true;
            }
            View overlay = overlayLayout;
            if (overlay != null) {
                showOverlay();
            }
        } else {
            if (audioManager == null) {
                audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager.isMusicActive()) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AudioAttributes.Builder builder = new AudioAttributes.Builder();
                        builder.setUsage(AudioAttributes.USAGE_MEDIA);
                        builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                        AudioAttributes attrs = builder.build();
                        AudioFocusRequest.Builder requestBuilder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                        requestBuilder.setAudioAttributes(attrs);
                        AudioFocusRequest request = requestBuilder.build();
                        int result = audioManager.requestAudioFocus(request);
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            abandonAudioFocus(request);
                        }
                    } else {
                        AudioFocusListener listener = audioFocusListener;
                        int result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            abandonAudioFocus(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets every control's visibility from three inputs: portrait or not, whether playback has
     * ended, and multi-window mode. Portrait clears window flag 1024 (FLAG_FULLSCREEN) and any
     * other orientation adds it. Ended playback shows that orientation's end card and the overlay.
     * Otherwise the play button shows with the detail control for the mode. The session's
     * isFinished and isPaused become true and false in portrait, false and true otherwise.
     */
    public void applyConfiguration(Configuration newConfig) {
        int orientation = newConfig.orientation;
        Activity activity = this.activity;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (activity.getWindow() != null) {
                activity.getWindow().clearFlags(1024);
            }
            PlayerController ctrl = player;
            if (ctrl != null && ctrl.isEnded()) {
                View bottomLabel = bottomBar;
                if (bottomLabel != null) {
                    bottomLabel.setVisibility(View.GONE);
                }
                View multiLabel = detailButton;
                if (multiLabel != null) {
                    multiLabel.setVisibility(View.GONE);
                }
                View portraitButton = portraitDetailButton;
                if (portraitButton != null) {
                    portraitButton.setVisibility(View.GONE);
                }
                View play = playControl;
                if (play != null) {
                    play.setVisibility(View.GONE);
                }
                View endCard = endCardView;
                if (endCard != null) {
                    endCard.setVisibility(View.VISIBLE);
                }
                View landscapeEndCard = landscapeEndCardView;
                if (landscapeEndCard != null) {
                    landscapeEndCard.setVisibility(View.GONE);
                }
                if (overlayLayout != null) {
                    showOverlay();
                }
            } else {
                View bottomLabel = bottomBar;
                if (bottomLabel != null) {
                    bottomLabel.setVisibility(View.GONE);
                }
                View portraitButton = portraitDetailButton;
                if (portraitButton != null) {
                    portraitButton.setVisibility(View.GONE);
                }
                View multiLabel = detailButton;
                if (multiLabel != null) {
                    multiLabel.setVisibility(View.GONE);
                }
                if (isInMultiWindow()) {
                    View multi = detailButton;
                    if (multi != null) {
                        multi.setVisibility(View.VISIBLE);
                    }
                } else if (isSquareLayout() && detailsShown) {
                    View portraitBtn = portraitDetailButton;
                    if (portraitBtn != null) {
                        portraitBtn.setVisibility(View.VISIBLE);
                    }
                }
                View play = playControl;
                if (play != null) {
                    play.setVisibility(View.VISIBLE);
                }
                View endCard = endCardView;
                if (endCard != null) {
                    endCard.setVisibility(View.GONE);
                }
                View landscapeEndCard = landscapeEndCardView;
                if (landscapeEndCard != null) {
                    landscapeEndCard.setVisibility(View.GONE);
                }
            }
            // Banner and description show in portrait only outside multi-window and before details
            // have been shown.
            View adBanner = adBannerView;
            if (adBanner != null) {
                if (!isInMultiWindow() && !detailsShown) {
                    adBanner.setVisibility(View.VISIBLE);
                } else {
                    adBanner.setVisibility(View.GONE);
                }
            }
            DescriptionLayout descLayout = descriptionView;
            if (descLayout != null) {
                if (!isInMultiWindow() && !detailsShown) {
                    descLayout.setVisibility(View.VISIBLE);
                } else {
                    descLayout.setVisibility(View.GONE);
                }
            }
            OrientationButtonView orientButton = fullscreenButton;
            if (orientButton != null) {
                if (isInMultiWindow()) {
                    orientButton.setVisibility(View.GONE);
                } else {
                    orientButton.setVisibility(View.VISIBLE);
                    ImageView orientImage = orientButton.button;
                    orientImage.setImageResource(R.drawable.icon_fullscreen);
                }
            }
            View soundToggle = soundButton;
            if (soundToggle != null) {
                soundToggle.setVisibility(View.VISIBLE);
            }
            SoundNoneView soundNone = landscapeSoundButton;
            if (soundNone != null) {
                if (isInMultiWindow()) {
                    soundNone.setVisibility(View.GONE);
                } else {
                    soundNone.setVisibility(View.VISIBLE);
                }
            }
            TextHolderView soundBalloon = soundNoneBalloon;
            if (soundBalloon != null) {
                if (isInMultiWindow()) {
                    soundBalloon.setVisibility(View.GONE);
                } else {
                    soundBalloon.setVisibility(View.VISIBLE);
                }
            }
            AdSessionState state = viewData;
            if (state != null) {
                state.isFinished = true;
                state.isPaused = false;
            }
        } else {
            if (activity.getWindow() != null) {
                activity.getWindow().addFlags(1024);
            }
            PlayerController ctrl = player;
            if (ctrl != null && ctrl.isEnded()) {
                View bottomLabel = bottomBar;
                if (bottomLabel != null) {
                    bottomLabel.setVisibility(View.GONE);
                }
                View multiLabel = detailButton;
                if (multiLabel != null) {
                    multiLabel.setVisibility(View.GONE);
                }
                View portraitButton = portraitDetailButton;
                if (portraitButton != null) {
                    portraitButton.setVisibility(View.GONE);
                }
                View play = playControl;
                if (play != null) {
                    play.setVisibility(View.GONE);
                }
                View endCard = endCardView;
                if (endCard != null) {
                    endCard.setVisibility(View.GONE);
                }
                View landscapeEndCard = landscapeEndCardView;
                if (landscapeEndCard != null) {
                    landscapeEndCard.setVisibility(View.VISIBLE);
                }
                if (overlayLayout != null) {
                    showOverlay();
                }
            } else {
                View bottomLabel = bottomBar;
                if (bottomLabel != null) {
                    bottomLabel.setVisibility(View.GONE);
                }
                View multiLabel = detailButton;
                if (multiLabel != null) {
                    multiLabel.setVisibility(View.GONE);
                }
                View portraitButton = portraitDetailButton;
                if (portraitButton != null) {
                    portraitButton.setVisibility(View.GONE);
                }
                if (isInMultiWindow()) {
                    View multi = detailButton;
                    if (multi != null) {
                        multi.setVisibility(View.VISIBLE);
                    }
                } else {
                    View bottom = bottomBar;
                    if (bottom != null) {
                        bottom.setVisibility(View.VISIBLE);
                    }
                }
                View play = playControl;
                if (play != null) {
                    play.setVisibility(View.VISIBLE);
                }
                View endCard = endCardView;
                if (endCard != null) {
                    endCard.setVisibility(View.GONE);
                }
                View landscapeEndCard = landscapeEndCardView;
                if (landscapeEndCard != null) {
                    landscapeEndCard.setVisibility(View.GONE);
                }
            }
            OrientationButtonView orientButton = fullscreenButton;
            if (orientButton != null) {
                if (isInMultiWindow()) {
                    orientButton.setVisibility(View.GONE);
                } else {
                    orientButton.setVisibility(View.VISIBLE);
                    ImageView orientImage = orientButton.button;
                    orientImage.setImageResource(R.drawable.icon_fullscreen_exit);
                }
            }
            View soundToggle = soundButton;
            if (soundToggle != null) {
                soundToggle.setVisibility(View.VISIBLE);
            }
            SoundNoneView soundNone = landscapeSoundButton;
            if (soundNone != null) {
                if (isInMultiWindow()) {
                    soundNone.setVisibility(View.GONE);
                } else {
                    soundNone.setVisibility(View.VISIBLE);
                }
            }
            AdSessionState state = viewData;
            if (state != null) {
                state.isFinished = false;
                state.isPaused = true;
            }
            View adBanner = adBannerView;
            if (adBanner != null) {
                adBanner.setVisibility(View.GONE);
            }
            DescriptionLayout descLayout = descriptionView;
            if (descLayout != null) {
                descLayout.setVisibility(View.GONE);
            }
            TextHolderView soundBalloon = soundNoneBalloon;
            if (soundBalloon != null) {
                soundBalloon.setVisibility(View.GONE);
            }
        }
        // The close button shows in multi-window or portrait and hides in non-portrait
        // orientations outside multi-window.
        View backBtn = closeButton;
        if (backBtn != null) {
            if (isInMultiWindow()) {
                backBtn.setVisibility(View.VISIBLE);
            } else {
                int orientVal = newConfig.orientation;
                if (orientVal != Configuration.ORIENTATION_PORTRAIT) {
                    backBtn.setVisibility(View.GONE);
                } else {
                    backBtn.setVisibility(View.VISIBLE);
                }
            }
        }
        // The thumbnail shows only once playback has ended; during playback the video surface is
        // visible instead.
        PlayerController ctrl = player;
        if (ctrl != null && ctrl.isEnded()) {
            View img = videoView;
            if (img != null) {
                img.setVisibility(View.VISIBLE);
            }
        } else {
            View img = videoView;
            if (img != null) {
                img.setVisibility(View.GONE);
            }
        }
        SoundNoneView soundNoneView = landscapeSoundButton;
        if (soundNoneView != null) {
            soundNoneView.updateVisibility();
        }
        // Multi-window always clears the fullscreen flag, even when the non-portrait branch above
        // added it.
        if (isInMultiWindow() && activity.getWindow() != null) {
            activity.getWindow().clearFlags(1024);
        }
        // For a square portrait layout outside multi-window, an unlocked orientation brings the
        // overlay back; a locked one sets detailsShown from the overlap check instead.
        if (!isInMultiWindow() && isSquareLayout() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!orientationLocked) {
                showOverlay();
            } else {
                detailsShown = isVideoOverlapping();
            }
        }
    }

    /**
     * Mutes the player and the sound toggle. The mute is reported (trackMute and event 3) only
     * when the player was unmuted before and shouldSendTracking is set, which mirrors
     * restorePlayer.
     */
    public final void pausePlayer(boolean shouldSendTracking) {
        if (player == null) {
            return;
        }
        boolean wasMuted = player.muted;
        player.mute();
        if (soundButton != null) {
            soundButton.setIsMute(true);
        }
        if (!wasMuted && playerObserver != null && shouldSendTracking) {
            playerObserver.trackMute();
            sendTrackingEvent(3, null);
        }
    }

    /**
     * Pauses the player only while the texture surface is available. It always updates the play
     * button, shows the overlay and cancels all four fixed scheduler tasks. Event 1 and trackPause
     * go out only when playWhenReady was true before, so a second call reports nothing.
     */
    public final void pausePlayback() {
        if (player == null) {
            return;
        }
        boolean wasPlaying = player.playWhenReady;
        TextureView v = textureView;
        if (v != null && v.isAvailable()) {
            player.pause();
        }
        PlayButtonView btn = playControl;
        if (btn != null) {
            btn.setIsPlaying(false);
        }
        View overlay = overlayLayout;
        if (overlay != null) {
            showOverlay();
        }
        ScheduledRunner.cancelTask(mainSchedulerId);
        ScheduledRunner.cancelTask("ID_SCHEDULER_RETRY");
        ScheduledRunner.cancelTask("FULLSCREEN_POSITION_UPDATE_SCHEDULER_ID");
        ScheduledRunner.cancelTask("FULLSCREEN_POSITION_UPDATE_RETRY_SCHEDULER_ID");
        if (wasPlaying) {
            sendTrackingEvent(1, null);
            VideoTracker tracker = playerObserver;
            if (tracker != null) {
                tracker.trackPause();
            }
        }
    }

    /**
     * Plays only while the texture surface is available, and reports a resume (event 2,
     * trackResume) only when play was not already requested and shouldSendTracking is set. The
     * play button, the posted d task and both repeating schedulers start even when the surface is
     * not ready yet.
     */
    public final void resumePlayback(boolean shouldSendTracking) {
        if (player != null) {
            TextureView v = textureView;
            if (v != null && v.isAvailable()) {
                boolean wasPlaying = player.playWhenReady;
                player.play();
                if (!wasPlaying && shouldSendTracking) {
                    sendTrackingEvent(2, null);
                    VideoTracker tracker = playerObserver;
                    if (tracker != null) {
                        tracker.trackResume();
                    }
                }
            }
        }
        PlayButtonView btn = playControl;
        if (btn != null) {
            btn.setIsPlaying(true);
        }
        ServiceProvider.runOnMainThread(new androidx.media3.exoplayer.offline.d(this, 2));
        scheduleRetryTimer();
        scheduleFullscreenPositionUpdate();
    }

    /**
     * Posts PlaybackEndRunnable to the main thread; onPlaybackStateChanged sends event 7 right
     * after this returns.
     */
    public void onPlaybackEnded() {
        PlaybackEndRunnable endedUi = new PlaybackEndRunnable(this, 4);
        ServiceProvider.runOnMainThread(endedUi);
    }

    /**
     * Resets the controls to the not-ended state for the current orientation, making the same
     * choices applyConfiguration makes when playback has not ended. End cards and thumbnail are
     * hidden, the play button is shown, and one detail control is chosen by mode. Banner,
     * description and window flags are left as they are.
     */
    public void updateViewVisibility() {
        if (endCardView != null) {
            endCardView.setVisibility(View.GONE);
        }
        if (landscapeEndCardView != null) {
            landscapeEndCardView.setVisibility(View.GONE);
        }
        if (playControl != null) {
            playControl.setVisibility(View.VISIBLE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (portraitDetailButton != null) {
            portraitDetailButton.setVisibility(View.GONE);
        }
        if (detailButton != null) {
            detailButton.setVisibility(View.GONE);
        }

        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        int orientation = config.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            boolean multiWindow = isInMultiWindow();
            if (multiWindow) {
                if (detailButton != null) {
                    detailButton.setVisibility(View.VISIBLE);
                }
            } else {
                boolean square = isSquareLayout();
                if (square && detailsShown && portraitDetailButton != null) {
                    portraitDetailButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            boolean multiWindow2 = isInMultiWindow();
            if (multiWindow2) {
                if (detailButton != null) {
                    detailButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }

        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * Places the portrait detail button in the bottom-right corner of the video container, hidden
     * until showEndCard or applyConfiguration shows it. videoContainer must already exist.
     */
    public void setupDetailButton() {
        portraitDetailButton = new PortraitDetailButton(activity);
        portraitDetailButton.setupButton(adConfig, detailText);

        int marginRight = (int) portraitDetailButton.getResources().getDimension(R.dimen.fullscreen_detail_min_portrait_button_right);
        int marginBottom = (int) portraitDetailButton.getResources().getDimension(R.dimen.fullscreen_detail_min_portrait_button_bottom);

        RelativeLayout.LayoutParams params = LayoutParamsFactory.createWrapContentParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, marginRight, marginBottom);
        portraitDetailButton.setLayoutParams(params);
        portraitDetailButton.setVisibility(View.GONE);
        videoContainer.addView(portraitDetailButton);
    }

    /**
     * Seeks to 0 and resumes with the player's callback detached, so a resume is still tracked but
     * PlayerController reaches the activity through callback only after the seek and play. The
     * tracker then logs rewind, its last position is reset to -1, and the overlay is hidden.
     */
    public final void rewindToStart() {
        if (player == null) {
            return;
        }
        player.callback = null;
        player.seekTo(0);
        resumePlayback(true);
        player.callback = activity;
        if (playerObserver != null) {
            playerObserver.trackEvent("rewind", null);
            playerObserver.lastPosition = -1;
        }
        View overlay = overlayLayout;
        if (overlay != null) {
            hideOverlay();
        }
    }

    /**
     * Click handler shared by every detail button and both end cards. As a field initializer
     * holding this, it exists before the constructor body runs.
     */
    public final AdConfig adConfig = new AdConfig(this, 2);

    /**
     * Of the four callbacks, only frame updates do any work.
     */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture when the view
            // loses it, leaving release to its owner.
            return false;
        }

        @Override
        public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            // Saturating increment: at Long.MAX_VALUE the count stays put.
            frameCount = frameCount < Long.MAX_VALUE ? frameCount + 1 : frameCount;
            // Once the loading view is gone, frames do nothing more. Before that, any frame drawn
            // outside resolved states 0 and 2 posts the loading-view task.
            if (interstitialView != null && interstitialView.getVisibility() == View.GONE) {
                return;
            }
            if (player != null && player.resolveState() != 2 && player.resolveState() != 0) {
                postInterstitialShow();
            }
        }
    };

    /**
     * Handles ACTION_AUDIO_BECOMING_NOISY, which the platform sends when audio is about to move to
     * the device speaker, for example when headphones are removed. It acts only when the play
     * button shows playing and the player wants to play: it pauses, marks the session hidden,
     * shows the overlay and queues the auto-hide.
     */
    public final BroadcastReceiver audioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String eventAction = intent.getAction();
            if (eventAction == null) {
                return;
            }

            String action = AudioManager.ACTION_AUDIO_BECOMING_NOISY;
            if (!action.equals(intent.getAction()) || playControl == null || !playControl.getIsPlaying()) {
                return;
            }
            if (player != null && player.playWhenReady) {
                pausePlayback();
                if (viewData != null) {
                    viewData.isHidden = true;
                }
                boolean hasOverlay = overlayLayout != null;
                if (hasOverlay) {
                    showOverlay();
                }
                scheduleOverlayHide();
            }
        }
    };

}
