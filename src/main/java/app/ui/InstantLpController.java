/*
 * Runs a full-screen video ad whose video sits above a landing page (LP) that can be dragged up
 * over it; the player, lifecycle, configuration and focus callbacks all arrive here through
 * PlayerLifecycleListener. onCreate reads the intent extras, looks up the shared session in
 * ViewabilitySessionManager, builds the layered view tree and adopts the PlayerController and
 * VideoTracker stored on that session. onResume then reattaches the player's TextureView and
 * resumes, rewinds or stops playback in a task posted to the main thread. The LP container's
 * offset against lpHeight / 2 decides whether the video plays, and applyOrientationLayout sets
 * every control's visibility for the four combinations of multi-window and portrait. Progress
 * updates run as repeating ScheduledRunner tasks under four fixed keys, which startPlayer
 * schedules and stopPlayer, showErrorPage and onDestroy cancel, and any fatal condition ends in
 * showErrorPage.
 */
package app.ui;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

import ads.signals.PlaybackStartLayoutTask;
import ads.signals.PlaybackEndLayoutTask;

import com.google.android.gms.internal.ads.d43;
import com.google.android.gms.internal.ads.ok_2;

import java.util.HashSet;

import jp.co.weltalin.android.ads.sharedlib.cylalix.YJFriendlyObstructionType;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;

import ads.model.NativeAdData;
import ads.player.VideoAdManager;
import ads.tracking.VideoTracker;
import ads.vast.VastData;
import ads.vast.VastUtils;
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
import app.fullscreen.ScrollAwareView;
import app.fullscreen.SeekBarLayout;
import app.fullscreen.SoundNoneView;
import app.fullscreen.SoundToggleView;
import app.fullscreen.ThumbnailImageView;
import app.fullscreen.VideoTextureView;
import app.fullscreen.VolumeOffView;
import app.cylalix.FriendlyObstruction;
import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;
import app.player.PlayerController;
import app.prefs.AdPreferences;
import app.provider.LogHelper;
import app.provider.ServiceProvider;
import app.url.AspectRatio;
import app.url.InsetsPaddingListener;
import app.url.NetworkSupplier;
import app.url.ScheduledRunner;
import app.url.UrlHelper;
import app.url.ViewUtils;
import omid.AdSessionState;
import omid.ViewabilitySessionManager;

public final class InstantLpController implements PlayerLifecycleListener, ThumbnailImageView.ThumbnailCallback {
    /**
     * Key of the repeating task started by scheduleMediaUpdate; the static block sets it to "0".
     * It is cancelled together with the three other scheduler keys in showErrorPage, stopPlayer
     * and onDestroy.
     */
    public static final String DEFAULT_SCHEDULER_KEY;
    /**
     * View ids taken from ViewUtils.nextId once, at class load. VIEW_ID_MAIN tags videoView and is
     * passed to errorView.setup, VIEW_ID_LP_MENU tags the LP menu bar and is passed to
     * progressBar.setup, and VIEW_ID_DETAIL is passed to skipButton.setup.
     */
    public static final int VIEW_ID_MAIN;
    public static final int VIEW_ID_LP_MENU;
    public static final int VIEW_ID_DETAIL;

    public Context context;
    /**
     * Tracker shared through viewData.renderer: onCreate reuses the instance already stored there,
     * or creates one and stores it, so every screen for the same session reports through one
     * tracker.
     */
    public VideoTracker playbackTracker;

    public AudioManager audioManager;
    public VideoTextureView textureView;
    public RelativeLayout textureContainer;
    public ThumbnailImageView thumbnailView;
    public AspectRatioLayout videoView;
    public RelativeLayout middleLayout;
    public ProgressBarView progressBar;
    public ScrollAwareView lpWebView;
    public RelativeLayout lpContainer;
    public RelativeLayout bottomLayout;
    public RelativeLayout menuLayer;
    public FrameLayout rootLayout;
    /**
     * Installed on textureView by setupTextureView; it counts frames into frameCount and hides the
     * loading view once frames arrive.
     */
    public VideoSurfaceListener surfaceListener = new VideoSurfaceListener(this);
    public LoadingView2 loadingView;
    public ErrorReloadView errorView;
    public SeekBarLayout progressTracker;
    public BackButtonLayout overlayView;
    public MenuBarView lpMenuBar;
    public PlayButtonView playButton;
    public ReplayView endCardView;
    public ReplayOverlayView replayView;
    /**
     * One instance, handed to both the replay overlay and the landscape detail button.
     */
    public DetailClickListener detailClickListener = new DetailClickListener(this);
    public LandscapeDetailButton detailButtonView;
    public SoundToggleView muteButton;
    public VolumeOffView skipButton;
    public SoundNoneView endScreenView;

    /**
     * Frames drawn on textureView, incremented by VideoSurfaceListener; it stops growing at
     * Long.MAX_VALUE.
     */
    public long frameCount;
    /**
     * Registered for ACTION_AUDIO_BECOMING_NOISY at the end of onCreate and unregistered in
     * onDestroy.
     */
    public NoisyAudioReceiver noisyReceiver = new NoisyAudioReceiver(this);

    /**
     * Session state found by managementId in onCreate; it carries the player (viewState), tracker
     * (renderer), surface, loader and the flags that other screens of the same session also read.
     */
    public AdSessionState viewData;
    public YJVideoAdActivity activity;
    public PlayerController player;

    /**
     * While false and lpWebView is visible, onCreate and both configuration handlers reload lpUrl.
     */
    public boolean lpHidden;
    public String lpUrl;
    /**
     * When true and errorView exists, portrait layout shows errorView instead of lpWebView; the
     * error view's retry click clears it.
     */
    public boolean lpMenuShown;
    /**
     * Resting top offset of lpContainer in pixels; the video plays while the container's top is at
     * or below half of it. It stays 0 for 16:9 videos until the non-small-screen path of
     * adjustLayoutForScreen sets it to half the root height.
     */
    public int lpHeight;

    /**
     * True from onPause until the next onResume; the task posted by onResume reads it when it
     * runs, not when it is posted.
     */
    public boolean paused;
    /**
     * Wall-clock time of the last onPause, or -1 before the first one; onResume uses it both to
     * detect a pause longer than 30 minutes and to recognise a resume with no earlier pause.
     */
    public long pauseTimeMillis = -1L;
    public boolean hasVideoBeenAttached;

    public VastData vastData;
    /**
     * Intent extras read in onCreate: adId and keyName go into every object built by
     * createAdError, and a non-empty managementId is required by sendTrackingEvent.
     */
    public String adId;
    public String managementId;
    public String keyName;

    /**
     * Label for the detail buttons: the VAST button text, or the player_show_detail string when
     * that is empty.
     */
    public String detailText;

    static {
        DEFAULT_SCHEDULER_KEY = String.valueOf(0);
        VIEW_ID_MAIN = ViewUtils.nextId();
        VIEW_ID_LP_MENU = ViewUtils.nextId();
        VIEW_ID_DETAIL = ViewUtils.nextId();
    }

    /**
     * Finishes the host activity unless it is already finishing. Example: with lpHeight 810 the
     * threshold is 405, so a container dragged up to y 300 sets viewData.isHidden before finish is
     * called.
     */
    public static void finishActivity(final InstantLpController controller) {
        if (controller.activity != null && !controller.activity.isFinishing()) {
            // Mark the video as hidden when the LP has been scrolled above half of its initial offset
            if (controller.lpContainer.getY() < controller.lpHeight / 2) {
                if (controller.viewData != null) {
                    controller.viewData.isHidden = true;
                }
            }

            controller.activity.finish();
        }
    }

    /**
     * Starts the repeating WebStateTask under DEFAULT_SCHEDULER_KEY, or keeps retrying until a
     * player exists. While that repeating task is scheduled the call returns at once, so
     * startPlayer can call it on every start without stacking tasks.
     */
    public final void scheduleMediaUpdate() {
        if (ScheduledRunner.isScheduled(InstantLpController.DEFAULT_SCHEDULER_KEY) == true) {
            return;
        }

        // A pending retry is dropped first so it cannot fire after the repeating task has been
        // started below.
        if (ScheduledRunner.isScheduled("MEDIA_UPDATE_RETRY_SCHEDULER_ID") == true) {
            ScheduledRunner.cancelTask("MEDIA_UPDATE_RETRY_SCHEDULER_ID");
        }

        // viewData.lastState is read without a null check, so viewData must be set whenever player
        // is. Without a player or with lastState 0 or less, WebRefreshTask is queued after 100
        // under the retry key, and it repeats the attempt.
        if (this.player != null && this.viewData.lastState > 0) {
            // Integer division then a cap of 1000: lastState 30000 gives an interval of 30,
            // 2500000 gives 2500 which is cut to 1000, and any value from 1 to 999 gives 0.
            int times = this.viewData.lastState / 1000;

            if (times > 1000) {
                times = 1000;
            }

            ScheduledRunner.scheduleRepeating(InstantLpController.DEFAULT_SCHEDULER_KEY, new WebStateTask(this), times);
            ScheduledRunner.cancelTask("MEDIA_UPDATE_RETRY_SCHEDULER_ID");
        } else {
            ScheduledRunner.schedule("MEDIA_UPDATE_RETRY_SCHEDULER_ID", new WebRefreshTask(this), 100);
        }
    }

    /**
     * Same pattern as scheduleMediaUpdate for the position loop: a no-op while the repeating task
     * is scheduled, otherwise WebMediaResumeTask every 30 once a player exists, or a single
     * WebReleaseTask retry after 100 until then.
     */
    public final void scheduleInstantPositionUpdate() {
        if (ScheduledRunner.isScheduled("INSTANTLP_POSITION_UPDATE_SCHEDULER_ID") == true) {
            return;
        }

        if (this.player == null) {
            ScheduledRunner.schedule("INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID", new WebReleaseTask(this), 100);
        } else {
            ScheduledRunner.scheduleRepeating("INSTANTLP_POSITION_UPDATE_SCHEDULER_ID", new WebMediaResumeTask(this), 30);
            ScheduledRunner.cancelTask("INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID");
        }
    }

