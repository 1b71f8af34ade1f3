/*
 * Manages the video ad sessions held in the shared ViewabilitySessionManager, whose owner map
 * links String keys to AdSessionState entries that each carry a VideoAdView. The registry
 * singleton is fetched lazily on first use, and the bulk methods walk every session and act on
 * each view's presenter: stop, release or restart it. showFullScreen finds a session by a SHA-256
 * management id built from location and category, saves its inline state and opens the full-screen
 * activity. If that activity does not start, it puts the inline state back. The static methods
 * take the class lock, but showFullScreen does not.
 */
package ads.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;


import ads.model.NativeAdData;
import ads.tracking.VideoTracker;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;
import app.player.PlayerController;
import app.provider.LogHelper;
import app.provider.ServiceProvider;

import com.google.android.gms.internal.ads.d43;
import com.google.android.gms.internal.ads.y80;

import omid.AdSessionState;
import omid.OmidUtils;
import omid.ViewabilitySessionManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;

public final class VideoAdManager {
    /**
     * Read and written only through isEnabled and setEnabled under the class lock; none of the
     * session methods here check it.
     */
    public static boolean enabled;
    /**
     * Filled in from ViewabilitySessionManager.getInstance() by whichever method first finds it
     * null; its owner field is cast to a ConcurrentHashMap of AdSessionState keyed by String.
     */
    public static ViewabilitySessionManager registry;

