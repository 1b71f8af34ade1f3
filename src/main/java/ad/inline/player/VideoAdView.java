/*
 * Drives an inline video ad inside a parent ad view. It builds the thumbnail, overlay, play
 * button, duration and control views, creates or reuses a PlayerController kept on the shared
 * AdSessionState, and renders to a TextureView surface it owns. Playback moves through
 * startPlayback, play, restartPlayback and release. The PlayerCallback listener and the
 * TextureView callbacks push state changes back into the overlay methods and into a VideoTracker.
 * Periodic work runs through ScheduledRunner under four string keys, and stopTracking cancels all
 * of them. UI changes go through runOnUiThread, so context must be set before most calls.
 */
package ad.inline.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.google.android.gms.internal.ads.d43;

import ads.feedback.NativeAdMeasurement;
import ads.tracking.VideoTracker;
import ads.vast.VastData;
import ads.vast.VastUtils;

import app.ads3.AdEventDispatcher;
import app.fullscreen.AutoHideLayout;
import app.fullscreen.AutoHideTask;
import app.fullscreen.LoadingView2;
import app.fullscreen.ReplayDetailView;
import app.fullscreen.ReplayOverlayView;
import app.fullscreen.ReplayView2;
import app.fullscreen.ThumbnailImageView;
import app.fullscreen.VideoTextureView;
import app.fullscreen.VolumeOffView;
import ads.model.NativeAdData;
import app.player.PlayerCallback;
import app.player.PlayerController;
import app.prefs.AdPreferences;
import app.provider.LogHelper;
import app.provider.ServiceProvider;
import app.url.AspectRatio;
import app.url.NetworkSupplier;
import app.url.ScheduledRunner;
import app.url.ViewUtils;
import app.url.VisibilityTracker;
import omid.AdSessionState;
import omid.ViewabilitySessionManager;

import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.weltalin.android.apps.transit.R;

public class VideoAdView implements ThumbnailImageView.ThumbnailCallback, TextureView.SurfaceTextureListener {

    /**
     * Shared by every instance: createRootLayout gives this id to durationText, and
     * applyLayoutConstraints anchors the volume or play control to it, so it must be unique within
     * controlBar.
     */
    public static final int adViewId = ViewUtils.nextId();

    /**
     * Passed to each new VideoTextureView in startPlayback, so recreated views keep using this
     * same ratio object.
     */
    public final AspectRatio videoRatio;

    public final boolean autoPlay;


    /**
     * Receives the texture view at index 0, is the click listener of the root layout, and is the
     * view measured by getViewability.
     */
    public final ads.player.VideoAdView parentView;

    /**
     * Singleton registry; release removes this ad's entry, keyed by adId, from its owner map.
     */
    public final ViewabilitySessionManager viewDataRegistry;

    public Context context = null;

    public Resources resources = null;

    /**
     * contentId and requestId go into every value built by buildError; canStartPlayback also
     * requires contentId and adId.
     */
    public String contentId = null;


    public String adId = null;

    public String requestId = null;

    /**
     * Replaced by a new tracker on every getViewability call.
     */
    public VisibilityTracker viewabilityTracker = null;


    /**
     * Session state shared with the player lifecycle. It holds the PlayerController (viewState),
     * the VideoTracker (renderer), the duration (lastState) and the seek position (frameCount),
     * plus the event sink. Its flags isTracking, isFinished, isClosed and isHidden gate most
     * methods here.
     */
    public AdSessionState viewData = null;

    /**
     * Copied from the ad params' transitionCode, or -1 when there are none. The value 5 suppresses
     * setupOverlay, hides directLpView in showEndState and flips the first flag passed to
     * showOverlay.
     */
    public int adType = -1;

    /**
     * Either created in startPlayback or taken from viewData.viewState by tryInitPlayer; release
     * sets it to null.
     */
    public PlayerController mediaPlayer = null;

    public VideoTextureView videoView = null;

    public VastData videoSource = null;


    public RelativeLayout rootLayout = null;

    public ThumbnailImageView thumbnailView = null;

    public TextView durationText = null;

    public RelativeLayout controlLayout = null;

    public ConstraintLayout controlBar = null;

    /**
     * Hidden on errors and shown again by showControls.
     */
    public RelativeLayout playButtonLayout = null;

    public ReplayView2 headerView = null;

    public ReplayDetailView footerView = null;

    /**
     * The dimmed progress layer built in createRootLayout.
     */
    public RelativeLayout overlayLayout = null;

    public LoadingView2 endCard = null;


    /**
     * Built by setupOverlay only when viewData.isEnabled is set; refreshOverlay and the playback
     * listener toggle it.
     */
    public RelativeLayout volumeLayout = null;

    public View volumeImage = null;


    /**
     * Once onSurfaceTextureAvailable adopts a texture, this Surface and its SurfaceTexture are
     * owned here. releaseSurfaces releases them, or a newer texture replaces them.
     */
    public Surface surface;

    public SurfaceTexture surfaceTexture;

    public int layoutId = -1;

    /**
     * Counts rendered frames in onSurfaceTextureUpdated and stops at Long.MAX_VALUE. It is
     * separate from viewData.frameCount, which startPlayback uses as a seek position.
     */
    public long frameCount = 0L;


    /**
     * contentUrl, streamUrl and trackingUrl must all be non-empty for canStartPlayback to pass.
     * streamUrl becomes the player's uri, and contentUrl is sent with the click and replay events.
     */
    public String contentUrl = "";

    public String streamUrl = "";

    public String trackingUrl = "";

    public VideoTracker adTracker = null;

    /**
     * Starts true. showControls and updateDurationText make durationText visible only while this
     * is false, then set it back to true.
     */
    public boolean durationVisible = true;

    /**
     * ScheduledRunner keys: startKey holds the repeating viewability task and endKey its 100-step
     * retry. renderKey holds the repeating refresh and renderHandlerKey its retry.
     */
    public String startKey = "";

    public String endKey = "";

    public String renderKey = "";

    public String renderHandlerKey = "";

    /**
     * Last text computed by updateDurationText; showControls puts it back on the label.
     */
    public String durationLabel = "";


    /**
     * Built by setupOverlay when viewData.isEnabled is false, and set as its own click listener.
     */
    public VolumeOffView playButton = null;

    /**
     * showEndState cancels its pending hide and removes it, but only for adType 5.
     */
    public AutoHideLayout directLpView = null;