    /**
     * Layout for landscape outside multi-window: the texture and the video container are both
     * centred, and the texture's fit mode is refreshed from computeFullscreenOrientation.
     */
    public final void applyFullscreenCenteredLayout() {
        if (this.textureView != null && this.videoView != null) {
            final RelativeLayout.LayoutParams nativeLayout = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
            // In RelativeLayout rule 10 is ALIGN_PARENT_TOP and 13 is CENTER_IN_PARENT; a second
            // argument of 0 removes a rule, so the top anchor set by applyTopLayout or
            // setupTextureView is dropped before centring.
            nativeLayout.addRule(10, 0);
            nativeLayout.addRule(13);
            this.textureView.setLayoutParams(nativeLayout);

            final int orientation = computeFullscreenOrientation();
            this.textureView.setFullscreenOrientationType(orientation);

            final RelativeLayout.LayoutParams webLayout = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
            webLayout.addRule(10, 0);
            webLayout.addRule(13);
            this.videoView.setLayoutParams(webLayout);
        }

        // Re-enables the play button's click listener, which updateScrollVisibility clears while
        // the LP is raised over the video.
        this.playButton.setOnClickListener(this.playButton.clickListener);
    }

    /**
     * Same centring as applyFullscreenCenteredLayout without touching the play button; used for
     * multi-window outside portrait.
     */
    public final void applyCenteredLayout() {
        if (this.textureView != null && this.videoView != null) {
            final RelativeLayout.LayoutParams nativeLayout = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
            nativeLayout.addRule(10, 0);
            nativeLayout.addRule(13);
            this.textureView.setLayoutParams(nativeLayout);

            final int orientation = computeFullscreenOrientation();
            this.textureView.setFullscreenOrientationType(orientation);

            final RelativeLayout.LayoutParams webLayout = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
            webLayout.addRule(10, 0);
            webLayout.addRule(13);
            this.videoView.setLayoutParams(webLayout);
        }
    }

    /**
     * Portrait layout outside multi-window: both views are pinned to the top (rule 10) with
     * centring (rule 13) removed, and the video container is also centred horizontally (rule 14).
     */
    public final void applyTopLayout() {
        if (this.textureView != null && this.videoView != null) {
            final RelativeLayout.LayoutParams nativeLayout = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
            nativeLayout.addRule(13, 0);
            nativeLayout.addRule(10);
            this.textureView.setLayoutParams(nativeLayout);

            final int orientation = computeFullscreenOrientation();
            this.textureView.setFullscreenOrientationType(orientation);

            final RelativeLayout.LayoutParams webLayout = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
            webLayout.addRule(13, 0);
            webLayout.addRule(10);
            webLayout.addRule(14);
            this.videoView.setLayoutParams(webLayout);
        }

        // Re-applies the scroll rule for the container's current y, so returning to portrait
        // starts or stops playback according to where the LP sits. lpContainer must already exist;
        // onCreate creates it before any layout is applied.
        updateScrollVisibility((int) this.lpContainer.getY());
    }

    /**
     * Multi-window portrait layout: the same rules as applyCenteredLayout added in the opposite
     * order, which gives the same result.
     */
    public final void applyCenterLayout() {
        if (this.textureView != null && this.videoView != null) {
            final RelativeLayout.LayoutParams nativeLayout = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
            nativeLayout.addRule(13);
            nativeLayout.addRule(10, 0);
            this.textureView.setLayoutParams(nativeLayout);

            final int orientation = computeFullscreenOrientation();
            this.textureView.setFullscreenOrientationType(orientation);

            final RelativeLayout.LayoutParams webLayout = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
            webLayout.addRule(13);
            webLayout.addRule(10, 0);
            this.videoView.setLayoutParams(webLayout);
        }
    }

    /**
     * Unmutes the player and sets the mute button to unmuted.
     */
    public final void restoreAudio(final boolean shouldSendTracking) {
        if (this.player == null) {
            return;
        }

        final boolean wasMute = this.player.muted;

        this.player.unmute();

        if (this.muteButton != null) {
            this.muteButton.setIsMute(false);
        }

        // Tracking (trackUnmute plus event 4) goes out only when the player was muted beforehand,
        // a tracker exists and shouldSendTracking is true; an already unmuted player reports
        // nothing.
        if (wasMute == true) {
            if (this.playbackTracker != null && shouldSendTracking == true) {
                this.playbackTracker.trackUnmute();

                sendTrackingEvent(4, null);
            }
        }
    }

    /**
     * Pushes the same computeFullscreenOrientation result (0, 1 or -1) to both the texture and the
     * container so they size the video the same way.
     */
    public final void updateOrientation() {
        final int orientation = computeFullscreenOrientation();

        if (this.textureView != null) {
            this.textureView.setFullscreenOrientationType(orientation);
        }

        if (this.videoView != null) {
            this.videoView.setFullscreenOrientationType(orientation);
        }
    }

    /**
     * Feeds the seek bar the player position, viewData.lastState as the duration and a finished
     * flag from resolveState(); viewData must be non-null whenever player and progressTracker are.
     */
    public final void updateAdProgress() {
        if (this.player != null && this.progressTracker != null) {
            long position = this.player.position;
            long duration = this.viewData.lastState;
            boolean finished = this.player.resolveState() == 4;
            this.progressTracker.updateProgress(position, duration, finished);
        }
    }

    /**
     * Called through the thumbnail callback set in onCreate. The loading view is hidden whatever
     * the result; statuses 0 and 1 log nothing, 2 to 5 log their own codes, and any other status
     * logs the generic code 1200.
     */
    @Override
    public final void onThumbnailUpdated() {
        hideLoading();

        switch (this.thumbnailView.getStatus()) {
            case 0:
            case 1:
                break;
            case 2:
                LogHelper.logVideoInfo(createAdError(1206, "Failed get thumbnail URL.").toString());
                break;
            case 3:
                LogHelper.logVideoInfo(createAdError(1218, "Failed get thumbnail Image.").toString());
                break;
            case 4:
                LogHelper.logVideoInfo(createAdError(1214, "Failed get necessary inner data.").toString());
                break;
            case 5:
                LogHelper.logVideoInfo(createAdError(1217, "Network disconnecting.").toString());
                break;
            default:
                LogHelper.logVideoInfo(createAdError(1200, "Unexpected problem has occurred.").toString());
                break;
        }
    }

    /**
     * Rebuilds the layout parts that depend on multi-window mode. It repeats the orientation and
     * menu work of onConfigurationChanged but does not post LayoutSetupTask.
     */
    @Override
    public final void onMultiWindowModeChanged(final boolean inMultiWindow) {
        updateOrientation();

        final Configuration config = this.activity.getResources().getConfiguration();
        applyOrientationLayout(config);

        // menuLayer may be a child of either videoView or rootLayout; removing it from both is
        // harmless because ViewGroup.removeView ignores a view that is not its child, and
        // attachMenuLayer then adds it under the right parent.
        if (this.menuLayer != null && this.videoView != null && this.rootLayout != null) {
            this.videoView.removeView(this.menuLayer);
            this.rootLayout.removeView(this.menuLayer);
            attachMenuLayer(inMultiWindow);
        }

        if (this.videoView != null && this.middleLayout != null && this.detailButtonView != null) {
            // The detail button must leave its old parent first, since adding a view that already
            // has a parent throws IllegalStateException. It sits in middleLayout in multi-window
            // and inside videoView otherwise.
            final ViewGroup parent = (ViewGroup) this.detailButtonView.getParent();

            if (parent != null) {
                parent.removeView(this.detailButtonView);
            }

            if (inMultiWindow == true) {
                this.middleLayout.addView(this.detailButtonView);
            } else {
                this.videoView.addView(this.detailButtonView);
            }
        }


        // Multi-window margins are used only when inline playback is disabled; every other
        // combination gets the default margins.
        if (this.progressTracker != null) {
            if (inMultiWindow && isInlinePlaybackDisabled()) {
                this.progressTracker.applyMultiWindowMargins();
            } else {
                this.progressTracker.applyDefaultMargins();
            }
        }

        if (this.muteButton != null) {
            this.muteButton.layoutInstantLpSoundButton();
        }

        // applyOrientationLayout has just set lpWebView's visibility, so this reload runs only in
        // portrait outside multi-window and not while the error view replaces the LP.
        if (this.lpHidden == false && this.lpWebView.getVisibility() == View.VISIBLE) {
            this.lpWebView.loadFilteredUrl(this.lpUrl);
        }

        // Restores the play button's listener in multi-window, where the scroll rule that clears
        // it does not decide playback.
        if (inMultiWindow && this.playButton != null) {
            this.playButton.setOnClickListener(this.playButton.clickListener);
        }
    }

