/*
 * Shows a video ad in its own activity. The static start method puts ad IDs, a type code and a
 * double into an Intent. onCreate reads them back and picks a controller object. Each lifecycle
 * and player callback then passes on to that controller, cast to PlayerLifecycleListener, and does
 * nothing while it is null. onConfigurationChanged and onWindowFocusChanged share the orientation
 * fields. A real orientation change sets orientationChanging and posts a DispatchRunnable on a
 * worker thread three seconds later. On API 33 and later, the next focus loss is then swallowed
 * once.
 */
package jp.co.weltalin.android.videoads.activity;

import app.player.PlayerCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.PlaybackException;

import ads.player.VideoAdManager;

import app.ui.FullscreenAdController;
import app.ui.FullscreenVideoAdView;
import app.ui.InstantLpController;
import app.ui.NoisyAudioReceiver;
import app.ui.DetailClickListener;
import app.ui.VideoSurfaceListener;
import app.ui.PlayerLifecycleListener;

import jp.co.weltalin.android.apps.transit.util.DispatchRunnable;

public class YJVideoAdActivity extends FragmentActivity implements PlayerCallback {
    /**
     * Set by onCreate and cast to PlayerLifecycleListener at every use. Any class stored here must
     * implement that interface, or the cast throws ClassCastException.
     */
    public Object controller = null;
    /**
     * Holds -1 until onCreate records the current orientation. onConfigurationChanged compares new
     * configurations against this value.
     */
    public int orientation = -1;
    /**
     * Set when the orientation really changes. Cleared only by onWindowFocusChanged, on API 33 and
     * later, when focus is lost.
     */
    public boolean orientationChanging = false;