    /**
     * Returns null when playerName is empty; otherwise hashes playerName with category appended
     * (when category is non-empty) using SHA-256 and returns lowercase hex, e.g. "player" and
     * "top" hash the string "playertop" into 32 bytes, giving a 64-character id.
     */
    public static String createManagementId(String playerName, String category) {
        boolean isEmpty = TextUtils.isEmpty(playerName);
        String managementId = null;
        if (isEmpty) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(category)) {
                playerName = playerName + category;
            }
            if (playerName == null) {
                managementId = null;
            } else {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] digest = messageDigest.digest(playerName.getBytes());
                StringBuilder stringBuilder = new StringBuilder();
                int length = digest.length;
                int i = 0;
                while (i < length) {
                    // With a Byte argument, %02x prints the unsigned two-digit value, so -1
                    // becomes "ff" and 10 becomes "0a"; every byte gives exactly two characters.
                    stringBuilder.append(String.format("%02x", new Object[]{Byte.valueOf(digest[i])}));
                    i++;
                }
                managementId = stringBuilder.toString();
            }
            if (!TextUtils.isEmpty(managementId)) {
                return managementId;
            }
            LogHelper.logVideoInfo("Failed to loading a video ad as ManagementId is empty");
            return null;
        } catch (NoSuchAlgorithmException e) {
            LogHelper.logVideoInfo("Failed to loading a video ad as missing generated ManagementId");
            return null;
        }
    }

    public static synchronized boolean isEnabled() {
        boolean enabledValue;
        synchronized (VideoAdManager.class) {
            enabledValue = enabled;
        }
        return enabledValue;
    }

    /**
     * Walks every registered session: a presenter with a media player, video view and parent view
     * stops tracking first, then any presenter gets restartPlayback; the whole map is passed to
     * finishHiddenSessions at the end.
     */
    public static synchronized void destroyAll() {
        synchronized (VideoAdManager.class) {
            if (registry == null) {
                registry = ViewabilitySessionManager.getInstance();
            }
            Iterator it = y80.c(registry.owner).iterator();
            while (it.hasNext()) {
                AdSessionState adSessionState = (AdSessionState) it.next();
                if (!(adSessionState == null || adSessionState.visibilityTracker == null)) {
                    VideoAdView videoAdView = adSessionState.visibilityTracker;
                    if (videoAdView.presenter != null && videoAdView.presenter.mediaPlayer != null && videoAdView.presenter.videoView != null && videoAdView.presenter.parentView != null) {
                        videoAdView.presenter.stopTracking();
                    }
                    if (videoAdView.presenter != null) {
                        videoAdView.presenter.restartPlayback();
                    }
                }
            }
            OmidUtils.finishHiddenSessions((ConcurrentHashMap<String, AdSessionState>) registry.owner);
        }
    }

    /**
     * Calls restartPlayback on each session's presenter and skips entries without a view or
     * presenter; no tracking is stopped and no session is finished.
     */
    public static synchronized void pauseAll() {
        synchronized (VideoAdManager.class) {
            if (registry == null) {
                registry = ViewabilitySessionManager.getInstance();
            }
            Iterator it = y80.c(registry.owner).iterator();
            while (it.hasNext()) {
                AdSessionState adSessionState = (AdSessionState) it.next();
                if (!(adSessionState == null || adSessionState.visibilityTracker == null)) {
                    VideoAdView videoAdView = adSessionState.visibilityTracker;
                    if (!(videoAdView == null || videoAdView.presenter == null)) {
                        videoAdView.presenter.restartPlayback();
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty key, and also returns as soon as any session in the map is
     * finished or paused, even one with a different key. Only when every session is neither
     * finished nor paused does it release the views whose key name matches.
     */
    public static synchronized void stopIfIdle(String keyName) {
        synchronized (VideoAdManager.class) {
            if (TextUtils.isEmpty(keyName)) {
                return;
            }
            if (registry == null) {
                registry = ViewabilitySessionManager.getInstance();
            }
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) registry.owner;
            if (concurrentHashMap != null) {
                Iterator it = concurrentHashMap.values().iterator();
                while (it.hasNext()) {
                    AdSessionState adSessionState = (AdSessionState) it.next();
                    if (adSessionState != null && (adSessionState.isFinished || adSessionState.isPaused)) {
                        return;
                    }
                }
            }
            if (registry == null) {
                registry = ViewabilitySessionManager.getInstance();
            }
            stopByKeyName((ConcurrentHashMap<String, AdSessionState>) registry.owner, keyName);
        }
    }

    /**
     * Releases the presenter of every session whose view key name (the presenter's requestId)
     * equals keyName, so several sessions sharing a key are all released; a null map or empty key
     * does nothing.
     */
    public static synchronized void stopByKeyName(ConcurrentHashMap<String, AdSessionState> sessions, String keyName) {
        synchronized (VideoAdManager.class) {
            if (sessions != null) {
                if (!TextUtils.isEmpty(keyName)) {
                    Iterator it = sessions.values().iterator();
                    while (it.hasNext()) {
                        AdSessionState adSessionState = (AdSessionState) it.next();
                        if (!(adSessionState == null || adSessionState.visibilityTracker == null)) {
                            VideoAdView videoAdView = adSessionState.visibilityTracker;
                            if (TextUtils.equals(keyName, videoAdView.getKeyName())) {
                                if (videoAdView.presenter != null) {
                                    videoAdView.presenter.release();
                                }
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    public static synchronized void setEnabled(boolean value) {
        synchronized (VideoAdManager.class) {
            enabled = value;
        }
    }

    /**
     * Returns true only when the full-screen activity was started, or when an adType 5 presenter
     * resumes in place and logs a click; every early false leaves the session untouched.
     */
    public static boolean showFullScreen(Activity activity, String locationId, String category) {
        String managementId = createManagementId(locationId, category);
        if (TextUtils.isEmpty(managementId)) {
            return false;
        }
        if (registry == null) {
            registry = ViewabilitySessionManager.getInstance();
        }
        AdSessionState session = registry.getSession(managementId);
        if (session == null) {
            return false;
        }
        VideoAdView videoAdView = session.visibilityTracker;
        if (videoAdView == null || videoAdView.presenter == null) {
            return false;
        }
        ad.inline.player.VideoAdView presenter = videoAdView.presenter;
        // Only a session whose viewData is tracking can go full screen.
        if (presenter.viewData == null || !presenter.viewData.isTracking) {
            return false;
        }
        if (presenter.adType == 5 && presenter.tryResume() && presenter.adTracker != null) {
            presenter.adTracker.trackClick();
            return true;
        }
        boolean started = false;
        try {
            // These returns happen before any flag or player change, so they skip the restore
            // block below without leaving anything to undo.
            if (!presenter.canStartPlayback() || presenter.surface == null || presenter.surfaceTexture == null) {
                return false;
            }
            // States 1 to 4 go straight on; state -1 restarts playback first; any other state
            // refuses full screen.
            if (presenter.mediaPlayer.resolveState() != 1 && presenter.mediaPlayer.resolveState() != 3
                    && presenter.mediaPlayer.resolveState() != 2 && presenter.mediaPlayer.resolveState() != 4) {
                if (presenter.mediaPlayer.resolveState() != -1) {
                    return false;
                }
                presenter.startPlayback(false, null);
            }
            VideoTracker adTracker = presenter.adTracker;
            if (adTracker != null) {
                adTracker.trackEvent("fullscreen", null);
                if (adTracker.getViewableSession() != null) {
                    // The viewable-session state change is posted to the main thread rather than
                    // run on the calling thread.
                    ServiceProvider.runOnMainThread(new androidx.media3.exoplayer.video.c_2(adTracker, 1));
                } else {
                    LogHelper.logDebug("Viewable Controller videoPlayerStateChange（FullScreen） skipped due to null Viewable Session.");
                }
            }
            presenter.sendEvent(5, null);
            AdSessionState viewData = presenter.viewData;
            if (viewData != null) {
                // isStarted keeps the previous isReady so the failure path can restore it.
                viewData.isStarted = viewData.isReady;
                viewData.isReady = true;
                viewData.isFinished = true;
            }
            PlayerController mediaPlayer = presenter.mediaPlayer;
            // Saves whether the player was not set to play when ready.
            viewData.isSkipped = !mediaPlayer.playWhenReady;
            // The inline player is released unless playback has already ended.
            if (!mediaPlayer.isEnded()) {
                presenter.releasePlayer();
            }
            NativeAdData nativeAdData = presenter.viewData.adEvents;
            CylaLixSession viewableSession;
            Context context;
            // The tracking session is paused only when the ad data, its session and the presenter
            // context all exist; otherwise it just logs the skip.
            if (nativeAdData != null && (viewableSession = nativeAdData.adSession) != null && (context = presenter.context) != null) {
                CylaLixHelper.pauseSession(viewableSession, context);
                LogHelper.logDebug("Viewable Controller pause called.");
            } else {
                LogHelper.logDebug("Viewable Controller pause skipped due to null YJNativeAdData or null Viewable Session ornull context.");
            }
            int adType = presenter.adType;
            // adType 3 maps to orientation 7, adType 2 or 4 to 4, and any other type to 1.
            int screenOrientation = 3 == adType ? 7 : (2 == adType || 4 == adType) ? 4 : 1;
            // Without a videoRatio, 16:9 (1.7777…) is used.
            double aspectRatio = presenter.videoRatio != null ? presenter.videoRatio.getAspectRatio(true) : 1.7777777777777777d;
            started = YJVideoAdActivity.start(activity, presenter.contentId, presenter.adId, presenter.requestId, screenOrientation, aspectRatio);
        } catch (ActivityNotFoundException e) {
            // A missing activity entry is turned into error 1108 and sent to the presenter's error
            // listener; started stays false, so the restore below runs.
            d43 error = presenter.buildError(1108,
                    "Failed to open YJVideoAdSdkActivity. Please check your AndroidManifest.xml. ActivityNotFoundException="
                    + e.getMessage());
            LogHelper.logVideoErrorWithException(error.toString(), e);
            presenter.notifyError(error);
        }
        if (!started) {
            // The activity did not open: undo the full screen state
            AdSessionState restoredData = presenter.viewData;
            if (restoredData != null) {
                // isReady goes back to the value saved in isStarted before the flags were set, and
                // isFinished is cleared so stopIfIdle no longer sees this session as finished.
                restoredData.isReady = restoredData.isStarted;
                restoredData.isFinished = false;
            }
            // Inline playback restarts and the player resumes, so the ad keeps playing in place.
            presenter.startPlayback(false, null);
            presenter.resumePlayer();
        }
        return started;
    }
}