    /**
     * The AudioManager is fetched lazily from the activity on first use and kept in the field. On
     * API 26 and later with a request the request-based API is used, otherwise the legacy listener
     * call; a failed abandon is only logged with code 1216.
     */
    public final void abandonAudioFocus(final AudioFocusRequest focusRequest) {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
            final int abandon = this.audioManager.abandonAudioFocusRequest(focusRequest);

            if (abandon == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                LogHelper.logVideoDebug(createAdError(1216, "Failed to abandon audio focus.").toString());
            }
        } else {
            final int abandon = this.audioManager.abandonAudioFocus(new PlayerAudioFocusListener());

            if (abandon == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                LogHelper.logVideoDebug(createAdError(1216, "Failed to abandon audio focus.").toString());
            }
        }
    }

    /**
     * The menu layer goes inside videoView only in portrait outside multi-window, so it overlays
     * just the video above the LP; in landscape or multi-window it goes onto rootLayout. Callers
     * must detach it from its previous parent first, as both configuration handlers do.
     */
    public final void attachMenuLayer(final boolean inMultiWindow) {
        if (this.menuLayer != null && this.videoView != null && this.rootLayout != null) {
            if (!inMultiWindow && this.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                this.videoView.addView(this.menuLayer);
            } else {
                this.rootLayout.addView(this.menuLayer);
            }
        }
    }

    /**
     * Forwards an event of the given type to viewData.eventSink. The event is dropped silently
     * when context, a non-empty managementId, viewData or the sink is missing, so calls made
     * before onCreate has set these do nothing.
     */
    public final void sendTrackingEvent(final int type, final String eventUrl) {
        if (this.context != null && !TextUtils.isEmpty(this.managementId) && this.viewData != null) {
            if (this.viewData.eventSink != null) {
                this.viewData.eventSink.dispatch(this.context, type, eventUrl, false, null);
            }
        }
    }

    /**
     * Decides playback from the LP container's top offset with half of lpHeight as the threshold.
     * Example: with lpHeight 810, a top of 405 or more counts as the LP lowered and the video
     * plays; 404 or less counts as the LP raised and the video stops.
     */
    public final void updateScrollVisibility(final int currentTop) {
        if (this.player != null && this.player.isEnded() == false) {
            if (currentTop >= this.lpHeight / 2) {
                // Playback resumes only when the session is not marked hidden, so a video stopped
                // by onPause, focus loss or the noisy-audio receiver stays stopped when the LP is
                // lowered again.
                if (this.viewData != null && this.viewData.isHidden == false) {
                    startPlayer(false);

                    if (this.menuLayer != null) {
                        this.menuLayer.setVisibility(View.GONE);
                    }

                    // The skip button is shown outside multi-window only.
                    if (isInMultiWindow() == false && this.skipButton != null) {
                        this.skipButton.setVisibility(View.VISIBLE);
                    }
                }

                if (this.playButton != null) {
                    this.playButton.setOnClickListener(this.playButton.clickListener);
                }
            } else {
                // LP raised: the player stops without pause tracking (isTouch false), and the play
                // button's listener is cleared so taps on it do nothing until the LP is lowered.
                stopPlayer(false);

                if (this.playButton != null) {
                    this.playButton.setOnClickListener(null);
                }
            }
        } else if (this.player != null && this.player.isEnded()) {
            if (currentTop >= this.lpHeight / 2) {
                if (this.endCardView != null) {
                    this.endCardView.backButton.setOnClickListener(this.endCardView.backButton.clickListener);
                }
            } else {
                if (this.endCardView != null) {
                    this.endCardView.backButton.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Packs adId, keyName, the code and the message into one object; callers log its toString or
     * pass it to showErrorPage.
     */
    public final d43 createAdError(final int code, final String message) {
        return new d43(this.adId, this.keyName, code, message);
    }

    /**
     * False while no session is loaded. When true, onCreate builds a SoundNoneView and a
     * bottom-right VolumeOffView instead of a mute toggle.
     */
    public final boolean isInlinePlaybackDisabled() {
        if (this.viewData == null) {
            return false;
        }

        return !this.viewData.isEnabled;
    }

    /**
     * Replaces the screen with an error view and shuts down playback, tracking and scheduled work;
     * it may run before onCreate has built any layout.
     */
    public final void showErrorPage(final d43 adError) {
        if (this.viewData != null) {
            // Clearing isTracking makes every later onResume go straight back here with code 1210.
            this.viewData.isTracking = false;

            if (this.viewData.adEvents != null) {
                final CylaLixSession cylaLixSession = this.viewData.adEvents.adSession;

                if (cylaLixSession != null) {
                    CylaLixHelper.sendVideoError(cylaLixSession);

                    LogHelper.logDebug("Viewable Controller videoError called.");
                }
            }
        }

        // The player is stopped and all four scheduler keys are cancelled so no repeating task
        // keeps touching it.
        if (this.player != null && this.player.player != null) {
            this.player.player.stop();
        }

        ScheduledRunner.cancelTask(InstantLpController.DEFAULT_SCHEDULER_KEY);
        ScheduledRunner.cancelTask("MEDIA_UPDATE_RETRY_SCHEDULER_ID");

        if (this.playbackTracker != null) {
            this.playbackTracker.stopViewabilityObserver();
        }

        ScheduledRunner.cancelTask("INSTANTLP_POSITION_UPDATE_SCHEDULER_ID");
        ScheduledRunner.cancelTask("INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID");

        // The error view is built in mode 1 and centred, then stacked with the close overlay in a
        // full-size RelativeLayout.
        final ErrorView errorView = new ErrorView(this.activity);
        errorView.layoutErrorView(1);
        errorView.centerLayout();

        final Context context = this.context;

        // When called from onCreate's early checks no rootLayout exists yet, so it is created
        // here; an existing overlay is detached from its parent so it can be added to the new
        // container below.
        if (this.rootLayout == null) {
            this.rootLayout = new FrameLayout(context);
            this.rootLayout.setClipChildren(false);
            this.rootLayout.setClipToPadding(false);
        }

        if (this.overlayView == null) {
            this.overlayView = new BackButtonLayout(this.activity);
            // The overlay built here closes through CloseClickListener, while the one from
            // onCreate uses SkipClickListener.
            this.overlayView.initBackButton(new CloseClickListener(this));
            this.overlayView.applySizeLayout();
        } else {
            final ViewParent parent = this.overlayView.getParent();

            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.overlayView);
            }
        }

        if (this.videoView == null) {
            this.videoView = new AspectRatioLayout(context, true);
            this.videoView.setId(InstantLpController.VIEW_ID_MAIN);

            this.rootLayout.addView(this.videoView);
        } else {
            // An existing videoView is emptied, dropping the thumbnail, controls and loading view,
            // while rootLayout keeps lpContainer and bottomLayout.
            this.videoView.removeAllViews();
        }

        final RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(this.overlayView);
        relativeLayout.addView(errorView);

        this.videoView.addView(relativeLayout);

        this.activity.setContentView(this.rootLayout);

        // Event 8 carries the error object, so it is dispatched directly with the same guards as
        // sendTrackingEvent, which always passes null for that argument.
        if (this.context != null && !TextUtils.isEmpty(this.managementId) && this.viewData != null) {
            if (this.viewData.eventSink != null) {
                this.viewData.eventSink.dispatch(this.context, 8, null, false, adError);
            }
        }
    }

    /**
     * Builds errorView once; later calls return at once. It is added to middleLayout centred
     * horizontally (rule 14) and below (rule 3) the view whose id errorReloadView.errorMode holds.
     */
    public final void initErrorView() {
        if (this.errorView != null) {
            return;
        }

        this.errorView = new ErrorReloadView(this.context);

        // Retry: hides the error view, clears lpMenuShown so portrait layout shows the LP again,
        // and reloads lpUrl.
        final View.OnClickListener errorClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                errorView.setVisibility(View.GONE);

                lpMenuShown = false;

                lpWebView.loadFilteredUrl(lpUrl);
            }
        };

        this.errorView.setup(InstantLpController.VIEW_ID_MAIN, errorClickListener);

        final ErrorReloadView errorReloadView = this.errorView;
        final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(14);
        relativeLayoutParams.addRule(3, errorReloadView.errorMode);
        errorReloadView.setLayoutParams(relativeLayoutParams);

        this.middleLayout.addView(this.errorView);
    }

    /**
     * 0.5625 is 9/16 and is exact as a double, so only a getAspectRatio(true) result of exactly
     * 0.5625 counts; this decides whether onCreate computes lpHeight or leaves it to
     * adjustLayoutForScreen.
     */
    public final boolean isAspectRatio16x9() {
        if (viewData == null) {
            return false;
        }

        return viewData.loader != null && viewData.loader.getAspectRatio(true) == 0.5625;
    }

    /**
     * True in multi-window or landscape; false when no activity is attached.
     */
    public final boolean isSmallScreen() {
        if (this.activity == null) {
            return false;
        }

        boolean isLandScape =  this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        return isInMultiWindow() || isLandScape;
    }

    public final boolean isInMultiWindow() {
        if (this.activity == null) {
            return false;
        }

        return this.activity.isInMultiWindowMode();
    }

    /**
     * On API 35 and later the decor view's insets listener is replaced first, with isSmallScreen
     * choosing its mode; this runs even when the activity is finishing.
     */
    @Override
    public final void onConfigurationChanged(final Configuration config) {
        View decor = this.activity.getWindow().getDecorView();

        final boolean isSmallScreen = isSmallScreen();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(decor,
                    new InsetsPaddingListener(isSmallScreen));
        }

        if (this.activity.isFinishing()) {
            return;
        }

        // Same orientation, layout and menu re-parenting steps as onMultiWindowModeChanged.
        updateOrientation();
        applyOrientationLayout(config);

        final boolean inMultiWindow = isInMultiWindow();

        if (this.menuLayer != null && this.videoView != null && this.rootLayout != null) {
            this.videoView.removeView(this.menuLayer);
            this.rootLayout.removeView(this.menuLayer);
            attachMenuLayer(inMultiWindow);
        }

        // Menu bar icons and thumbnail theme are refreshed only on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.lpMenuBar.refreshIcons();
            this.thumbnailView.refreshTheme();
        }

        if (this.lpHidden == false && this.lpWebView.getVisibility() == View.VISIBLE) {
            this.lpWebView.loadFilteredUrl(this.lpUrl);
        }

        // Texture reattachment and the LP height adjustment run afterwards through
        // LayoutSetupTask, which waits for a layout pass before measuring.
        ServiceProvider.runOnMainThread(new LayoutSetupTask(this));
    }

    /**
     * Builds the whole screen. Each missing input logs its own code and ends in showErrorPage,
     * after which the method returns and nothing further is set up; for a missing intent, key name
     * or management id the page itself gets code 0 and an empty message.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void onCreate() {
        final Intent intent = this.activity.getIntent();

        if (intent == null) {
            LogHelper.logVideoError(createAdError(1211, "Failed get Intent Data").toString());

            showErrorPage(createAdError(0, ""));

            return;
        }

        this.keyName = intent.getStringExtra("KEY_NAME");

        if (TextUtils.isEmpty(this.keyName) == true) {
            LogHelper.logVideoError(createAdError(1212, "KeyName is not set, please start activity via startActivity method.").toString());

            showErrorPage(createAdError(0, ""));

            return;
        }

        this.managementId = intent.getStringExtra("MANAGEMENT_ID");

        if (TextUtils.isEmpty(this.managementId) == true) {
            LogHelper.logVideoError(createAdError(1213, "managementId is not set, please start activity via startActivity method.").toString());

            showErrorPage(createAdError(0, ""));

            return;
        }

        // The session must already be registered under managementId by whoever started the
        // activity; no session means error 1214.
        this.viewData = ViewabilitySessionManager.getInstance().getSession(this.managementId);

        if (this.viewData == null) {
            LogHelper.logVideoError(createAdError(1214, "YJVideoViewData is null.").toString());

            showErrorPage(createAdError(0, ""));

            return;
        }

        // Cleared so the resume logic may start playback; onPause, focus loss and the noisy-audio
        // receiver set it back to true.
        this.viewData.isHidden = false;
        // A missing AD_ID is only logged at info level and setup continues.
        this.adId = intent.getStringExtra("AD_ID");

        if (TextUtils.isEmpty(this.adId) == true) {
            LogHelper.logVideoInfo(createAdError(1201, "AdId is not set, please start activity via startActivity method.").toString());
        }

        // requestWindowFeature has to run before setContentView, which comes later in this method;
        // hardware volume keys then control the music stream.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.vastData = this.viewData.displayInfo;

        if (this.vastData == null) {
            final d43 adError = createAdError(1204, "VastData is null.");

            LogHelper.logVideoError(adError.toString());

            showErrorPage(adError);

            return;
        }

        // An empty containerTag falls back to the static image taken from the VAST data.
        if (TextUtils.isEmpty(this.viewData.containerTag) == true) {
            this.viewData.containerTag = VastUtils.getStaticImage(this.vastData);
        }

        final Context context = this.context;
        final YJVideoAdActivity activity = this.activity;

        // Children are added in order, so later layers draw above earlier ones; clipping is off so
        // offset children such as the LP container are not cut at the root's bounds.
        this.rootLayout = new FrameLayout(context);
        this.rootLayout.setClipChildren(false);
        this.rootLayout.setClipToPadding(false);

        final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // bottom layer
        this.textureContainer = new RelativeLayout(context);
        this.textureContainer.setLayoutParams(matchParams);
        this.rootLayout.addView(this.textureContainer);

        // middle layer
        this.middleLayout = new RelativeLayout(context);
        this.middleLayout.setLayoutParams(matchParams);
        this.rootLayout.addView(this.middleLayout);

        // videoView sizes itself from the session's loader and first holds only the thumbnail; the
        // controls are added further down.
        this.videoView = new AspectRatioLayout(context, true);
        this.videoView.setId(InstantLpController.VIEW_ID_MAIN);
        this.videoView.aspectRatio = this.viewData.loader;

        this.thumbnailView = new ThumbnailImageView(context);
        this.thumbnailView.setCallback(this);

        // loadingView is only created further down, so on a fresh controller the post is skipped
        // and initThumbnail runs directly.
        if (this.thumbnailView != null && this.viewData != null) {
            if (this.loadingView != null) {
                final Runnable showTask = new ok_2(this, 4);
                ServiceProvider.runOnMainThread(showTask);
            }

            this.thumbnailView.initThumbnail(this.viewData);
        }

        this.videoView.addView(this.thumbnailView);
        this.middleLayout.addView(this.videoView);

        if (this.vastData != null) {
            // The LP URL is the VAST click-through; an empty one is error 1206 and an unsupported
            // scheme error 1219.
            this.lpUrl = VastUtils.getClickThrough(this.vastData);

            if (TextUtils.isEmpty(this.lpUrl) == true) {
                final d43 adError = createAdError(1206, "LP URL is null.");

                LogHelper.logVideoError(adError.toString());

                showErrorPage(adError);

                return;
            } else {
                final String url = this.lpUrl;

                // Only network URLs and market URLs get a web view; anything else shows the error
                // page instead.
                if (URLUtil.isNetworkUrl(url) || UrlHelper.isMarketUrl(url)) {
                    // Bottom-aligned strip that holds the LP menu bar and, after this block, the
                    // progress bar.
                    this.bottomLayout = new RelativeLayout(context);

                    final FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.gravity = Gravity.BOTTOM;
                    this.bottomLayout.setLayoutParams(params1);

                    this.lpMenuBar = new MenuBarView(context);
                    this.lpMenuBar.buildLayout();
                    this.lpMenuBar.applyStyle();
                    this.lpMenuBar.setLpMenuBarListener(new WebNavListener(this));
                    this.lpMenuBar.setId(InstantLpController.VIEW_ID_LP_MENU);

                    this.bottomLayout.addView(this.lpMenuBar);

                    final RelativeLayout relativeLayout = new RelativeLayout(context);
                    relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    this.lpWebView = new ScrollAwareView(context);
                    this.lpWebView.fixLpView = false;
                    this.lpWebView.moveLocked = false;
                    this.lpWebView.bottomLpView = true;
                    this.lpWebView.topLpView = false;
                    this.lpWebView.listener = null;

                    // WebLayoutOnceListener is attached to rootLayout's tree observer before the
                    // views are measured.
                    final ViewTreeObserver observer = this.rootLayout.getViewTreeObserver();
                    final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new WebLayoutOnceListener(this);
                    observer.addOnGlobalLayoutListener(layoutListener);

                    // getRealSize includes system bars, and the shorter side is kept so the result
                    // does not depend on orientation; a 1080x2340 display gives 1080.
                    final Display display = activity.getWindowManager().getDefaultDisplay();
                    final Point minSize = new Point();
                    display.getRealSize(minSize);

                    int min = minSize.y;

                    if (min > minSize.x) {
                        min = minSize.x;
                    }

                    // For 16:9 videos lpHeight stays 0 here; otherwise it is getAspectRatio(false)
                    // times the shorter side, e.g. 0.75 × 1080 = 810.
                    if (isAspectRatio16x9() == false) {
                        this.lpHeight = (int) (this.viewData.loader.getAspectRatio(false) * min);
                    }

                    // Height starts at 0; adjustLpMenuHeight sets the real height after a layout
                    // pass.
                    final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    this.lpWebView.setLayoutParams(params2);
                    this.lpWebView.setWebViewClient(new WebClient(this));
                    this.lpWebView.setWebChromeClient(new WebProgressClient(this));
                    this.lpWebView.setOnTouchListener(new DragTouchListener(this));
                    this.lpWebView.setOnScrollChangeListener(new VideoAttachmentListener(this));

                    this.lpContainer = new RelativeLayout(context);
                    final ViewGroup.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The LP starts below the video and extends past the bottom of the screen
                    ((RelativeLayout.LayoutParams) params3).bottomMargin = this.lpHeight * -1;

                    this.lpContainer.setLayoutParams(params3);
                    // The container's drawn offset, read back through getY by
                    // updateScrollVisibility and finishActivity.
                    this.lpContainer.setY(this.lpHeight);
                    this.lpContainer.setClipChildren(false);
                    this.lpContainer.setClipToPadding(false);

                    relativeLayout.addView(this.lpWebView);
                    this.lpContainer.addView(relativeLayout);
                    // Added after middleLayout, so the LP and then the bottom strip draw above the
                    // video.
                    this.rootLayout.addView(this.lpContainer);
                    this.rootLayout.addView(this.bottomLayout);
                } else {
                    final d43 adError = createAdError(1219, "LP URL does not have a scheme of http, https or market.");

                    LogHelper.logVideoError(adError.toString());

                    showErrorPage(adError);

                    return;
                }
            }
        } else {
            initErrorView();
            errorView.setVisibility(View.VISIBLE);
        }

        // Rule 2 is RelativeLayout.ABOVE, placing the bar above the view whose id progressValue
        // holds inside bottomLayout.
        this.progressBar = new ProgressBarView(context);
        this.progressBar.setup(InstantLpController.VIEW_ID_LP_MENU);

        final RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(2, this.progressBar.progressValue);
        this.progressBar.setLayoutParams(progressParams);

        // bottomLayout exists here because onCreate has already returned if vastData is null or
        // the LP URL is empty or rejected.
        this.bottomLayout.addView(this.progressBar);

        // The player comes from the session; its callback is pointed at the activity, and several
        // methods below clear it temporarily and restore it.
        this.player = this.viewData.viewState;

        if (this.player == null) {
            final d43 adError = createAdError(1202, "Player is null onCreate.");

            LogHelper.logVideoError(adError.toString());

            showErrorPage(adError);

            return;
        }

        this.player.callback = activity;

        if (this.vastData != null && TextUtils.isEmpty(this.managementId) == false && this.viewData != null && this.player != null) {
            // An observer left from a previous tracker is stopped before this screen starts its
            // own; showErrorPage stops it again on failure.
            if (this.playbackTracker != null) {
                this.playbackTracker.stopViewabilityObserver();
            }

            // The first screen for a session creates the tracker with the impression set saved in
            // preferences under the session key, copies the session signature into its bitrate,
            // and stores it in viewData.renderer for later screens.
            if (this.viewData.renderer == null) {
                final HashSet<String> videoImpressions = AdPreferences.getStringSet(AdPreferences.getPreferences(context, 1), this.viewData.sessionKey);

                final VideoTracker tracker = new VideoTracker(context, this.vastData, this.managementId, videoImpressions);
                tracker.bitrate = this.viewData.signature;

                this.playbackTracker = tracker;
                this.viewData.renderer = tracker;
            } else {
                this.playbackTracker = this.viewData.renderer;
            }

            // A player that already has progress seeds the tracker with the current percent of
            // lastState and the raw position; a NullPointerException here aborts with code 1200.
            if (this.player.position > 0) {
                try {
                    final int percentage = this.player.computePercent(this.viewData.lastState);
                    final long position = this.player.position;
                    this.playbackTracker.lastPosition = percentage;
                    this.playbackTracker.lastTimestamp = position;
                } catch (NullPointerException exception) {
                    final d43 adError = createAdError(1200, "Failed get Percentage Information.");

                    LogHelper.logVideoError(adError.toString());

                    showErrorPage(adError);

                    return;
                }
            }

            // An idle player puts the tracker into tapMode before the observer starts with
            // WebProgressTask.
            if (this.player.resolveState() == Player.STATE_IDLE) {
                this.playbackTracker.tapMode = true;
            }

            this.playbackTracker.startViewabilityObserver(new WebProgressTask(this));

            this.detailText = VastUtils.getButtonText(this.vastData);

            if (TextUtils.isEmpty(this.detailText) == true) {
                this.detailText = activity.getResources().getText(R.string.player_show_detail).toString();
            }

            this.menuLayer = new RelativeLayout(activity);
            this.menuLayer.setId(0);

            final ViewGroup.LayoutParams params4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.menuLayer.setLayoutParams(params4);

            this.progressTracker = new SeekBarLayout(activity);
            this.overlayView = new BackButtonLayout(activity);
            this.playButton = new PlayButtonView(activity);
            this.endCardView = new ReplayView(activity);
            this.replayView = new ReplayOverlayView(activity);

            // Only one of muteButton and endScreenView is created, depending on
            // isInlinePlaybackDisabled, so later code null-checks each.
            if (isInlinePlaybackDisabled()) {
                this.endScreenView = new SoundNoneView(activity);
            } else {
                this.muteButton = new SoundToggleView(activity);
            }

            this.playButton.initView(new PlayPauseClickListener(this));
            this.playButton.layoutPlayButton();

            this.menuLayer.addView(this.playButton);

            // One replay listener is shared by the end card and the replay overlay; the overlay
            // also gets the shared detail listener and label.
            final ReplayClickListener replayClickListener = new ReplayClickListener(this);

            this.endCardView.addDetailViews(true, replayClickListener, null, "", viewData.loader);
            this.replayView.showOverlay(true, true, replayClickListener, this.detailClickListener, this.detailText);

            this.endCardView.applyFullSizeLayout();
            this.replayView.layoutOverlay();

            // The end card starts visible and the overlay hidden; applyOrientationLayout swaps
            // them by orientation once playback has ended.
            this.endCardView.setVisibility(View.VISIBLE);
            this.replayView.setVisibility(View.GONE);

            this.menuLayer.addView(this.endCardView);
            this.menuLayer.addView(this.replayView);

            // Fresh id for whichever sound view was added; layoutSeekBar positions the seek bar
            // relative to it.
            final int anchorId = ViewUtils.nextId();

            if (isInlinePlaybackDisabled()) {
                this.endScreenView.layoutContent();
                this.endScreenView.layoutSelf();
                this.endScreenView.setId(anchorId);
                this.menuLayer.addView(this.endScreenView);
            } else {
                this.muteButton.setupSoundImage(new MuteClickListener2(this));
                this.muteButton.layoutInstantLpSoundButton();
                this.muteButton.setId(anchorId);
                this.menuLayer.addView(this.muteButton);
            }

            this.progressTracker.layoutSeekBar(anchorId);

            final int trackerId = ViewUtils.nextId();

            this.progressTracker.setId(trackerId);
            this.menuLayer.addView(this.progressTracker);

            this.overlayView.initBackButton(new SkipClickListener(this));
            this.overlayView.applySizeLayout();

            this.menuLayer.addView(this.overlayView);

            // Tapping the video goes to WebControlsClickListener, and the controls layer starts
            // hidden.
            this.videoView.setOnClickListener(new WebControlsClickListener(this));
            this.menuLayer.setVisibility(View.GONE);

            attachMenuLayer(isInMultiWindow());

            // In multi-window the detail button sits visible in middleLayout; otherwise it goes
            // inside videoView hidden until applyOrientationLayout shows it in landscape.
            this.detailButtonView = new LandscapeDetailButton(activity);
            this.detailButtonView.setupButton(this.detailClickListener, this.detailText);
            this.detailButtonView.applyButtonLayout();

            if (this.isInMultiWindow()) {
                this.middleLayout.addView(this.detailButtonView);
            } else {
                this.videoView.addView(this.detailButtonView);
                this.detailButtonView.setVisibility(View.GONE);
            }

            // The skip button exists only when inline playback is disabled. Its params from
            // applyLayout are replaced by RelativeLayout params of the same size so the bottom and
            // right alignment rules can be added.
            if (isInlinePlaybackDisabled()) {
                this.skipButton = new VolumeOffView(context);
                this.skipButton.setup(InstantLpController.VIEW_ID_DETAIL, false);
                this.skipButton.applyLayout();

                ViewGroup.LayoutParams skipButtonLayoutParams = this.skipButton.getLayoutParams();
                RelativeLayout.LayoutParams skipButtonRelativeLayoutParams = new RelativeLayout.LayoutParams(skipButtonLayoutParams.width, skipButtonLayoutParams.height);
                skipButtonRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                skipButtonRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.skipButton.setLayoutParams(skipButtonRelativeLayoutParams);

                this.videoView.addView(this.skipButton);
            }

            this.loadingView = new LoadingView2(activity);
            this.loadingView.layoutLoading();
            this.loadingView.setVisibility(View.GONE);

            this.videoView.addView(this.loadingView);

            activity.setContentView(this.rootLayout);

            // Force a black background on the activity window.
            activity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);

            // On API 35 and later the insets listener starts with false; onConfigurationChanged
            // later replaces it using isSmallScreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(),
                        new InsetsPaddingListener(false));
            }

            // On API 33 and later registration goes through Media3's
            // Util.registerReceiverNotExported; older versions use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Util.registerReceiverNotExported(context, this.noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            } else {
                context.registerReceiver(this.noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            }

            if (this.progressTracker != null) {
                if (isInMultiWindow() && isInlinePlaybackDisabled()) {
                    progressTracker.applyMultiWindowMargins();
                } else {
                    progressTracker.applyDefaultMargins();
                }
            }

            // Applies the orientation fit and the visibility set for the starting configuration
            // before the LP is loaded.
            updateOrientation();

            final Configuration config = activity.getResources().getConfiguration();
            applyOrientationLayout(config);

            if (this.lpHidden == false && this.lpWebView.getVisibility() == View.VISIBLE) {
                this.lpWebView.loadFilteredUrl(this.lpUrl);
            }

            // Back presses go to WebBackPressedCallback through the activity's dispatcher.
            final OnBackPressedCallback backPressedCallback = new WebBackPressedCallback(this);
            activity.getOnBackPressedDispatcher().addCallback(backPressedCallback);

            // 16:9 videos get their sizes and lpHeight from adjustLayoutForScreen, since lpHeight
            // was not computed above.
            if (isAspectRatio16x9()) {
                adjustLayoutForScreen();
            }
        } else {
            final d43 adError = createAdError(1205, "Failed to start a playerObserver.");

            LogHelper.logVideoError(adError.toString());

            showErrorPage(adError);
        }
    }

    /**
     * Cancels all four scheduler tasks, resets the session's isFinished and isPaused, copies
     * isStarted into isReady, releases the thumbnail image and unregisters the noisy-audio
     * receiver.
     */
    @Override
    public final void onDestroy() {
        ScheduledRunner.cancelTask(InstantLpController.DEFAULT_SCHEDULER_KEY);
        ScheduledRunner.cancelTask("MEDIA_UPDATE_RETRY_SCHEDULER_ID");
        ScheduledRunner.cancelTask("INSTANTLP_POSITION_UPDATE_SCHEDULER_ID");
        ScheduledRunner.cancelTask("INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID");

        if (this.viewData != null) {
            this.viewData.isFinished = false;
            this.viewData.isPaused = false;
            this.viewData.isReady = this.viewData.isStarted;
        }

        if (this.thumbnailView != null) {
            this.thumbnailView.setImageBitmap(null);
            this.thumbnailView.setImageDrawable(null);
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onCreate returned before registering it; that case is
        // logged with code 1215.
        try {
            context.unregisterReceiver(this.noisyReceiver);
        } catch (final IllegalArgumentException exception) {
            final d43 adError = createAdError(1215, "Tried to unregister invalid broadcastReceiver. IllegalArgumentException=" + exception.getMessage());

            LogHelper.logVideoInfo(adError.toString());
        }
    }

    /**
     * Records the pause, then handles the muting, exit tracking and stop that depend on whether
     * the activity is finishing.
     */
    @Override
    public final void onPause() {
        this.paused = true;
        this.pauseTimeMillis = System.currentTimeMillis();

        final YJVideoAdActivity activity = this.activity;
        final PlayerController player = this.player;

        if (activity == null || player == null) {
            return;
        }

        // pausePlayer mutes rather than pauses; with VideoAdManager disabled the player is muted
        // here, with mute tracking only when the activity is finishing.
        if (VideoAdManager.isEnabled() == false) {
            if (activity.isFinishing() == true) {
                pausePlayer(true);
            } else {
                pausePlayer(false);
            }
        }

        this.pauseTimeMillis = System.currentTimeMillis();

        // Finishing: exit tracking and event 6, then measurement is handed back to the inline ad,
        // removing this screen's friendly obstructions and resuming the session on
        // nativeAdData.adView with that ad's stored obstructions. Failures are only logged.
        if (activity.isFinishing() == true) {
            if (this.playbackTracker != null) {
                this.playbackTracker.trackExitFullscreen();
            }

            sendTrackingEvent(6, null);

            if (this.viewData != null && this.viewData.adEvents != null) {
                NativeAdData nativeAdData = this.viewData.adEvents;
                final CylaLixSession cylaLixSession = nativeAdData.adSession;

                if (cylaLixSession != null) {
                    final boolean semResult = CylaLixHelper.removeAllFriendlyObstructions(cylaLixSession);

                    if (semResult == false) {
                        LogHelper.logError("Failed to remove the friendly obstruction registered in YJVideoAdInstantLpE.");
                    }

                    final FriendlyObstruction[] friendlyObstructionArray = nativeAdData.friendlyObstructions.toArray(new FriendlyObstruction[0]);

                    final boolean som = CylaLixHelper.resumeSession(nativeAdData.adSession, nativeAdData.adView, friendlyObstructionArray);

                    if (som == false) {
                        LogHelper.logError("Failed to resume OM SDK while jump back to Inline VideoAdView.");
                    }
                }
            }
        }

        // A playing video on a non-finishing pause stops with pause tracking and is marked hidden,
        // so the next onResume leaves it stopped. The callback is cleared around stopPlayer and
        // restored afterwards.
        if (player.playWhenReady == true && activity.isFinishing() == false) {
            player.callback = null;

            stopPlayer(true);

            if (this.viewData != null) {
                this.viewData.isHidden = true;
            }

            player.callback = activity;
        }
    }

    /**
     * Every state, including ones not matched by the switch, is passed on to the tracker at the
     * end.
     */
    @Override
    public final void onPlaybackStateChanged(final int state) {
        switch (state) {
            case 0:
            case Player.STATE_BUFFERING:
                if (this.loadingView != null) {
                    final Runnable cancelTask = new ok_2(this, 4);
                    ServiceProvider.runOnMainThread(cancelTask);
                }
                break;
            // Ready: the loading view is hidden and the seek bar refreshed.
            case Player.STATE_READY:
                hideLoading();
                updateAdProgress();
                break;
            // Ended: the player is paused with its callback detached, the end-of-playback layout
            // task is posted, and event 7 is sent.
            case Player.STATE_ENDED:
                if (this.player != null && this.activity != null) {
                    this.player.callback = null;
                    this.player.pause();
                    this.player.callback = this.activity;
                }

                final Runnable hideTask = new PlaybackEndLayoutTask(this, 2);
                ServiceProvider.runOnMainThread(hideTask);

                sendTrackingEvent(7, null);
                break;
        }

        if (this.playbackTracker != null) {
            this.playbackTracker.onPlaybackStateChanged(state);
        }
    }

    /**
     * Any player error is fatal: it is logged with the exception under code 1203 and the error
     * page replaces the screen.
     */
    @Override
    public final void onPlayerError(final PlaybackException exception) {
        final d43 adError = createAdError(1203, "Problem occurs in Player. ExoPlaybackException=" + exception.getMessage());

        LogHelper.logVideoErrorWithException(adError.toString(), exception);

        showErrorPage(adError);
    }

    /**
     * Validates the session synchronously, reattaches the texture, then posts the playback
     * decision to the main thread.
     */
    @Override
    public final void onResume() {
        this.paused = false;

        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        if (this.viewData == null) {
            return;
        }

        // A session marked invalid, for example by an earlier showErrorPage, goes straight to the
        // error page.
        if (this.viewData.isTracking == false) {
            final d43 adError = createAdError(1210, "Failed onResume because isValid is false.");

            LogHelper.logVideoError(adError.toString());

            showErrorPage(adError);

            return;
        }

        // The texture must be reattached before the posted task runs, since the task fails with
        // code 1208 when textureView is null.
        final boolean textureSetupResult = setupTextureView();

        if (textureSetupResult == false) {
            final d43 adError = createAdError(1207, "Failed to setup a textureView.");

            LogHelper.logVideoError(adError.toString());

            showErrorPage(adError);

            return;
        }

        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                if (viewData == null) {
                    return;
                }

                if (player == null) {
                    final d43 adError = createAdError(1202, "Player is null onResume.");

                    LogHelper.logVideoError(adError.toString());

                    showErrorPage(adError);

                    return;
                }

                if (textureView == null) {
                    final d43 adError = createAdError(1208, "TextureView is null.");

                    LogHelper.logVideoError(adError.toString());

                    showErrorPage(adError);

                    return;
                }

                // With VideoAdManager enabled the player is muted, otherwise unmuted, in both
                // cases without tracking.
                if (VideoAdManager.isEnabled() == true) {
                    pausePlayer(false);
                } else {
                    restoreAudio(false);
                }

                // Replacement requires an earlier pause, a non-empty viewData.tagPrefix and a
                // player holding both a uri and a sink.
                if (pauseTimeMillis != -1L && !TextUtils.isEmpty(viewData.tagPrefix)) {
                    if (player.uri != null && player.sink != null) {
                        final long duration = System.currentTimeMillis() - pauseTimeMillis;

                        // Recreate the player after a long pause
                        if (duration > 1800000L) {
                            // 1800000 ms is 30 minutes. The new PlayerController takes over the
                            // uri, sink and position, and is stored in viewData.viewState so the
                            // session shares it.
                            final int capturedPosition = player.position;

                            player.release();

                            final PlayerController newPlayer = new PlayerController(context, viewData.tagPrefix);
                            newPlayer.callback = activity;

                            final String uriString = player.uri.toString();

                            if (!TextUtils.isEmpty(uriString)) {
                                newPlayer.uri = Uri.parse(uriString);
                            }

                            newPlayer.sink = player.sink;
                            player = newPlayer;
                            newPlayer.seekTo(capturedPosition);
                            viewData.viewState = player;
                        }
                    }
                }

                // An idle player needs a network connection and viewData.surface; without either
                // the error page is shown.
                if (player.resolveState() == Player.STATE_IDLE) {
                    final boolean isNetworkConnected = NetworkSupplier.isNetworkConnected(context);

                    if (isNetworkConnected == false) {
                        final d43 adError = createAdError(1217, "Network connection is not available.");

                        LogHelper.logVideoError(adError.toString());

                        showErrorPage(adError);

                        return;
                    }

                    if (viewData.surface == null) {
                        final d43 adError = createAdError(1209, "Surface is null");

                        LogHelper.logVideoError(adError.toString());

                        showErrorPage(adError);

                        return;
                    }

                    if (loadingView != null) {
                        final Runnable showTask = new ok_2(InstantLpController.this, 4);

                        ServiceProvider.runOnMainThread(showTask);
                    }

                    player.prepare();

                    final Surface surface = viewData.surface;

                    // The session surface is attached only after prepare, and only if the player's
                    // inner instance exists.
                    if (player.player != null && surface != null) {
                        player.surface = surface;
                        player.player.setVideoSurface(surface);
                    }

                    // A non-zero viewData.frameCount is passed to seekTo; when viewData.isClosed
                    // is set the seek is skipped once and the flag cleared.
                    final int frameCount = viewData.frameCount;

                    if (frameCount != 0) {
                        if (viewData.isClosed == true) {
                            viewData.isClosed = false;
                        } else {
                            player.seekTo(frameCount);
                        }
                    }
                }

                // Decides the post-resume state using paused as it is when the task runs: a
                // visible, unfinished, unpaused video starts, tracking the resume only if
                // viewData.isSkipped; an ended video on a resume with no earlier onPause replays
                // from 0.
                if (viewData.isHidden == false && player.isEnded() == false && paused == false) {
                    startPlayer(viewData.isSkipped);
                } else if (pauseTimeMillis == -1L && player.isEnded() && !paused) {
                    rewindPlayback();
                } else if (paused == true) {
                    if (player.isEnded()) {
                        rewindPlayback();
                    }

                    player.callback = null;

                    stopPlayer(true);

                    player.callback = activity;

                    viewData.isHidden = true;

                    updateAdProgress();
                }

                // videoView, menuLayer and detailButtonView are registered as video-control
                // obstructions and bottomLayout as other, then the session resumes on textureView;
                // a failure is only logged. onPause removes them again when finishing.
                if (viewData.adEvents != null) {
                    final NativeAdData nativeAdData = viewData.adEvents;
                    final CylaLixSession cylaLixSession = nativeAdData.adSession;

                    if (cylaLixSession != null) {
                        final FriendlyObstruction contentFriendlyObstruction = new FriendlyObstruction(videoView, YJFriendlyObstructionType.VIDEO_CONTROLS, "videoOverLayLayer");
                        final FriendlyObstruction overLayFriendlyObstruction = new FriendlyObstruction(menuLayer, YJFriendlyObstructionType.VIDEO_CONTROLS, "menuLayer");
                        final FriendlyObstruction detailMinimumFriendlyObstruction = new FriendlyObstruction(detailButtonView, YJFriendlyObstructionType.VIDEO_CONTROLS, "detailButtonLandscapeView");
                        final FriendlyObstruction lpBottomFriendlyObstruction = new FriendlyObstruction(bottomLayout, YJFriendlyObstructionType.OTHER, "lpBottomLayout");
                        final FriendlyObstruction[] friendlyObstructions = new FriendlyObstruction[] {
                                contentFriendlyObstruction, overLayFriendlyObstruction, detailMinimumFriendlyObstruction, lpBottomFriendlyObstruction
                        };
                        final boolean s = CylaLixHelper.resumeSession(cylaLixSession, textureView, friendlyObstructions);

                        if (s == false) {
                            LogHelper.logError("Failed to restart OM SDK at YJVideoAdInstantLpDesignE.");
                        }
                    }
                }
            }
        };

        ServiceProvider.runOnMainThread(task);
    }

    /**
     * Focus changes are ignored without a player or while the activity is finishing.
     */
    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        if (this.player == null) {
            return;
        }

        if (this.activity != null && this.activity.isFinishing()) {
            return;
        }

        // Focus lost: a playing video stops with tracking, while an ended one is stopped after 100
        // ms through a Handler on the current thread's looper.
        if (hasFocus == false) {
            if (this.player.playWhenReady == true) {
                stopPlayer(true);
            } else if (this.player.isEnded()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        stopPlayer(true);
                    }
                }, 100L);
            }

            // Any loss of focus marks the session hidden, shows the controls and hides the skip
            // button.
            if (viewData != null) {
                viewData.isHidden = true;
            }

            if (menuLayer != null) {
                menuLayer.setVisibility(View.VISIBLE);
            }

            if (skipButton != null) {
                skipButton.setVisibility(View.GONE);
            }
        } else {
            // Focus regained: if other audio is playing at a non-zero music volume, focus is
            // requested with AUDIOFOCUS_GAIN and released at once when granted. Requesting gain
            // delivers a focus loss to the current holder; a music volume of 0 leaves focus alone.
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            }

            if (this.audioManager.isMusicActive() == true) {
                if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final AudioAttributes.Builder builder1 = new AudioAttributes.Builder();
                    builder1.setUsage(AudioAttributes.USAGE_MEDIA);
                    builder1.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);

                    final AudioAttributes attributes = builder1.build();

                    final AudioFocusRequest.Builder builder2 = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                    builder2.setAudioAttributes(attributes);

                    final AudioFocusRequest request = builder2.build();

                    final int focus = audioManager.requestAudioFocus(request);

                    if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        abandonAudioFocus(request);
                    }
                } else {
                    // The legacy path asks for gain on the music stream and abandons with the
                    // same listener instance.
                    final WebAudioFocusListener focusListener = new WebAudioFocusListener();
                    final int focus = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                    if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        if (audioManager.abandonAudioFocus(focusListener) == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                            LogHelper.logVideoDebug(createAdError(1216, "Failed to abandon audio focus.").toString());
                        }
                    }
                }
            }
        }

        return;
    }

    /**
     * Mutes rather than pauses: sets the player and the mute button muted, and reports mute
     * (tracker plus event 3) only when the player was unmuted before and shouldSendTracking is
     * true.
     */
    public final void pausePlayer(final boolean shouldSendTracking) {
        if (this.player == null) {
            return;
        }

        final boolean wasMute = this.player.muted;

        this.player.mute();

        if (this.muteButton != null) {
            this.muteButton.setIsMute(true);
        }

        if (wasMute == false) {
            if (this.playbackTracker != null && shouldSendTracking == true) {
                this.playbackTracker.trackMute();

                sendTrackingEvent(3, null);
            }
        }
    }

    /**
     * Sets every control's visibility for four cases: multi-window portrait, multi-window other,
     * portrait, and landscape full screen. In each case an ended player shows replay or end-card
     * views and hides detail and play buttons, while an unfinished one does the reverse.
     */
    public final void applyOrientationLayout(final Configuration newConfig) {
        final boolean inMultiWindow = isInMultiWindow();
        YJVideoAdActivity activity = this.activity;
        // In multi-window the LP, its menu bar, error view, progress bar and end card are hidden
        // and the fullscreen flag cleared, leaving only the video area.
        if (inMultiWindow) {
            if (this.lpMenuBar != null) {
                lpMenuBar.setVisibility(View.GONE);
            }

            if (this.lpWebView != null) {
                this.lpWebView.setVisibility(View.GONE);
            }

            if (this.errorView != null) {
                errorView.setVisibility(View.GONE);
            }

            if (this.progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (this.endCardView != null) {
                endCardView.setVisibility(View.GONE);
            }

            if (activity.getWindow() != null) {
                activity.getWindow().clearFlags(WindowManagerFlags.FULLSCREEN);
            }

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyCenterLayout();

                if (this.player != null && this.player.isEnded()) {
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.GONE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.GONE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.VISIBLE);
                    }

                    if (this.menuLayer != null) {
                        this.menuLayer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.VISIBLE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.VISIBLE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.GONE);
                    }
                }

                // isFinished and isPaused are always set as a pair here: true and false in
                // portrait, false and true in any other orientation.
                if (this.viewData != null) {
                    this.viewData.isFinished = true;
                    this.viewData.isPaused = false;
                }
            } else {
                applyCenteredLayout();

                if (this.player != null && this.player.isEnded()) {
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.GONE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.GONE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.VISIBLE);
                    }

                    if (this.menuLayer != null) {
                        this.menuLayer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.VISIBLE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.VISIBLE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.GONE);
                    }
                }

                if (this.viewData != null) {
                    this.viewData.isFinished = false;
                    this.viewData.isPaused = true;
                }
            }

            // The skip button and LP stay hidden in multi-window whatever the orientation.
            if (this.skipButton != null) {
                this.skipButton.setVisibility(View.GONE);
            }

            if (this.lpWebView != null) {
                this.lpWebView.setVisibility(View.GONE);
            }

            if (this.overlayView != null) {
                if (isInMultiWindow() == true || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    overlayView.setVisibility(View.VISIBLE);
                } else {
                    overlayView.setVisibility(View.GONE);
                }
            }

            // The thumbnail shows only after playback has ended; during playback it would cover
            // the texture.
            if (this.player != null && this.player.isEnded()) {
                if (this.thumbnailView != null) {
                    thumbnailView.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.thumbnailView != null) {
                    thumbnailView.setVisibility(View.GONE);
                }
            }

            if (this.muteButton != null) {
                this.muteButton.setVisibility(View.VISIBLE);
            }

            // The base visibility is set before updateVisibility runs: GONE in multi-window,
            // VISIBLE outside it.
            if (this.endScreenView != null) {
                this.endScreenView.setVisibility(View.GONE);
            }

            if (this.endScreenView != null) {
                this.endScreenView.updateVisibility();
            }
        } else {
            // Portrait outside multi-window is the only case that shows the LP, its menu bar and
            // the progress bar.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (activity.getWindow() != null) {
                    activity.getWindow().clearFlags(WindowManagerFlags.FULLSCREEN);
                }

                if (this.lpWebView != null) {
                    if (this.errorView != null && this.lpMenuShown == true) {
                        this.lpWebView.setVisibility(View.GONE);

                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        this.lpWebView.setVisibility(View.VISIBLE);
                    }
                }

                // Progress -1 or 100 hides the bar, while any value in between, such as 40, shows
                // it.
                if (this.progressBar != null) {
                    if (this.progressBar.getProgress() == -1) {
                        progressBar.setVisibility(View.GONE);
                    } else if (progressBar.getProgress() == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                if (this.lpMenuBar != null) {
                    lpMenuBar.setVisibility(View.VISIBLE);
                }

                // applyTopLayout also re-evaluates play or stop from the LP container's current
                // offset.
                applyTopLayout();

                // In portrait an ended video shows the end card, not the replay overlay used in
                // the other cases.
                if (this.player != null && this.player.isEnded()) {
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.GONE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.GONE);
                    }

                    if (this.endCardView != null) {
                        this.endCardView.setVisibility(View.VISIBLE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.GONE);
                    }

                    if (this.menuLayer != null) {
                        this.menuLayer.setVisibility(View.VISIBLE);
                    }

                    if (this.skipButton != null) {
                        this.skipButton.setVisibility(View.GONE);
                    }
                } else {
                    // While playing in portrait the detail button stays hidden.
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.GONE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.VISIBLE);
                    }

                    if (this.endCardView != null) {
                        this.endCardView.setVisibility(View.GONE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.GONE);
                    }

                    // The skip button, when it exists, is shown when there is no menu layer or
                    // the menu is hidden.
                    if (this.skipButton != null && (this.menuLayer == null || this.menuLayer.getVisibility() == View.GONE)) {
                        this.skipButton.setVisibility(View.VISIBLE);
                    }
                }

                if (this.overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }

                if (this.viewData != null) {
                    this.viewData.isFinished = true;
                    this.viewData.isPaused = false;
                }
            } else {
                // Landscape adds FLAG_FULLSCREEN, hides the LP parts and centres the video.
                if (activity.getWindow() != null) {
                    activity.getWindow().addFlags(WindowManagerFlags.FULLSCREEN);
                }

                if (this.lpWebView != null) {
                    this.lpWebView.setVisibility(View.GONE);
                }

                if (this.progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (this.lpMenuBar != null) {
                    lpMenuBar.setVisibility(View.GONE);
                }

                applyFullscreenCenteredLayout();

                if (this.player != null && this.player.isEnded()) {
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.GONE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.GONE);
                    }

                    if (this.endCardView != null) {
                        this.endCardView.setVisibility(View.GONE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.VISIBLE);
                    }

                    if (this.menuLayer != null) {
                        this.menuLayer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.detailButtonView != null) {
                        this.detailButtonView.setVisibility(View.VISIBLE);
                    }

                    if (this.playButton != null) {
                        this.playButton.setVisibility(View.VISIBLE);
                    }

                    if (this.endCardView != null) {
                        this.endCardView.setVisibility(View.GONE);
                    }

                    if (this.replayView != null) {
                        this.replayView.setVisibility(View.GONE);
                    }
                }

                if (this.overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }

                if (this.skipButton != null) {
                    this.skipButton.setVisibility(View.GONE);
                }

                if (this.viewData != null) {
                    this.viewData.isFinished = false;
                    this.viewData.isPaused = true;
                }
            }

            if (this.player != null && this.player.isEnded()) {
                if (this.thumbnailView != null) {
                    thumbnailView.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.thumbnailView != null) {
                    thumbnailView.setVisibility(View.GONE);
                }
            }

            if (this.muteButton != null) {
                this.muteButton.setVisibility(View.VISIBLE);
            }

            if (this.endScreenView != null) {
                this.endScreenView.setVisibility(View.VISIBLE);
            }

            if (this.endScreenView != null) {
                this.endScreenView.updateVisibility();
            }
        }
    }

    /**
     * Pauses only when textureView is available, yet once a player exists the play button,
     * controls and skip button always switch to the paused state and all four scheduled loops are
     * cancelled.
     */
    public final void stopPlayer(final boolean isTouch) {
        if (this.player == null) {
            return;
        }

        final boolean isPlaying = this.player.playWhenReady;

        if (this.textureView != null && this.textureView.isAvailable()) {
            this.player.pause();
        }

        if (this.playButton != null) {
            this.playButton.setIsPlaying(false);
        }

        if (this.menuLayer != null) {
            this.menuLayer.setVisibility(View.VISIBLE);
        }

        if (this.skipButton != null) {
            this.skipButton.setVisibility(View.GONE);
        }

        ScheduledRunner.cancelTask(InstantLpController.DEFAULT_SCHEDULER_KEY);
        ScheduledRunner.cancelTask("MEDIA_UPDATE_RETRY_SCHEDULER_ID");
        ScheduledRunner.cancelTask("INSTANTLP_POSITION_UPDATE_SCHEDULER_ID");
        ScheduledRunner.cancelTask("INSTANTLP_POSITION_UPDATE_RETRY_SCHEDULER_ID");

        // Pause tracking (event 1 plus trackPause) requires that the player was playing and
        // isTouch is true; scroll-driven stops pass false.
        if (isPlaying == true && isTouch == true) {
            sendTrackingEvent(1, null);

            if (this.playbackTracker != null) {
                this.playbackTracker.trackPause();
            }
        }
    }

    /**
     * Plays only when textureView is available, yet always marks the play button as playing, posts
     * PlaybackStartLayoutTask and schedules both loops, whose retry branches cover a missing
     * player.
     */
    public final void startPlayer(final boolean zoomMode) {
        if (this.player != null && this.textureView != null && this.textureView.isAvailable()) {
            final boolean isPlaying = this.player.playWhenReady;
            this.player.play();

            // Resume tracking (event 2 and trackResume) is sent only when the player was not
            // already playing and zoomMode is true.
            if (isPlaying == false && zoomMode) {
                sendTrackingEvent(2, null);

                if (this.playbackTracker != null) {
                    this.playbackTracker.trackResume();
                }
            }
        }

        if (this.playButton != null) {
            this.playButton.setIsPlaying(true);
        }

        final Runnable hideTask = new PlaybackStartLayoutTask(this, 4);
        ServiceProvider.runOnMainThread(hideTask);

        scheduleMediaUpdate();
        scheduleInstantPositionUpdate();
    }

    /**
     * Seeks to 0 and starts with resume tracking while the player's callback is detached, then
     * logs a rewind event and resets the tracker's lastPosition to -1.
     */
    public final void rewindPlayback() {
        if (this.player == null) {
            return;
        }

        this.player.callback = null;
        this.player.seekTo(0);

        startPlayer(true);

        this.player.callback = this.activity;

        if (this.playbackTracker != null) {
            this.playbackTracker.trackEvent("rewind", null);
            this.playbackTracker.lastPosition = -1;
        }

        // After a rewind the controls hide, the skip button shows in portrait outside multi-window
        // and the detail button in multi-window; activity must be non-null here.
        if (this.menuLayer != null) {
            this.menuLayer.setVisibility(View.GONE);
        }

        final YJVideoAdActivity activity = this.activity;

        if (isInMultiWindow() == false && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && this.skipButton != null) {
            this.skipButton.setVisibility(View.VISIBLE);
        }

        if (this.detailButtonView != null && isInMultiWindow() == true) {
            this.detailButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a loading view; otherwise the hide is posted through
     * ServiceProvider.runOnMainThread instead of done inline.
     */
    public final void hideLoading() {
        if (this.loadingView == null) {
            return;
        }

        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sizes lpWebView to the window height left above the LP menu bar, once activity, rootLayout
     * and lpWebView all exist.
     */
    public final void adjustLpMenuHeight() {
        if (this.activity == null) {
            return;
        }

        if (this.rootLayout == null) {
            return;
        }

        if (this.lpWebView == null) {
            return;
        }

        final int menuViewHeight = (int) this.activity.getResources().getDimension(R.dimen.lp_menubar_height);

        final Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        defaultDisplay.getSize(point);

        // Using the longer side on both sides keeps the result independent of orientation.
        final int screenHeight = Math.max(point.x, point.y);
        final int decorMargin = screenHeight - Math.max(rootLayout.getWidth(), rootLayout.getHeight());

        // On API 35 and later rootLayout also gets a BottomInsetsListener carrying the menu
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            rootLayout.setOnApplyWindowInsetsListener(new BottomInsetsListener(this, menuViewHeight));
        }

        // The formula reduces to the root's longer side minus the menu height: display 2340, root
        // 2200 and menu 150 give decorMargin 140 and a height of 2050.
        this.lpWebView.getLayoutParams().height = screenHeight - menuViewHeight - decorMargin;
        this.lpWebView.requestLayout();
    }

    /**
     * Returns -1 when the session, window manager, aspect ratio or display is missing, otherwise 0
     * or 1 from comparing the video's and screen's proportions.
     */
    public final int computeFullscreenOrientation() {
        if (this.viewData == null) {
            return -1;
        }

        if (this.activity == null || this.activity.getWindowManager() == null) {
            return -1;
        }

        final AspectRatio ratio = this.viewData.loader;

        if (ratio == null) {
            return -1;
        }

        // Example: a 1920x1080 video on a 1080x2340 portrait screen gives 1.78 against 0.46, so 0;
        // on 2340x1080 landscape it gives 0.82 against 1.0, so 1.
        final int width = ratio.width;
        final int height = ratio.height;

        Point point = null;
        final Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();

        if (defaultDisplay != null) {
            point = new Point();
            defaultDisplay.getSize(point);
        }

        if (point == null) {
            return -1;
        }

        // 0 when the video is relatively wider than the screen, 1 otherwise
        if ((float) width / point.x > (float) height / point.y) {
            return 0;
        }

        return 1;
    }

    /**
     * On a small screen the video and texture container fill their parents at once; otherwise the
     * sizes wait for the next layout pass so the root height is known.
     */
    public final void adjustLayoutForScreen() {
        if (isSmallScreen()) {
            if (this.videoView == null || this.textureContainer == null) {
                return;
            }
            RelativeLayout.LayoutParams videoLayoutParams =
                    (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
            videoLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.videoView.setLayoutParams(videoLayoutParams);

            FrameLayout.LayoutParams textureContainerParams =
                    (FrameLayout.LayoutParams) this.textureContainer.getLayoutParams();
            textureContainerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            this.textureContainer.setLayoutParams(textureContainerParams);
        } else {
            if (this.rootLayout == null) {
                return;
            }
            this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // The listener removes itself first, so the body runs on one layout pass only.
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (videoView == null || textureContainer == null || lpContainer == null) {
                        return;
                    }
                    int rootHeight = rootLayout.getHeight();
                    // The listener is already removed, so a root height of 0 leaves the layout
                    // unchanged.
                    if (rootHeight == 0) {
                        return;
                    }
                    int halfHeight = rootHeight / 2;
                    RelativeLayout.LayoutParams videoLayoutParams =
                            (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                    videoLayoutParams.height = halfHeight;
                    videoView.setLayoutParams(videoLayoutParams);

                    ViewGroup.LayoutParams textureContainerParams = textureContainer.getLayoutParams();
                    textureContainerParams.height = halfHeight;
                    textureContainer.setLayoutParams(textureContainerParams);

                    // Example: root height 2200 gives 1100 for the video, the texture container
                    // and, when lpHeight is still 0, the LP's starting y.
                    if (lpHeight == 0) {
                        lpHeight = halfHeight;
                        lpContainer.setY(halfHeight);
                    }

                }
            });
        }
    }

    /**
     * Moves the player's VideoTextureView into textureContainer; false without a player, without a
     * sink, or when detachFromParent fails, which onResume reports as code 1207.
     */
    public final boolean setupTextureView() {
        if (this.player == null) {
            return false;
        }

        final VideoTextureView temp = player.sink;

        if (temp == null || temp.detachFromParent() == false) {
            return false;
        }

        this.textureView = temp;
        this.textureView.setVideoRatio(this.viewData.loader);
        this.textureView.setSurfaceTextureListener(surfaceListener);
        this.textureView.setAttachmentListener(null);

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts at the top (rule 10) and horizontally centred (rule 14); the layout chosen below
        // may replace these rules.
        params.addRule(10);
        params.addRule(14);
        this.textureView.setLayoutParams(params);
        // Index 0 puts the texture beneath any other child of textureContainer.
        this.textureContainer.addView(this.textureView, 0);

        // Picks one of the four layout methods for the current multi-window mode and orientation,
        // as applyOrientationLayout does.
        final Configuration config = this.activity.getResources().getConfiguration();

        if (isInMultiWindow() == true) {
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyCenterLayout();
            } else {
                applyCenteredLayout();
            }
        } else {
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyTopLayout();
            } else {
                applyFullscreenCenteredLayout();
            }
        }

        return true;
    }

    /**
     * Queues WebHideControlsTask after 3000 through ScheduledRunner; used after a detail click and
     * after a noisy-audio stop.
     */
    public final void scheduleAutoDismiss() {
        ScheduledRunner.schedule("", new WebHideControlsTask(this), 3000);
    }

    /**
     * Fades the controls out only while they are visible and the player exists, is playing and has
     * not ended; each early return leaves them unchanged.
     */
    public final void fadeOutMenu() {
        if (this.menuLayer == null || this.menuLayer.getVisibility() == View.GONE) {
            return;
        } else if (this.player == null || this.player.isEnded()) {
            return;
        } else if (this.player.playWhenReady == false) {
            return;
        }

        this.menuLayer.clearAnimation();

        // 200 ms fade from full opacity to none with an accelerate interpolator.
        final Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(final Animation animation) {
                // The layer is hidden only if the video still has not ended, so controls shown at
                // the end of playback stay up; the skip button returns in portrait outside
                // multi-window.
                if (menuLayer != null && player != null && player.isEnded() == false) {
                    menuLayer.setVisibility(View.GONE);
                }

                if (isInMultiWindow() == false && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && skipButton != null) {
                    if (player.isEnded() == false) {
                        skipButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public final void onAnimationRepeat(final Animation animation) {

            }

            @Override
            public final void onAnimationStart(final Animation animation) {
                // A video that has ended by the time the fade starts cancels it.
                if (player != null && player.isEnded() == true) {
                    animation.cancel();
                }
            }
        });

        this.menuLayer.setAnimation(animation);
    }

    // WindowManager.LayoutParams.FLAG_FULLSCREEN
    private static final class WindowManagerFlags {
        static final int FULLSCREEN = 1024;
    }
}