    /**
     * Returns false and starts nothing if any of the three IDs is null or the type is not 1, 4 or
     * 7. Otherwise it launches this activity and returns true. d is stored under IS_9X16, and for
     * type 1 onCreate checks it against 0.5625.
     */
    public static boolean start(Activity activity, String adId, String managementId, String keyName, int i, double d) {
        if (managementId != null && adId != null && keyName != null) {
            if (i == 1 || i == 4 || i == 7) {
                Intent intent = new Intent(activity, YJVideoAdActivity.class);
                intent.putExtra("AD_ID", adId);
                intent.putExtra("MANAGEMENT_ID", managementId);
                intent.putExtra("KEY_NAME", keyName);
                intent.putExtra("TYPE", i);
                intent.putExtra("IS_9X16", d);
                intent.setFlags(536870912);
                activity.startActivity(intent);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is forwarded before onCreate has built a controller, or after onCreate ended
        // without one.
        if (this.controller == null) {
            return;
        }
        int i = this.orientation;
        // With -1 there is no baseline, so nothing counts as a change. With a stored value of 1
        // and a new value of 2, the flag is set and the delayed task is posted.
        if (i != -1 && i != newConfig.orientation) {
            this.orientationChanging = true;
            DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 3);
            // Each detected change starts its own HandlerThread, and the runnable runs on that
            // thread's looper 3000 ms later, off the main thread.
            HandlerThread handlerThread = new HandlerThread("adsdk_ThreadUtil_delayedExecOnWorker");
            handlerThread.start();
            new Handler(handlerThread.getLooper()).postDelayed(dispatchRunnable, 3000L);
        }
        // Updated before the controller is told, so the next change is compared against this
        // configuration.
        this.orientation = newConfig.orientation;
        ((PlayerLifecycleListener) this.controller).onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null saved bundle means the activity is being rebuilt. Outside multi-window mode
        // it closes at once instead of rebuilding the ad.
        if (!isInMultiWindowMode() && bundle != null) {
            finish();
            return;
        }
        if (getWindow() != null) {
            synchronized (VideoAdManager.class) {
            }
        }
        // If the extras are missing, the type falls back to -1 and the double to 1.7777…. A bare
        // launch therefore assigns no controller and finishes below.
        int intExtra = getIntent().getIntExtra("TYPE", -1);
        double doubleExtra = getIntent().getDoubleExtra("IS_9X16", 1.7777777777777777d);
        // TYPE 1 picks a full-screen view, 4 and 7 an InstantLpController. Any
        // other value leaves controller null and the activity finishes below.
        if (intExtra != 1) {
            if (intExtra != 4) {
                if (intExtra == 7) {
                    // Starts with empty IDs, null views, no pause time and paused false. Unlike
                    // the type 4 branch, it also resets the landing page web view, container and
                    // menu bar fields.
                    InstantLpController instantLpController = new InstantLpController();
                    instantLpController.adId = "";
                    instantLpController.managementId = "";
                    instantLpController.keyName = "";
                    instantLpController.player = null;
                    instantLpController.videoView = null;
                    instantLpController.textureView = null;
                    instantLpController.rootLayout = null;
                    instantLpController.textureContainer = null;
                    instantLpController.overlayView = null;
                    instantLpController.muteButton = null;
                    instantLpController.replayView = null;
                    instantLpController.detailButtonView = null;
                    instantLpController.progressBar = null;
                    instantLpController.thumbnailView = null;
                    instantLpController.endCardView = null;
                    instantLpController.audioManager = null;
                    instantLpController.vastData = null;
                    instantLpController.playbackTracker = null;
                    instantLpController.lpWebView = null;
                    instantLpController.lpContainer = null;
                    instantLpController.lpMenuBar = null;
                    instantLpController.loadingView = null;
                    instantLpController.lpUrl = "";
                    instantLpController.detailText = "";
                    instantLpController.viewData = null;
                    instantLpController.pauseTimeMillis = -1L;
                    instantLpController.paused = false;
                    // The noisy-audio receiver and the two listeners are each built with a
                    // reference back to this controller.
                    instantLpController.noisyReceiver = new NoisyAudioReceiver(instantLpController);
                    instantLpController.detailClickListener = new DetailClickListener(instantLpController);
                    instantLpController.surfaceListener = new VideoSurfaceListener(instantLpController);
                    instantLpController.activity = this;
                    instantLpController.context = getApplicationContext();
                    this.controller = instantLpController;
                }
            } else {
                InstantLpController instantLpVideoAd = new InstantLpController();
                instantLpVideoAd.adId = "";
                instantLpVideoAd.managementId = "";
                instantLpVideoAd.keyName = "";
                instantLpVideoAd.player = null;
                instantLpVideoAd.videoView = null;
                instantLpVideoAd.textureView = null;
                instantLpVideoAd.rootLayout = null;
                instantLpVideoAd.textureContainer = null;
                instantLpVideoAd.overlayView = null;
                instantLpVideoAd.muteButton = null;
                instantLpVideoAd.replayView = null;
                instantLpVideoAd.detailButtonView = null;
                instantLpVideoAd.progressBar = null;
                instantLpVideoAd.thumbnailView = null;
                instantLpVideoAd.endCardView = null;
                instantLpVideoAd.audioManager = null;
                instantLpVideoAd.vastData = null;
                instantLpVideoAd.playbackTracker = null;
                instantLpVideoAd.lpUrl = "";
                instantLpVideoAd.detailText = "";
                instantLpVideoAd.viewData = null;
                instantLpVideoAd.pauseTimeMillis = -1L;
                instantLpVideoAd.paused = false;
                instantLpVideoAd.noisyReceiver = new NoisyAudioReceiver(instantLpVideoAd);
                instantLpVideoAd.detailClickListener = new DetailClickListener(instantLpVideoAd);
                instantLpVideoAd.surfaceListener = new VideoSurfaceListener(instantLpVideoAd);
                instantLpVideoAd.activity = this;
                instantLpVideoAd.context = getApplicationContext();
                this.controller = instantLpVideoAd;
            }
        } else {
            // Exact floating-point equality: only 0.5625 picks FullscreenVideoAdView. The default
            // 1.7777… and any other value pick FullscreenAdController.
            if (doubleExtra == 0.5625d) {
                FullscreenVideoAdView fullscreenVideoAdView = new FullscreenVideoAdView(this);
                fullscreenVideoAdView.balloonBottomMargin = -1;
                this.controller = fullscreenVideoAdView;
            } else {
                this.controller = new FullscreenAdController(this);
            }
        }
        // Only types 1, 4 and 7 assign a controller, so the -1 check matters only as a guard. The
        // baseline orientation is recorded before the controller's onCreate runs.
        if (this.controller != null && intExtra != -1) {
            this.orientation = getResources().getConfiguration().orientation;
            ((PlayerLifecycleListener) this.controller).onCreate();
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The controller is told before the framework teardown in super.onDestroy runs.
        Object listener = this.controller;
        if (listener != null) {
            ((PlayerLifecycleListener) listener).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean inMultiWindow, Configuration configuration) {
        super.onMultiWindowModeChanged(inMultiWindow, configuration);
        Object listener = this.controller;
        if (listener == null) {
            return;
        }
        ((PlayerLifecycleListener) listener).onMultiWindowModeChanged(inMultiWindow);
    }

    @Override
    public final void onPlaybackCommand(int i) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        Object listener = this.controller;
        if (listener == null) {
            return;
        }
        ((PlayerLifecycleListener) listener).onPause();
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        Object listener = this.controller;
        if (listener == null) {
            return;
        }
        ((PlayerLifecycleListener) listener).onPlaybackStateChanged(i);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Object listener = this.controller;
        if (listener == null) {
            return;
        }
        ((PlayerLifecycleListener) listener).onPlayerError(playbackException);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Object listener = this.controller;
        if (listener == null) {
            return;
        }
        ((PlayerLifecycleListener) listener).onResume();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Object listener = this.controller;
        if (listener == null) {
            return;
        }
        // On API 33 and later, the first focus loss after an orientation change is used up: the
        // flag is cleared and the controller is not told. Focus gains and later losses are
        // forwarded. Below API 33, every call is forwarded and the flag stays set.
        if (Build.VERSION.SDK_INT >= 33 && this.orientationChanging && !hasFocus) {
            this.orientationChanging = false;
        } else {
            ((PlayerLifecycleListener) listener).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean inMultiWindow) {
        super.onMultiWindowModeChanged(inMultiWindow);
        Object listener = this.controller;
        // Forwards only below API 26. On newer systems, the two-argument overload above passes the
        // change to the controller instead.
        if (listener != null && Build.VERSION.SDK_INT < 26) {
            ((PlayerLifecycleListener) listener).onMultiWindowModeChanged(inMultiWindow);
        }
    }
}