    /**
     * Hosts the replay overlay shown by showAdDialog.
     */
    public ReplayOverlayView progressView = null;

    /**
     * No views or player are created here. context and resources stay null and must be assigned
     * before createRootLayout, setupOverlay or any runOnUiThread call.
     */
    public VideoAdView(ads.player.VideoAdView parentView, boolean isAutoPlay, @Nullable NativeAdData adParams) {
        this.parentView   = parentView;
        this.viewDataRegistry  = ViewabilitySessionManager.getInstance();
        this.videoRatio   = new AspectRatio();
        this.autoPlay     = isAutoPlay;
        if (adParams != null) {
            this.adType = adParams.transitionCode;
        }
    }

    /**
     * Detaches the texture view, then releases the Surface before its SurfaceTexture. Each field
     * is set to null, so repeated calls do nothing.
     */
    public final void releaseSurfaces() {
        if (this.videoView != null) {
            this.videoView.detachFromParent();
            this.videoView = null;
        }

        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }

    /**
     * The parameter is a view id, not the field of the same name. The method clones the control
     * bar's current constraints so that views added earlier keep theirs. It pins durationText
     * (adViewId) to the top-end corner and places the given view on its start side, with matching
     * top and bottom.
     */
    public final void applyLayoutConstraints(int controlLayout) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.controlBar);
        constraintSet.connect(adViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(adViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(controlLayout, ConstraintSet.TOP, adViewId, ConstraintSet.TOP);
        constraintSet.connect(controlLayout, ConstraintSet.BOTTOM, adViewId, ConstraintSet.BOTTOM);
        constraintSet.connect(controlLayout, ConstraintSet.END, adViewId, ConstraintSet.START);
        constraintSet.applyTo(this.controlBar);
    }

    /**
     * Hides the play button on the main thread, cancels all scheduled work and clears
     * viewData.isTracking, which makes isFinished true and canStartPlayback false. It then reports
     * the error as event type 8. Off the main thread, the hide is posted and can land after the
     * later steps.
     */
    public void handleError(d43 error) {
        this.runOnUiThread(() -> {
            if (VideoAdView.this.playButtonLayout != null) {
                VideoAdView.this.playButtonLayout.setVisibility(View.GONE);
            }

        });
        this.stopTracking();
        if (this.viewData != null) {
            this.viewData.isTracking = false;
        }

        this.notifyError(error);
    }

    public void onPrepared() {}

    /**
     * Reuses the player stored on viewData when tryInitPlayer accepts it. Otherwise it builds a
     * new PlayerController, stores it on viewData, creates a fresh texture view and starts
     * tracking. When a callback is given, every path calls exactly one of onSuccess or onFailure.
     * autoStart controls preparing, seeking and resuming; without it, only the overlay is
     * refreshed.
     */
    public final void startPlayback(boolean autoStart, VideoAdView.PlaybackCallback callback) {
        if (this.tryInitPlayer()) {
            this.reattachView();
            this.updatePlayState();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // The overlay is hidden before any failure check, so it stays hidden when setup fails.
            this.hideOverlay();
            if (this.viewData == null) {
                if (callback != null) {
                    callback.onFailure("YJVideoAdViewData is null.");
                }

            } else {
                PlayerController player;
                try {
                    // If the constructor throws IllegalArgumentException, the cause goes to the
                    // callback and the method returns with mediaPlayer unchanged.
                    player = new PlayerController(this.context, this.viewData.tagPrefix);
                    this.mediaPlayer = player;
                } catch (IllegalArgumentException e) {
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }

                    e.printStackTrace();
                    return;
                }

                // Stored on viewData so a later tryInitPlayer can pick up this same player instead
                // of building another.
                this.viewData.viewState = player;
                player.callback = this.playbackListener;
                if (!TextUtils.isEmpty(this.streamUrl)) {
                    player.uri = Uri.parse(this.streamUrl);
                }

                // The network check comes after the player is created and stored, so a failed
                // autoStart still leaves mediaPlayer and viewData.viewState set. A call without
                // autoStart skips the check.
                if (autoStart && !NetworkSupplier.isNetworkConnected(this.context)) {
                    if (callback != null) {
                        callback.onFailure("Network connection is not available.");
                    }

                } else {
                    if (autoStart) {
                        if (this.durationText != null) {
                            // Setting the width to the current measured width fixes it, so the
                            // changing countdown text does not resize the label.
                            this.durationText.setWidth(this.durationText.getWidth());
                        }

                        this.mediaPlayer.prepare();
                        // Seeks to the saved position unless it is 0 or -1. For example, a stored
                        // 7000 resumes at 7000, while a stored 0 starts from the beginning.
                        int seekPosition = this.viewData.frameCount;
                        if (seekPosition != 0 && seekPosition != -1) {
                            this.mediaPlayer.seekTo(seekPosition);
                        }

                        this.viewData.isClosed = false;
                    }

                    if (this.mediaPlayer != null) {
                        // Muted in both the autoStart and non-autoStart paths.
                        this.mediaPlayer.mute();
                    }

                    // A new view starts with no held texture, so onSurfaceTextureAvailable will
                    // adopt its surface in place of the old pair released here.
                    if (this.videoView != null && (ViewGroup)this.videoView.getParent() != null) {
                        this.releaseSurfaces();
                    }

                    VideoTextureView textureView = new VideoTextureView(this.context);
                    // Resets the view's public fields before the listeners and ratio are wired
                    // below.
                    textureView.attachmentListener = null;
                    textureView.surfaceTexture = null;
                    textureView.videoRatio = null;
                    textureView.fullscreenOrientation = -1;
                    textureView.setKeepScreenOn(true);
                    textureView.setScaleX(1.0F);
                    textureView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    textureView.setAttachmentListener(this.attachmentListener);
                    textureView.setSurfaceTextureListener(this);
                    textureView.setVideoRatio(this.videoRatio);
                    this.videoView = textureView;
                    // Index 0 places the video beneath every other child of parentView.
                    this.parentView.addView(this.videoView, 0);
                    // canStartPlayback also requires sink to be set.
                    this.mediaPlayer.sink = this.videoView;
                    // setupTracker may create adTracker, which resumePlayer requires, so it must
                    // run before the resume below.
                    this.setupTracker();
                    if (autoStart) {
                        this.resumePlayer();
                    } else {
                        this.updatePlayState();
                    }

                    if (callback != null) {
                        callback.onSuccess();
                    }

                }
            }
        }
    }

    /**
     * Adds one control to controlBar, on the start side of the duration text: a volume indicator
     * when viewData.isEnabled is set, otherwise a VolumeOffView. If that kind of control already
     * exists, the call returns without adding anything. controlBar must already exist from
     * createRootLayout.
     */
    public void setupOverlay() {
        if (this.viewData == null) {
            return;
        }
        if (this.adType == 5) {
            return;
        }
        // A fresh id for each call; it becomes the id of the added control and its constraint
        // target.
        final int backgroundId = ViewUtils.nextId();
        if (this.viewData.isEnabled) {
            if (this.volumeImage == null) {
                volumeImage = new View(this.context);
                volumeImage.setBackgroundResource(R.drawable.volume_image);
                int width = (int) this.resources.getDimension(R.dimen.player_volume_image_width);
                int height = (int) this.resources.getDimension(R.dimen.player_volume_image_height);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                volumeImage.setLayoutParams(params);

                this.updateVolumeLayout();
                this.volumeLayout = new RelativeLayout(this.context);
                this.volumeLayout.setBackgroundColor(this.resources.getColor(R.color.overlay_duration_color));
                // A height of 0 is a match-constraint height, filled from the top and bottom links
                // set in applyLayoutConstraints.
                ConstraintLayout.LayoutParams volumeLayoutParams = new ConstraintLayout.LayoutParams(-2, 0);
                this.volumeLayout.setPadding(this.resources.getDimensionPixelSize(R.dimen.player_duration_horizontal_padding), 0, 0, 0);
                this.volumeLayout.setLayoutParams(volumeLayoutParams);
                this.volumeLayout.addView(this.volumeImage);
                // volumeLayout becomes the shared controlLayout that the show and hide methods
                // toggle.
                this.controlLayout = this.volumeLayout;
            }
            else {
                return;
            }
        }
        else if (this.playButton == null) {
            this.playButton = new VolumeOffView(this.context);

            this.playButton.setup(adViewId, true);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, 0);
            this.playButton.setLayoutParams(params);
            // 16 is Gravity.CENTER_VERTICAL.
            this.playButton.setGravity(16);
            this.playButton.setOnClickListener(this.playButton);
            this.controlLayout = this.playButton;
        }
        else {
            return;
        }

        // Must be added first: ConstraintSet.applyTo only affects views that are children of
        // controlBar.
        this.controlBar.addView(this.controlLayout);
        this.controlLayout.setId(backgroundId);
        this.applyLayoutConstraints(backgroundId);
    }

    /**
     * Restores the duration label only when a duration is known (>= 0) and the label is marked
     * hidden. It also makes the play button and the control visible.
     */
    public void showControls() {
        runOnUiThread(() -> {
            if (VideoAdView.this.getDuration() >= 0 && !VideoAdView.this.durationVisible && VideoAdView.this.durationText != null) {
                VideoAdView.this.durationText.setText(VideoAdView.this.durationLabel);
                VideoAdView.this.durationText.setVisibility(View.VISIBLE);
                VideoAdView.this.durationVisible = true;
            }

            if (VideoAdView.this.playButtonLayout != null) {
                VideoAdView.this.playButtonLayout.setVisibility(View.VISIBLE);
            }

            if (VideoAdView.this.controlLayout != null) {
                VideoAdView.this.controlLayout.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Hides the duration and control views on the main thread. For adType 5 it also cancels
     * directLpView's pending auto-hide and hides it, and that part runs on the calling thread.
     */
    public void showEndState() {
        runOnUiThread(() -> {
            if (durationText != null) {
                durationText.setVisibility(View.GONE);
            }

            if (controlLayout != null) {
                controlLayout.setVisibility(View.GONE);
            }

        });
        if (this.adType == 5 && this.directLpView != null) {
            this.directLpView.cancelHide();
            this.directLpView.setVisibility(View.GONE);
        }

    }

    /**
     * With no player, or a state that is neither 2 nor 0, it shows the whole volume layout. In
     * states 2 and 0 it shows the volume image instead. Both paths need the volume views built by
     * setupOverlay.
     */
    public final void refreshOverlay() {
        if (this.mediaPlayer == null || this.mediaPlayer.resolveState() != 2 && this.mediaPlayer.resolveState() != 0) {
            if (this.volumeImage != null && this.volumeLayout != null) {
                this.runOnUiThread(() -> VideoAdView.this.volumeLayout.setVisibility(View.VISIBLE));
            }
        } else {
            this.setVolumeVisible(true);
        }

    }

    /**
     * Picks one overlay. It hides everything in a playing state at position 0 when not closed,
     * shows the end state once ended or closed, and shows the controls otherwise. For example,
     * state 2 at position 0 hides the overlay, while the same state at 5000 (not ended or closed)
     * shows the controls.
     */
    public final void updatePlayState() {
        if (this.mediaPlayer != null && this.viewData != null) {
            if (this.isPlayingState() && this.mediaPlayer.position == 0L && !this.viewData.isClosed) {
                this.hideOverlay();
            } else if (this.mediaPlayer.isEnded() || this.viewData.isClosed) {
                this.showEndState();
            } else {
                this.showControls();
            }

        }
    }

    /**
     * Shares the first two branches with updatePlayState, but the fallback splits on
     * viewData.isHidden. When it is set, the controls show with the duration. Otherwise showPaused
     * runs, which keeps the control but hides the duration.
     */
    public final void updatePlayingState() {
        if (this.mediaPlayer != null && this.viewData != null) {
            if (this.isPlayingState() && this.mediaPlayer.position == 0L && !this.viewData.isClosed) {
                this.hideOverlay();
            } else if (this.mediaPlayer.isEnded() || this.viewData.isClosed) {
                this.showEndState();
            } else if (this.viewData.isHidden) {
                this.showControls();
            } else {
                this.showPaused();
            }

        }
    }

    public void hideOverlay() {
        this.runOnUiThread(() -> {
            if (VideoAdView.this.durationText != null) {
                VideoAdView.this.durationText.setVisibility(View.GONE);
            }

            if (VideoAdView.this.controlLayout != null) {
                VideoAdView.this.controlLayout.setVisibility(View.GONE);
            }

        });
    }

    public void showPaused() {
        this.runOnUiThread(() -> {
            if (VideoAdView.this.durationText != null) {
                VideoAdView.this.durationText.setVisibility(View.GONE);
            }

            if (VideoAdView.this.controlLayout != null) {
                VideoAdView.this.controlLayout.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * If the player exists but its state is 1 or -1, it is rebuilt through startPlayback;
     * otherwise the existing player is resumed. Either way, a resume event (type 2) is sent only
     * if it was not already playing. The tracker resume also needs the ad to be neither skipped
     * nor finished. Nothing happens when canStartPlayback fails.
     */
    public final void play() {
        boolean wasPlaying = this.isPlaying();
        // Captured before startPlayback runs, because by the time onSuccess fires the player may
        // already be playing.
        boolean startedFromPause = !wasPlaying;
        if (this.canStartPlayback() && (this.mediaPlayer.resolveState() == 1 || this.mediaPlayer.resolveState() == -1)) {
            this.startPlayback(true, new VideoAdView.PlaybackCallback() {
                @Override
                public void onSuccess() {
                    VideoAdView.this.resumePlayer();
                    VideoAdView.this.updatePlayingState();
                    if (startedFromPause) {
                        VideoAdView.this.sendEvent(2, (String)null);
                        if (VideoAdView.this.adTracker != null && !VideoAdView.this.isSkipped() && !VideoAdView.this.isFinished()) {
                            VideoAdView.this.adTracker.trackResume();
                        }
                    }

                }

                @Override
                public void onFailure(String errorMessage) {
                    String message = androidx.browser.trusted.h.b("Failed setup player on start. Message = ", errorMessage);
                    // Setup failures use code 1101 and go through handleError, which also clears
                    // viewData.isTracking.
                    d43 error = VideoAdView.this.buildError(1101, message);
                    LogHelper.logVideoError(error.toString());
                    VideoAdView.this.handleError(error);
                }
            });
        } else if (this.canStartPlayback()) {
            this.resumePlayer();
            this.updatePlayingState();
            if (!wasPlaying) {
                this.sendEvent(2, (String)null);
                if (this.adTracker != null && !this.isSkipped() && !this.isFinished()) {
                    this.adTracker.trackResume();
                }
            }
        }

    }

    /**
     * Keeps at most one repeating viewability task under startKey. While the player is not playing
     * or the duration is not positive, it retries itself every 100 under endKey. Once both hold,
     * it schedules the repeating task with a period of duration/1000, capped at 1000, and drops
     * the retry.
     */
    public final void scheduleViewabilityCheck() {
        if (ScheduledRunner.isScheduled(this.startKey)) {
            return;
        }
        if (ScheduledRunner.isScheduled(this.endKey)) {
            ScheduledRunner.cancelTask(this.endKey);
        }

        if (this.isPlaying() && this.getDuration() > 0) {
            // Example: a duration of 30000 gives 30, 2500000 gives 2500 which is capped to 1000,
            // and anything under 1000 gives 0.
            int seconds = this.getDuration() / 1000;
            int interval = seconds > 1000 ? 1000 : seconds;
            ScheduledRunner.scheduleRepeating(this.startKey, new androidx.compose.ui.graphics.colorspace.g(this), interval);
            ScheduledRunner.cancelTask(this.endKey);
        } else {
            ScheduledRunner.Task retry = () -> VideoAdView.this.scheduleViewabilityCheck();
            ScheduledRunner.schedule(this.endKey, retry, 100);
        }
    }

    /**
     * Plays only when the player, texture view and tracker all exist and playWhenReady is false.
     * Before setupTracker has created adTracker, it does nothing.
     */
    public void resumePlayer() {
        if (this.mediaPlayer != null && this.videoView != null && this.adTracker != null && !this.mediaPlayer.playWhenReady) {
            this.mediaPlayer.play();
        }

    }

    /**
     * Starts the refresh loop, then attaches a VideoTracker. It uses the one stored in
     * viewData.renderer if present, or builds a new one and stores it there for reuse. If playback
     * has already progressed, it seeds the tracker's last percentage and position, then starts the
     * viewability observer. The viewability check is scheduled even when the tracker part is
     * skipped.
     */
    public final void setupTracker() {
        this.scheduleRefresh();
        if (this.context != null && !TextUtils.isEmpty(this.adId)) {
            if (this.viewData != null && this.mediaPlayer != null) {
                // Stops the current tracker's observer before another is started below, but only
                // while isTracking and isFinished are both false.
                if (this.adTracker != null && !this.viewData.isTracking && !this.viewData.isFinished) {
                    this.adTracker.stopViewabilityObserver();
                }

                if (this.viewData.renderer == null) {
                    // The tag set is the stored string set found under viewData.tagPrefix.
                    HashSet tagSet = AdPreferences.getStringSet(AdPreferences.getPreferences(this.context, 1), this.viewData.tagPrefix);
                    this.adTracker = new VideoTracker(this.context, this.viewData.displayInfo, this.adId, tagSet);
                    this.adTracker.bitrate = this.viewData.signature;
                    this.viewData.renderer = this.adTracker;
                } else {
                    this.adTracker = this.viewData.renderer;
                }

                // Only when position > 0, so a fresh start leaves the tracker's progress fields
                // untouched.
                if (this.mediaPlayer.position > 0L) {
                    try {
                        VideoTracker tracker = this.adTracker;
                        int percent = this.mediaPlayer.computePercent(this.viewData.lastState);
                        long position = this.mediaPlayer.position;
                        tracker.lastPosition = percent;
                        tracker.lastTimestamp = position;
                    } catch (NullPointerException e) {
                        d43 error = buildError(1100, "Failed get Percentage Information.");
                        LogHelper.logVideoError(error.toString());
                        this.handleError(error);
                    }
                }

                if (this.viewData != null && this.viewData.label != null) {
                    this.adTracker.cookie = this.viewData.label;
                }

                this.adTracker.startViewabilityObserver(new androidx.window.embedding.h(this));
            }
        }

        this.scheduleViewabilityCheck();
    }

    /**
     * Once a player exists, it runs the 30-step repeating refresh under renderKey; until then, it
     * retries every 100 under renderHandlerKey. Calls made while renderKey is already scheduled do
     * nothing.
     */
    public final void scheduleRefresh() {
        if (!ScheduledRunner.isScheduled(this.renderKey)) {
            if (this.mediaPlayer == null) {
                ScheduledRunner.Task retry = () -> VideoAdView.this.scheduleRefresh();
                ScheduledRunner.schedule(renderHandlerKey, retry, 100);
            } else {
                ScheduledRunner.scheduleRepeating(renderKey, new androidx.media3.common.i(this), 30);
                ScheduledRunner.cancelTask(renderHandlerKey);
            }

        }
    }

    /**
     * Cancels all four scheduled keys and the observer, then writes the duration text once more so
     * the label reflects the last position.
     */
    public final void stopTracking() {
        ScheduledRunner.cancelTask(this.renderKey);
        ScheduledRunner.cancelTask(this.renderHandlerKey);
        if (this.adTracker != null && !this.viewData.isTracking && !this.viewData.isFinished) {
            this.adTracker.stopViewabilityObserver();
        }

        ScheduledRunner.cancelTask(this.startKey);
        ScheduledRunner.cancelTask(this.endKey);
        this.updateDurationText();
    }

    /**
     * Shows the remaining time, offset by 1000 and capped at the full duration. With a duration of
     * 15000, position 800 gives 15200, which is capped to 15000, and position 4500 gives 11500. An
     * ended player shows 0, and a negative duration keeps the previous label. It writes the
     * TextView directly, so it must run on the main thread.
     */
    public final void updateDurationText() {
        if (this.mediaPlayer != null) {
            if (this.durationText != null) {
                long position = this.mediaPlayer.position;
                long duration = (long)this.getDuration();
                if (this.mediaPlayer.isEnded()) {
                    this.durationLabel = VastUtils.formatDuration(0L);
                } else if (duration >= 0L) {
                    long remaining = duration - position + 1000L;
                    if (remaining >= duration) {
                        this.durationLabel = VastUtils.formatDuration(duration);
                    } else {
                        this.durationLabel = VastUtils.formatDuration(remaining);
                    }
                }

                this.durationText.setText(this.durationLabel);
                // Reveals the label only if its text is non-empty and it is marked hidden.
                if (!this.durationVisible && !TextUtils.isEmpty(this.durationLabel)) {
                    this.durationText.setVisibility(View.VISIBLE);
                    this.durationVisible = true;
                }

            }
        }
    }

    /**
     * Maps the thumbnail status to a code and only logs it as info; nothing goes to the event sink
     * and playback is not stopped. Statuses 0 and 1 end silently. For example, status 3 logs 1111,
     * and any status outside 0 to 5 logs 1100.
     */
    @Override
    public final void onThumbnailUpdated() {
        this.runOnUiThread(new com.mapbox.common.location.d(this));
        int status = this.thumbnailView.getStatus();
        String message;
        int code;

        switch (status) {
            case 0:
            case 1:
                return;
            case 2:
                code = 1106;
                message = "Failed get thumbnail URL.";
                break;
            case 3:
                code = 1111;
                message = "Failed get thumbnail Image.";
                break;
            case 4:
                code = 1113;
                message = "Failed get necessary inner data.";
                break;
            case 5:
                code = 1114;
                message = "Network disconnecting.";
                break;
            default:
                code = 1100;
                message = "Unexpected problem has occurred.";
        }

        d43 error = this.buildError(code, message);
        LogHelper.logVideoInfo(error.toString());
    }

    /**
     * Moves the existing texture view back under parentView at index 0 and re-registers both
     * listeners. videoView must be non-null; tryInitPlayer checks this before startPlayback calls
     * here.
     */
    public final void reattachView() {
        if (this.videoView != null && (ViewGroup)this.videoView.getParent() != null) {
            this.videoView.detachFromParent();
        }

        this.videoView.setFullscreenOrientationType(-1);
        this.videoView.setSurfaceTextureListener(this);
        this.videoView.setAttachmentListener(this.attachmentListener);
        this.parentView.addView(this.videoView, 0);
    }

    /**
     * Dispatches only when context, adId, viewData and its event sink are all present; otherwise
     * the event is dropped.
     */
    public final void sendEvent(int eventType, String feedbackUrl) {
        if (this.context != null && !TextUtils.isEmpty(this.adId) && this.viewData != null) {
            AdEventDispatcher eventSink = this.viewData.eventSink;
            if (eventSink != null) {
                eventSink.dispatch(this.context, eventType, feedbackUrl, false, null);
            }

        }
    }

    /**
     * Uses the same gating as sendEvent, always with type 8 and the error attached.
     */
    public final void notifyError(d43 error) {
        if (this.context != null && !TextUtils.isEmpty(this.adId) && this.viewData != null) {
            AdEventDispatcher eventSink = this.viewData.eventSink;
            if (eventSink != null) {
                eventSink.dispatch(this.context, 8, (String)null, false, error);
            }

        }
    }

    /**
     * Builds the layered root, where later children draw on top: thumbnail, selector overlay,
     * dimmed progress layer, play button, bottom-right control bar with the duration text, then
     * the direct landing view. It needs context and resources. It must run before setupOverlay,
     * whose constraints target the duration text id set here.
     */
    public RelativeLayout createRootLayout() {
        RelativeLayout layoutStack = new RelativeLayout(this.context);
        layoutStack.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        layoutStack.setOnClickListener(this.parentView);
        ThumbnailImageView thumbnail = new ThumbnailImageView(this.context, 0);
        thumbnail.callback = null;
        thumbnail.loading = false;
        thumbnail.status = 0;
        thumbnail.context = this.context;
        this.thumbnailView = thumbnail;
        this.thumbnailView.setCallback(this);
        layoutStack.addView(this.thumbnailView);
        RelativeLayout layoutOverlay = new RelativeLayout(this.context);
        layoutOverlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        layoutOverlay.setBackground(this.resources.getDrawable(R.drawable.selector_overlay));
        layoutStack.addView(layoutOverlay);
        RelativeLayout layoutProgress = new RelativeLayout(this.context);
        layoutProgress.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        layoutProgress.setBackgroundColor(this.resources.getColor(R.color.black_alpha70));
        this.progressView = new ReplayOverlayView(this.context);
        RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // 13 is RelativeLayout.CENTER_IN_PARENT.
        progressLayoutParams.addRule(13);
        layoutProgress.addView(this.progressView, progressLayoutParams);
        this.overlayLayout = layoutProgress;
        layoutStack.addView(layoutProgress);
        this.playButtonLayout = createPlayButtonLayout();
        layoutStack.addView(this.playButtonLayout);
        this.controlBar = this.createControlBar();
        this.durationText = new TextView(this.context);
        this.durationText.setMinimumHeight((int) this.resources.getDimension(R.dimen.player_duration_height));
        this.durationText.setBackgroundColor(this.resources.getColor(R.color.overlay_duration_color));
        this.durationText.setText("");
        this.durationText.setTextSize((float) this.resources.getInteger(R.integer.player_duration_text_size));
        // -1 is opaque white, and gravity 17 is Gravity.CENTER.
        this.durationText.setTextColor(-1);
        this.durationText.setGravity(17);
        int durationPadding = this.resources.getDimensionPixelSize(R.dimen.player_duration_horizontal_padding);
        int durationPaddingVertical = this.resources.getDimensionPixelSize(R.dimen.player_duration_vertical_padding);
        this.durationText.setPadding(durationPadding, durationPaddingVertical, durationPadding, durationPaddingVertical);

        // Must carry adViewId, the anchor that applyLayoutConstraints links controls to.
        this.durationText.setId(adViewId);
        this.controlBar.addView(this.durationText);
        layoutStack.addView(this.controlBar);
        this.directLpView = new AutoHideLayout(this.context);
        // Gives the auto-hide view its task and a main-looper handler, starting with no hide
        // pending.
        this.directLpView.hideTask = new AutoHideTask(this.directLpView);
        this.directLpView.handler = new Handler(Looper.getMainLooper());
        this.directLpView.hidePending = false;
        Resources res = this.context.getResources();
        TextView directLpTextView = new TextView(this.context);
        directLpTextView.setText(R.string.direct_lp_text);
        int directLpHeight = (int) res.getDimension(R.dimen.lp_direct_text_height);
        RelativeLayout.LayoutParams directLpTextLayoutParams = new RelativeLayout.LayoutParams(-2, directLpHeight);
        // 12 and 9 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_LEFT.
        directLpTextLayoutParams.addRule(12);
        directLpTextLayoutParams.addRule(9);
        directLpTextView.setLayoutParams(directLpTextLayoutParams);
        directLpTextView.setBackgroundColor(res.getColor(R.color.lp_direct_text_overlay_color));
        directLpTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) res.getInteger(R.integer.lp_direct_text_size));
        directLpTextView.setTextColor(-1);
        directLpTextView.setGravity(17);
        int directLpPaddingHorizontal = (int) res.getDimension(R.dimen.lp_direct_text_padding_horizontal);
        directLpTextView.setPadding(directLpPaddingHorizontal, 0, directLpPaddingHorizontal, 0);
        if (Build.VERSION.SDK_INT >= 28) {
            androidx.media.a_2.c(directLpTextView);
        }

        this.directLpView.addView(directLpTextView);
        layoutStack.addView(this.directLpView);
        return layoutStack;
    }

    /**
     * Builds a wrap-content container centred in its parent (rule 13), holding a square play icon
     * sized from resources.
     */
    public RelativeLayout createPlayButtonLayout() {
        RelativeLayout layout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(-2, -2);
        layoutParam.addRule(13);
        layout.setLayoutParams(layoutParam);
        ImageView image = new ImageView(this.context);
        int imageSize = (int) this.resources.getDimension(R.dimen.player_play_button_size);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imageParam.addRule(13);
        image.setLayoutParams(imageParam);
        image.setImageResource(R.drawable.icon_player_play);
        layout.addView(image);
        return layout;
    }

    /**
     * Anchored to the bottom-right of the root (rules 12 and 11). It stays empty until the
     * duration text and setupOverlay's control are added.
     */
    public ConstraintLayout createControlBar() {
        ConstraintLayout layout = new ConstraintLayout(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(12);
        layoutParams.addRule(11);
        layout.setLayoutParams(layoutParams);

        return layout;
    }

    public interface MainThreadTask {
        void run2();
    }

    /**
     * Runs the task inline when already on the main looper's thread, otherwise posts it to the
     * main thread. Calls from other threads therefore return before the task runs. context must be
     * non-null.
     */
    public final void runOnUiThread(MainThreadTask mainThreadTask) {
        if (Thread.currentThread().equals(this.context.getMainLooper().getThread())) {
            mainThreadTask.run2();
        } else {
            ServiceProvider.runOnMainThread(() -> mainThreadTask.run2());
        }

    }

    /**
     * Returns -1 without viewData. release also resets lastState to -1.
     */
    public final int getDuration() {
        return this.viewData == null ? -1 : this.viewData.lastState;
    }

    /**
     * Builds a new tracker on every call, keyed by "viewable" plus adId, with the given bottom
     * inset, and returns the visible fraction of parentView.
     */
    public final float getViewability(int bottomVisibleMargins) {
        this.viewabilityTracker = new VisibilityTracker("viewable" + this.adId, this.parentView);
        this.viewabilityTracker.bottomInset = bottomVisibleMargins;
        return this.viewabilityTracker.computeVisibleFraction();
    }

    /**
     * Uses the current contentId and requestId, which may still be null.
     */
    public final d43 buildError(int code, String message) {
        return new d43(this.contentId, this.requestId, code, message);
    }

    /**
     * True only when all seven listed views are non-null.
     */
    public boolean isReady() {
        if (this.rootLayout == null) {
            return false;
        }
        if (this.thumbnailView == null) {
            return false;
        }
        if (this.durationText == null) {
            return false;
        }
        if (this.headerView == null) {
            return false;
        }
        if (this.footerView == null) {
            return false;
        }
        if (this.overlayLayout == null) {
            return false;
        }
        return this.endCard != null;
    }

    /**
     * Reapplies the volume drawable on the main thread; does nothing until volumeLayout exists.
     */
    public final void updateVolumeLayout() {
        if (this.volumeLayout != null) {
            this.runOnUiThread(() -> VideoAdView.this.volumeImage.setBackground(VideoAdView.this.resources.getDrawable(R.drawable.volume_image)));
        }
    }

    /**
     * Shows the replay overlay, passing false as the first flag only for adType 5. The replay
     * listener records the replay (event 10) and sends event 14 with contentUrl. It then shows
     * this overlay again and sends event 1 with contentUrl.
     */
    public void showAdDialog() {
        this.progressView.showOverlay(this.adType != 5, true, new androidx.navigation.b_2(this, 1), (view -> {
            replay();
            sendEvent(14, contentUrl);
            showAdDialog();
            sendEvent(1, contentUrl);
        }), this.trackingUrl);
    }

    /**
     * True for states 1, 2, 0 and -1. False for any other state, or when the player or viewData is
     * missing.
     */
    public final boolean isPlayingState() {
        if (this.mediaPlayer != null && this.viewData != null) {
            int state = this.mediaPlayer.resolveState();
            return 1 == state || 2 == state || state == 0 || -1 == state;
        }
        return false;
    }

    /**
     * Adopts a new texture only when the view is attached and either the view holds no texture or
     * the player has no surface. It releases the previous pair, wraps the new texture in a Surface
     * and shares it through viewData and the view. Unless the state is 1, it hands the Surface to
     * the underlying Media3 Player, then restarts tracking.
     */
    @Override
    public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (this.mediaPlayer != null && this.videoView != null && (ViewGroup)this.videoView.getParent() != null) {
            if (this.videoView.getHoldingSurfaceTexture() == null || this.mediaPlayer.surface == null) {
                if (this.surfaceTexture != null) {
                    this.surfaceTexture.release();
                }

                if (this.surface != null) {
                    this.surface.release();
                }

                this.surfaceTexture = surface;
                this.surface = new Surface(this.surfaceTexture);
                if (this.viewData != null) {
                    this.viewData.surface = this.surface;
                }

                this.videoView.setHoldingSurfaceTexture(this.surfaceTexture);
                if (this.mediaPlayer.resolveState() != 1) {
                    PlayerController controller = this.mediaPlayer;
                    Surface videoSurface = this.surface;
                    Player player = controller.player;
                    // Both the Player and the Surface are required; otherwise the Surface is
                    // stored only here and on viewData.
                    if (player != null && videoSurface != null) {
                        controller.surface = videoSurface;
                        player.setVideoSurface(videoSurface);
                    }
                }

                this.setupTracker();
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        this.releasePlayer();
        this.stopTracking();
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {}

    @Override
    public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        if (this.frameCount < Long.MAX_VALUE) {
            ++this.frameCount;
        }

        if (this.endCard != null && this.endCard.getVisibility() == View.GONE) {
            return;
        }

        if (this.mediaPlayer != null && this.mediaPlayer.resolveState() != 2 && this.mediaPlayer.resolveState() != 0) {
            this.runOnUiThread(new com.mapbox.common.location.d(this));
            if (this.isPlaying()) {
                this.updatePlayingState();
            } else {
                this.updatePlayState();
            }
        }
    }

    /**
     * True when viewData exists and isTracking is false, as handleError leaves it.
     */
    public final boolean isFinished() {
        return this.viewData != null && !this.viewData.isTracking;
    }

    /**
     * Mirrors viewData.isFinished; false without viewData.
     */
    public final boolean isSkipped() {
        return this.viewData != null && this.viewData.isFinished;
    }

    /**
     * Reads the controller's playWhenReady flag; false without a player.
     */
    public final boolean isPlaying() {
        return this.mediaPlayer != null && this.mediaPlayer.playWhenReady;
    }

    /**
     * Requires, in order: context, contentId, adId, a player with uri and sink, the texture view,
     * viewData that is tracking with displayInfo and a tag prefix, and non-empty tracking, stream
     * and content URLs. The first missing item returns false.
     */
    public final boolean canStartPlayback() {
        if (this.context == null) {
            return false;
        } else if (this.contentId == null) {
            return false;
        } else if (this.adId == null) {
            return false;
        } else if (this.mediaPlayer == null) {
            return false;
        } else if (this.mediaPlayer.uri == null) {
            return false;
        } else if (this.mediaPlayer.sink == null) {
            return false;
        } else if (this.videoView == null) {
            return false;
        } else if (this.viewData == null) {
            return false;
        } else if (!this.viewData.isTracking) {
            return false;
        } else if (this.viewData.displayInfo == null) {
            return false;
        } else if (TextUtils.isEmpty(this.viewData.tagPrefix)) {
            return false;
        } else if (TextUtils.isEmpty(this.trackingUrl)) {
            return false;
        } else if (TextUtils.isEmpty(this.streamUrl)) {
            return false;
        } else {
            return !TextUtils.isEmpty(this.contentUrl);
        }
    }

    /**
     * The tracker's replay event is sent only once playback has ended; event 10 is sent
     * regardless.
     */
    public final void replay() {
        if (this.adTracker != null && this.mediaPlayer != null && this.mediaPlayer.isEnded()) {
            this.adTracker.trackEvent("replay", null);
        }

        this.sendEvent(10, (String)null);
    }

    /**
     * With a player, viewData and contentUrl present, it sends click event 11, reports the click
     * to measurement, pauses playback and returns true. Otherwise it changes nothing and returns
     * false.
     */
    public final boolean tryResume() {
        if (this.mediaPlayer != null && this.viewData != null && !TextUtils.isEmpty(this.contentUrl)) {
            this.sendEvent(11, this.contentUrl);
            NativeAdMeasurement.sendVideoClickEvent(this.viewData.adEvents);
            this.releasePlayer();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pauses, then refreshes the overlay unless the ad is skipped. If it had been playing, it
     * sends event 1, plus the tracker pause for an ad that is neither skipped nor finished.
     */
    public final void restartPlayback() {
        if (this.canStartPlayback()) {
            boolean wasPlaying = this.isPlaying();
            this.releasePlayer();
            if (!this.isSkipped()) {
                this.updatePlayState();
            }

            if (wasPlaying) {
                this.sendEvent(1, null);
                if (this.adTracker != null && !this.isSkipped() && !this.isFinished()) {
                    this.adTracker.trackPause();
                }
            }

        }
    }

    /**
     * Pauses only when the player, view and tracker exist and playback is requested. The player
     * itself is kept, not released.
     */
    public void releasePlayer() {
        if (this.mediaPlayer != null && this.videoView != null && this.adTracker != null && this.mediaPlayer.playWhenReady) {
            this.mediaPlayer.pause();
        }

    }

    /**
     * Toggles only the volume image, on the main thread, between VISIBLE and GONE.
     */
    public final void setVolumeVisible(boolean visible) {
        if (this.volumeImage != null && this.volumeLayout != null) {
            this.runOnUiThread(() -> VideoAdView.this.volumeImage.setVisibility(visible ? View.VISIBLE : View.GONE));
        }

    }

    /**
     * Returns true only when viewData already holds a player whose state is neither 1 nor -1 and a
     * texture view exists; it then rebinds the callback and restarts tracking. mediaPlayer is
     * assigned from viewData even when the method returns false, so a failed attempt still
     * replaces the current player.
     */
    public final boolean tryInitPlayer() {
        if (this.viewData == null) {
            return false;
        } else {
            this.mediaPlayer = this.viewData.viewState;
            if (this.mediaPlayer == null) {
                return false;
            } else if (this.mediaPlayer.resolveState() != 1 && this.mediaPlayer.resolveState() != -1) {
                if (this.videoView == null) {
                    return false;
                } else {
                    this.mediaPlayer.callback = this.playbackListener;
                    AdEventDispatcher eventSink = this.viewData.eventSink;
                    this.setupTracker();
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Tears down in order: player, scheduled work, surfaces, thumbnail bitmap, then the shared
     * viewData fields and the registry entry. mediaPlayer is set to null before stopTracking, so
     * its final duration update is skipped. Clearing viewState and lastState makes a later
     * tryInitPlayer return false and getDuration return -1.
     */
    public final void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }

        this.mediaPlayer = null;
        this.stopTracking();
        this.releaseSurfaces();
        if (this.thumbnailView != null) {
            this.thumbnailView.setImageBitmap(null);
        }

        if (this.viewData != null) {
            this.viewData.snapshot = null;
            this.viewData.viewState = null;
            this.viewData.lastState = -1;
        }

        String id = this.adId;
        // The entry is keyed by adId; an empty id leaves the registry untouched.
        if (!TextUtils.isEmpty(id)) {
            ((ConcurrentHashMap) this.viewDataRegistry.owner).remove(id);
        }
    }

    /**
     * Handles player state changes. States 0 and 2 run a main-thread update and show the volume
     * image again if its layout is visible. State 3 refreshes the overlay according to the play
     * request. State 4 pauses, shows the end state and sends event 7. Every state is also
     * forwarded to the tracker.
     */
    public final PlayerCallback playbackListener = new PlayerCallback() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Every state except 2 and 0 first runs a shared main-thread update.
            if (state != 2 && state != 0) {
                VideoAdView.this.runOnUiThread(new com.mapbox.common.location.d(VideoAdView.this));
            }

            switch (state) {
                case 0:
                case 2:
                    VideoAdView.this.runOnUiThread(new androidx.window.embedding.e(VideoAdView.this));
                    // 0 is View.VISIBLE.
                    if (VideoAdView.this.volumeLayout != null && VideoAdView.this.volumeLayout.getVisibility() == 0) {
                        VideoAdView.this.setVolumeVisible(true);
                    }
                    break;
                case 1:
                default:
                    break;
                case 3:
                    // A play request uses updatePlayingState; otherwise the overlay is refreshed
                    // only if the ad is not skipped.
                    if (VideoAdView.this.mediaPlayer.playWhenReady) {
                        VideoAdView.this.updatePlayingState();
                    } else if (!VideoAdView.this.isSkipped()) {
                        VideoAdView.this.updatePlayState();
                    }
                    break;
                case 4:
                    if (VideoAdView.this.mediaPlayer != null) {
                        // The callback is detached while pausing, so any change the pause reports
                        // does not reach this listener; it is restored right after.
                        VideoAdView.this.mediaPlayer.callback = null;
                        VideoAdView.this.releasePlayer();
                        VideoAdView.this.mediaPlayer.callback = VideoAdView.this.playbackListener;
                    }

                    VideoAdView.this.showEndState();
                    // Event 7 is sent after the end state is requested.
                    VideoAdView.this.sendEvent(7, (String)null);
            }

            if (VideoAdView.this.adTracker != null) {
                VideoAdView.this.adTracker.onPlaybackStateChanged(state);
            }

        }

        // Player failures use code 1102 and take the same handleError path as setup failures,
        // logged together with the exception.
        @Override
        public void onPlayerError(PlaybackException e) {
            String message = "ExoPlayer is failed. ExoPlaybackException=" + e.getMessage();
            d43 error = VideoAdView.this.buildError(1102, message);
            LogHelper.logVideoErrorWithException(error.toString(), e);
            VideoAdView.this.handleError(error);
        }

        @Override
        public void onPlaybackCommand(int command) {
        }
    };

    /**
     * Entering or leaving fullscreen reapplies updatePlayingState; finishing fullscreen uses
     * updatePlayState.
     */
    public final VideoTextureView.AttachmentListener attachmentListener = new VideoTextureView.AttachmentListener() {
        @Override
        public void onFullScreenEntered() {
            VideoAdView.this.updatePlayingState();
        }

        @Override
        public void onFullScreenExited() {
            VideoAdView.this.updatePlayingState();
        }

        @Override
        public void onFullScreenFinished() {
            VideoAdView.this.updatePlayState();
        }
    };

    /**
     * Orders entries by their "bitrate" attribute. A null entry, or a blank or non-integer value,
     * ends the comparison at once: -1 when the first argument is bad, 1 when only the second is.
     * Either way the bad entry is placed first.
     */
    public final class BitrateComparator implements Comparator<VastData.VastIndivData> {
        @Override
        public int compare(VastData.VastIndivData data1, VastData.VastIndivData data2) {

            int[] values = new int[]{0, 0};

            // Example: bitrates 800 and 1200 give -(800 - 1200) = 400, so the 1200 entry sorts
            // before the 800 one.
            for (int flag = 0; flag < 2; ++flag) {
                // -1 for the first argument and 1 for the second, so each side's failure puts that
                // side first.
                int lowest = flag == 0 ? -1 : 1;
                VastData.VastIndivData data = flag == 0 ? data1 : data2;
                if (data == null) {
                    return lowest;
                }

                String bit = (String) data.getAttributes().get("bitrate");
                if (TextUtils.isEmpty(bit)) {
                    return lowest;
                }

                try {
                    values[flag] = Integer.valueOf(bit);
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                    return lowest;
                }
            }

            // Higher bitrate sorts first
            return -(values[0] - values[1]);
        }
    }

    /**
     * When a callback is given, startPlayback calls exactly one of these per call; onFailure
     * carries a text cause.
     */
    public interface PlaybackCallback {
        void onSuccess();

        void onFailure(String cause);
    }
}
