/*
 * Turns video playback callbacks into ad tracking beacons and viewability notifications for one ad
 * described by a VastData. The constructor builds the set of events that may fire only once, and
 * the progress lists, from the ad's Tracking entries. Player code then calls trackProgress with
 * each position and timestamp sample and calls the track methods and onPlaybackStateChanged on
 * user or player changes. These route through trackEvent, which skips already-fired events,
 * records them via saveFiredEvent and sends each matching URL through sendTrackingUrl. When a
 * viewable session exists, a task is also posted to the main thread.
 */
package ads.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.media3.exoplayer.analytics.y0_2;

import ads.model.NativeAdData;
import ads.vast.PercentValue;
import ads.vast.TrackingEvent;
import ads.vast.VastData;
import ads.vast.VastUtils;
import app.beacon.BeaconRequestTask;
import app.cylalix.CylaLixSession;
import app.provider.ConfigProvider2;
import app.provider.ExecutorHelper;
import app.provider.GeoHelper;
import app.provider.LogHelper;
import app.provider.ServiceProvider;
import app.url.ScheduledRunner;
import omid.AdSessionState;
import omid.ViewabilitySessionManager;

import com.google.android.gms.internal.pal.ag_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class VideoTracker {
    /**
     * TrackingEvent entries from the progressAuto Tracking entries; trackProgress walks this list
     * while tapMode is false.
     */
    public ArrayList autoProgressEvents;
    /**
     * TrackingEvent entries from the progressTap Tracking entries; trackProgress walks this list
     * instead of the auto list while tapMode is true.
     */
    public ArrayList tapProgressEvents;
    public final ViewabilitySessionManager adDataStore;
    public final String adId;
    /**
     * Names of events already recorded; may be null until saveFiredEvent first creates it, and
     * isTrackingTarget treats null as nothing fired.
     */
    public HashSet firedEvents;
    public final Context context;
    public final VastData ad;
    public final String observerKey;

    /**
     * Event names that may fire only once; isTrackingTarget lets any name outside this set through
     * every time.
     */
    public final HashSet targetEvents;
    /**
     * Position from the previous trackProgress sample; starting at -1 lets a first sample at 0
     * cross a zero threshold.
     */
    public int lastPosition;
    /**
     * Timestamp from the previous sample; starting at -1 (at most 0) lets the first positive
     * timestamp fire start.
     */
    public long lastTimestamp;
    /**
     * Sent as a Cookie header, and only to URLs that ConfigProvider2 reports as first-party.
     */
    public String cookie;
    public ArrayList progressEvents;
    public int volume;

    /**
     * Set when start fires and cleared on complete; buffering start is reported only while it is
     * true.
     */
    public boolean started;
    public boolean buffering;
    public boolean paused;
    /**
     * Chooses which progress list trackProgress checks and whether trackEvent gets progressTap or
     * progressAuto.
     */
    public boolean tapMode;
    /**
     * While empty, sendTrackingUrl leaves URLs unchanged.
     */
    public String bitrate;

    public VideoTracker(Context context,
                        VastData vastData,
                        String adId,
                        HashSet firedEvents) {

        this.targetEvents = new HashSet();
        this.lastPosition = -1;
        this.lastTimestamp = -1;
        this.cookie = null;
        this.progressEvents = new ArrayList();
        this.volume = 0;
        this.started = false;
        this.buffering = false;
        this.paused = false;
        this.tapMode = false;
        this.bitrate = "";
        this.autoProgressEvents = new ArrayList();
        this.tapProgressEvents = new ArrayList();

        targetEvents.add("ClickTracking");
        targetEvents.add("ClickThrough");
        targetEvents.add("loaded");
        targetEvents.add("start");
        targetEvents.add("firstQuartile");
        targetEvents.add("midpoint");
        targetEvents.add("thirdQuartile");
        targetEvents.add("complete");
        this.context = context;
        this.ad = vastData;
        this.adId = adId;

        // Key for the repeating task in ScheduledRunner, derived from adId so each ad has its own
        // observer.
        this.observerKey = adId + "_playerObserver";
        // The caller's set is kept by reference, so names it already holds count as fired and are
        // not sent again.
        this.firedEvents = firedEvents;

        ArrayList progressEventList = new ArrayList();

        ArrayList<String> progressOffsets = getTrackingOffsets(vastData, "progress");

        for (String offsetText : progressOffsets) {
            if (TextUtils.isEmpty(offsetText)) {
                continue;
            }
            PercentValue percentVals = new PercentValue(offsetText);
            // Progress offsets whose parsed second value is -1 are dropped and never fire.
            if (percentVals.valuePair.second == -1) {
                continue;
            }
            progressEventList.add(percentVals);
        }

        this.progressEvents = progressEventList;

        // Each progress entry gets its own once-only key, "progress" followed by the pair's first
        // value, so every offset fires at most once.
        for (int i = 0; i < this.progressEvents.size(); i++) {
            PercentValue percentValue = (PercentValue) this.progressEvents.get(i);
            this.targetEvents.add("progress" + percentValue.valuePair.first);
        }

        this.adDataStore = ViewabilitySessionManager.getInstance();

        // The auto and tap lists get once-only keys in the same way, under their own prefixes.
        this.autoProgressEvents = getProgressEvents(this.ad, "progressAuto");
        for(int j = 0; j < this.autoProgressEvents.size(); j++) {
            PercentValue percentValue = (PercentValue) this.autoProgressEvents.get(j);
            this.targetEvents.add("progressAuto" + percentValue.valuePair.first);
        }

        this.tapProgressEvents = getProgressEvents(this.ad, "progressTap");
        for(int k = 0; k < this.tapProgressEvents.size(); k++) {
            PercentValue percentValue = (PercentValue) this.tapProgressEvents.get(k);
            this.targetEvents.add("progressTap" + percentValue.valuePair.first);
        }
        return;
    }

    // True when the value moved past the threshold since the last sample; a zero threshold needs a strictly greater value.
    public static boolean isThresholdCrossed(long current, long lastTimePoint, long thresholdPoint) {
        // Example: threshold 25, last 20, current 30 gives true; last 25, current 30 gives false
        // because the sample before had already reached 25. With threshold 0, last 0, current 1
        // gives true, so a zero threshold fires on the first move above 0.
        if (thresholdPoint == 0) {
            return current > lastTimePoint && lastTimePoint <= thresholdPoint && current > thresholdPoint;
        } else {
            return current > lastTimePoint && lastTimePoint < thresholdPoint && current >= thresholdPoint;
        }
    }

    /**
     * Synchronized so that concurrent callers do not race on the check-then-add of the fired set.
     * A name already present returns early and is not persisted again. A null set is created
     * lazily.
     */
    public final synchronized void saveFiredEvent(String event) {
        HashSet hashSet = this.firedEvents;
        if (hashSet == null) {
            this.firedEvents = new HashSet();
        } else if (hashSet.contains(event)) {
            return;
        }
        this.firedEvents.add(event);
        if (TextUtils.isEmpty(this.adId)) {
            return;
        }
        // Persisting needs a non-empty adId, a session from the ViewabilitySessionManager and a
        // non-empty session key; otherwise the event is kept only in memory.
        AdSessionState adViewData = this.adDataStore.getSession(this.adId);
        if (adViewData != null) {
            Context context = this.context;
            if (context != null) {
                HashSet hashSet2 = this.firedEvents;
                String unique = adViewData.sessionKey;
                SharedPreferences localStorage = context.getSharedPreferences("jp.co.weltalin.android.ads.sharedlib.video.history", 0);
                if (localStorage != null && !TextUtils.isEmpty(unique) && hashSet2 != null) {
                    // The whole fired set is stored under the session key; apply() writes in the
                    // background, and the stored set replaces the earlier one.
                    localStorage.edit().remove(unique).putStringSet(unique, hashSet2).apply();
                }
            }
        }
    }

    /**
     * Collects the offset attribute text of each Tracking entry whose name matches, under the ad's
     * primary key. Any null or empty level yields an empty list, never null, and entries without
     * an offset are skipped.
     */
    public final ArrayList getTrackingOffsets(VastData vastData, String name) {
        ArrayList<String> offsetVals = new ArrayList();
        if (vastData == null) {
            return offsetVals;
        }

        String primaryKey = vastData.getPrimaryKey();
        if (TextUtils.isEmpty(primaryKey)) {
            return offsetVals;
        }

        // The lookup goes through this.ad, while the primary-key check above uses the argument.
        List<VastData.VastIndivData> trackings = (List) this.ad.getMatchingIndivData(primaryKey, "Tracking", name);
        if (trackings == null) {
            return offsetVals;
        }

        for (VastData.VastIndivData content: trackings) {
            Map attrs = content.getAttributes();
            if (attrs == null) {
                continue;
            }

            String offset = (String) attrs.get("offset");
            if (TextUtils.isEmpty(offset)) {
                continue;
            }
            offsetVals.add(offset);
        }
        return offsetVals;
    }

    /**
     * Returns null, with an error log, when no session exists for adId or the session has no ad
     * data; every caller takes null as "skip the viewability call".
     */
    public final CylaLixSession getViewableSession() {
        AdSessionState adViewData = this.adDataStore.getSession(this.adId);
        if (adViewData == null) {
            LogHelper.logError("Viewable getSession failed due to null YJVideoAdViewData.");
            return null;
        }
        NativeAdData nativeAdData = adViewData.adEvents;
        if (nativeAdData == null) {
            LogHelper.logError("Viewable getSession failed due to null YJNativeAdData.");
            return null;
        }
        return nativeAdData.adSession;
    }

    /**
     * When the primary ad carries a Duration value, every event gets the parsed duration as its
     * offset, which trackProgress compares against the event's own value. Otherwise it is -1.
     */
    public final ArrayList getProgressEvents(VastData vastData, String name) {

        long duration = -1;
        List durationValues = vastData == null ? null : (List) vastData.getIndivValues(vastData.getPrimaryKey(), "Duration");
        if (durationValues != null && !durationValues.isEmpty()) {
            // Only the first Duration value is parsed, and its second part becomes the offset
            // given to every event built below.
            duration = VastUtils.parseDuration((String) durationValues.get(0)).second.longValue();
        }
        ArrayList offsetVals = getTrackingOffsets(vastData, name);
        ArrayList progressEventList = new ArrayList();
        Iterator it = offsetVals.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String offset = (String) it.next();
            if (TextUtils.isEmpty(offset)) {
                continue;
            } else {
                TrackingEvent trackingEvent = new TrackingEvent(offset);
                trackingEvent.offset = duration;
                progressEventList.add(trackingEvent);
            }
        }
        return progressEventList;
    }

    /**
     * Returns true when the event should fire: empty names never fire, a listed name fires only if
     * it is not yet in firedEvents, and any unlisted name always fires.
     */
    public final boolean isTrackingTarget(String targetEvent) {
        if (TextUtils.isEmpty(targetEvent)) {
            return false;
        }

        // The linear scan gives the same answer as a contains check; reaching the end without a
        // match means the name is not once-only.
        Iterator it = this.targetEvents.iterator();
        while (true) {
            boolean isEquals = false;
            if (!it.hasNext()) {
                return true;
            }

            String currentTarget = (String) it.next();
            if (TextUtils.equals(targetEvent, currentTarget)) {
                HashSet hashSet = this.firedEvents;
                if (hashSet == null || !hashSet.contains(targetEvent)) {
                    isEquals = true;
                }
                return isEquals;
            }
        }
    }

    public final void trackClick() {
        trackEvent("ClickTracking", null);
    }

    /**
     * Sends the exitFullscreen beacon first, then posts a task to the main thread only if a
     * viewable session exists.
     */
    public final void trackExitFullscreen() {
        trackEvent("exitFullscreen", null);
        CylaLixSession baseSession = getViewableSession();
        if (baseSession != null) {
            ServiceProvider.runOnMainThread(new androidx.core.app.a_2(this, 1));
        } else {
            LogHelper.logDebug("Viewable Controller videoPlayerStateChange\uff08Exit FullScreen\uff09 skipped due to null Viewable Session.");
        }
    }

    public final void trackMute() {
        trackEvent("mute", null);
        // The volume field is updated before the main-thread task is posted, and it is set even
        // when no session exists.
        this.volume = 0;
        CylaLixSession baseSession = getViewableSession();
        if (baseSession != null) {
            ServiceProvider.runOnMainThread(new androidx.media3.exoplayer.ima.e(this, 1));
        } else {
            LogHelper.logDebug("Viewable Controller videoVolumeChange(Mute) skipped due to null Viewable Session.");
        }
    }

    public final void trackPause() {
        trackEvent("pause", null);
        CylaLixSession baseSession = getViewableSession();
        if (baseSession != null) {
            ServiceProvider.runOnMainThread(new VideoPauseRunnable(this));
        } else {
            LogHelper.logDebug("Viewable Controller videoPause skipped due to null Viewable Session.");
        }
        // paused is set after the beacon and the task are issued, and it is set even without a
        // session.
        this.paused = true;
    }

    /**
     * Only states 2 and 3 are handled; every other value is ignored.
     */
    public final void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            // State 2 begins buffering only after start has fired and only once until state 3
            // clears the flag, so repeated 2s post a single buffer-start task.
            case 2:
                if (this.started && !this.buffering) {
                    this.buffering = true;
                    CylaLixSession baseSession = getViewableSession();
                    if (baseSession != null) {
                        ServiceProvider.runOnMainThread(new VideoBufferStartRunnable(this));
                        return;
                    }
                    LogHelper.logDebug("Viewable Controller videoBufferStart skipped due to null Viewable Session.");
                    return;
                }
                return;

            // State 3 first closes any open buffering, then reports loaded.
            case 3:
                if (this.buffering) {
                    this.buffering = false;
                    CylaLixSession baseSession2 = getViewableSession();
                    if (baseSession2 != null) {
                        ServiceProvider.runOnMainThread(new VideoBufferFinishRunnable(this, 0));
                    } else {
                        LogHelper.logDebug("Viewable Controller videoBufferFinish skipped due to null Viewable Session.");
                    }
                }
                CylaLixSession baseSession3 = getViewableSession();
                if (baseSession3 != null) {
                    // The loaded task is posted only while loaded is unrecorded; the record below
                    // then makes later state-3 calls skip it.
                    if (isTrackingTarget("loaded")) {
                        ServiceProvider.runOnMainThread(new androidx.media3.exoplayer.ima.d(this, 1));
                    } else {
                        LogHelper.logDebug("Viewable Controller videoLoaded skipped because it is not tracking target.");
                    }
                } else {
                    LogHelper.logDebug("Viewable Controller videoLoaded skipped due to null Viewable Session.");
                }
                // loaded is only recorded here, not passed to trackEvent, so no loaded URLs are
                // sent from this path.
                saveFiredEvent("loaded");
                return;

            default:
                return;
        }
    }

    public final void trackResume() {
        trackEvent("resume", null);

        CylaLixSession baseSession = getViewableSession();
        if (baseSession != null) {
            ServiceProvider.runOnMainThread(new VideoResumeRunnable(this, 0));
        } else {
            LogHelper.logDebug("Viewable Controller videoResume skipped due to null Viewable Session.");
        }
    }

    public final void trackUnmute() {
        trackEvent("unmute", null);
        this.volume = 1;
        CylaLixSession baseSession = getViewableSession();
        if (baseSession != null) {
            ServiceProvider.runOnMainThread(new androidx.profileinstaller.f(this, 1));
        } else {
            LogHelper.logDebug("Viewable Controller videoVolumeChange(UnMute) skipped due to null Viewable Session.");
        }
    }

    /**
     * Does nothing for empty or non-HTTP(S) URLs, so malformed tracking values are dropped
     * quietly.
     */
    public final void sendTrackingUrl(String trackingUrl) {
        if (TextUtils.isEmpty(trackingUrl)) {
            return;
        }

        if (!URLUtil.isHttpUrl(trackingUrl) && !URLUtil.isHttpsUrl(trackingUrl)) {
            return;
        }

        String finalTrackingUrl = trackingUrl;
        // The bitrate is added only when one is set and the URL counts as first-party; the
        // first-party check is repeated on the rebuilt URL.
        if (!TextUtils.isEmpty(this.bitrate) && ConfigProvider2.isFirstPartyUrl(finalTrackingUrl)) {
            StringBuilder urlBuilder = androidx.browser.browseractions.b_2.b(finalTrackingUrl, "&vad_bitrate=");
            urlBuilder.append(this.bitrate);
            finalTrackingUrl = urlBuilder.toString();
        }

        boolean useCookie = ConfigProvider2.isFirstPartyUrl(finalTrackingUrl);
        String userAgent = GeoHelper.userAgent("6.11.0", "YJVideoAd-ANDROID");
        String cookie = this.cookie;
        HashMap headerMap = new HashMap();
        // The Cookie header is left out when the built value is empty.
        if (useCookie && cookie != null) {
            StringBuilder builder = new StringBuilder();
            if (cookie != null) {
                ag_2.a(builder, "A", cookie);
            }
            String headerValue = builder.toString();
            if (!TextUtils.isEmpty(headerValue)) {
                headerMap.put("Cookie", headerValue);
            }
        }
        if (!TextUtils.isEmpty(userAgent)) {
            headerMap.put("User-Agent", userAgent);
        }
        Context context = this.context;
        // The request runs off the calling thread, either on the shared executor or on a new
        // thread.
        BeaconRequestTask beaconRequestTask = new BeaconRequestTask(context, finalTrackingUrl, headerMap);

        // Use the shared executor while it is alive, otherwise fall back to a plain thread.
        boolean useExecutor = false;
        synchronized (ExecutorHelper.class) {
            ExecutorService executorService = ExecutorHelper.executor;
            if (executorService != null) {
                // An executor that is shut down or terminated is cleared under the class lock, so
                // later calls go straight to a new thread.
                if (executorService.isShutdown() || ExecutorHelper.executor.isTerminated()) {
                    ExecutorHelper.executor = null;
                } else {
                    useExecutor = true;
                }
            }
        }
        if (useExecutor) {
            try {
                ExecutorHelper.execute(beaconRequestTask);
                return;
            } catch (RejectedExecutionException e) {
                new Thread(beaconRequestTask).start();
                return;
            }
        }
        new Thread(beaconRequestTask).start();
    }

    /**
     * Sends the URLs for one event after the once-only check. The state is recorded before
     * sending, so a failed request is not retried. Progress-family targets need a non-null
     * percent, whose first value picks both the once-only key and the matching Tracking entries.
     */
    public final void trackEvent(String target, PercentValue percent) {
        if (this.context == null) {
            return;
        }

        if (this.ad == null) {
            return;
        }

        if (TextUtils.isEmpty(target)) {
            return;
        }

        String primaryKey = this.ad.getPrimaryKey();

        // With no Tracking entries by that name, the event's own values under the primary key are
        // sent as URLs instead.
        List trackings = (List) ad.getMatchingIndivData(primaryKey, "Tracking", target);
        if (trackings == null || trackings.isEmpty()) {

            if (!isTrackingTarget(target)) {
                return;
            }

            // Recording happens even when the fallback lookup then finds no URLs.
            saveFiredEvent(target);
            List trackingItems = (List) this.ad.getIndivValues(primaryKey, target);
            if (trackingItems == null || trackingItems.isEmpty()) {
                return;
            }

            Iterator iterator = trackingItems.iterator();
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                sendTrackingUrl(item);
            }

            return;
        }

        if (TextUtils.equals(target, "progress")) {
            if (!isTrackingTarget(androidx.compose.material3.h.b(target).append(percent.valuePair.first).toString())) {
                return;
            }
            saveFiredEvent(androidx.compose.material3.h.b(target).append(percent.valuePair.first).toString());
        } else {

            // Auto and tap share offsets: either one fires only if neither key is recorded, and
            // both keys are then recorded. Example: progressAuto at "X" also blocks a later
            // progressTap at "X".
            if (TextUtils.equals(target, "progressAuto") || TextUtils.equals(target, "progressTap")) {
                if (!isTrackingTarget("progressAuto" + percent.valuePair.first) || !isTrackingTarget("progressTap" + percent.valuePair.first)) {
                    return;
                }
                saveFiredEvent("progressAuto" + percent.valuePair.first);
                saveFiredEvent("progressTap" + percent.valuePair.first);
            }
            else {
                if (!isTrackingTarget(target)) {
                    return;
                }
                saveFiredEvent(target);
            }
        }

        // Entries are filtered only for the progress family; other targets send every matching
        // entry's value.
        Iterator iterator = trackings.iterator();
        while (iterator.hasNext()) {
            VastData.VastIndivData data = (VastData.VastIndivData) iterator.next();
            boolean targetChecked = TextUtils.equals(target, "progress") || TextUtils.equals(target, "progressAuto") || TextUtils.equals(target, "progressTap");

            if (targetChecked) {
                Map attributes = data.getAttributes();
                // Only entries whose offset attribute text equals the percent's first value are
                // sent, so crossing one offset does not send the others.
                if (attributes == null || !TextUtils.equals((String) attributes.get("offset"), percent.valuePair.first)) {
                    continue;
                }
            }
            sendTrackingUrl(data.getValue());
        }
    }

    /**
     * Needs an ad with a primary key. Any task already scheduled under observerKey is cancelled
     * first, so at most one repeating task runs per ad.
     */
    public final void startViewabilityObserver(ScheduledRunner.Task task) {
        if (this.ad == null || TextUtils.isEmpty(this.ad.getPrimaryKey())) {
            return;
        }
        stopViewabilityObserver();
        ScheduledRunner.scheduleRepeating(this.observerKey, task, 30);
    }

    public final void stopViewabilityObserver() {
        String observerKey = this.observerKey;
        if (!TextUtils.isEmpty(observerKey)) {
            ScheduledRunner.cancelTask(observerKey);
        }
    }

    /**
     * Checks, in order, the auto or tap list, then the quartiles, then the progress offsets, then
     * start, all against the previous sample, and only then stores the new one. Each check
     * therefore compares this sample with the one before.
     */
    public final void trackProgress(int position, int duration, long timestamp) {
        Iterator it;

        if (!this.tapMode) {
            it = this.autoProgressEvents.iterator();
        } else {
            it = this.tapProgressEvents.iterator();
        }

        while (it.hasNext()) {
            TrackingEvent trackingEvent = (TrackingEvent) it.next();
            long isProduce;
            long theta1;
            long theta2;
            // Events with no duration, with state 2, or whose value differs from the duration
            // compare their own value against position (state 2) or timestamp (other states).
            // Example: duration 30, value 30, state not 2, so the event fires when position
            // crosses 100.
            if (trackingEvent.offset == -1 || trackingEvent.state == 2 || trackingEvent.valuePair.second.longValue() != trackingEvent.offset) {
                if (trackingEvent.state != 2) {
                    isProduce = timestamp;
                    theta1 = this.lastTimestamp;
                    theta2 = trackingEvent.valuePair.second.longValue();
                } else {
                    isProduce = (long) position;
                    theta1 = (long) this.lastPosition;
                    theta2 = trackingEvent.valuePair.second.longValue();
                }
            } else {
                isProduce = (long) position;
                theta1 = (long) this.lastPosition;
                theta2 = 100;
            }

            if (isThresholdCrossed(isProduce, theta1, theta2)) {
                if (!this.tapMode) {
                    trackEvent("progressAuto", trackingEvent);
                } else {
                    trackEvent("progressTap", trackingEvent);
                }
            }
        }

        // The quartile checks form an else-if chain on position against 25, 50, 75 and 100, so at
        // most one fires per call: a jump from 20 to 60 sends firstQuartile only.
        long isProduce;
        long theta1;
        long theta2;
        isProduce = position;
        theta1 = (long) this.lastPosition;
        theta2 = 25;
        if (isThresholdCrossed(isProduce, theta1, theta2)) {
            CylaLixSession baseSession = getViewableSession();
            if (baseSession != null && isTrackingTarget("firstQuartile")) {
                // Each quartile task is posted only when a session exists and the event is
                // unrecorded; trackEvent then sends the beacon on its own once-only check.
                ServiceProvider.runOnMainThread(new androidx.constraintlayout.helper.widget.a_2(this, 3));
            } else {
                LogHelper.logDebug("Viewable Controller videoFirstQuartile skipped because Viewable Session is null or it is not tracking target.");
            }
            trackEvent("firstQuartile", null);
        } else {
            isProduce = position;
            theta1 = (long) this.lastPosition;
            theta2 = 50;

            if (isThresholdCrossed(isProduce, theta1, theta2)) {
                CylaLixSession baseSession2 = getViewableSession();
                if (baseSession2 != null && isTrackingTarget("midpoint")) {
                    ServiceProvider.runOnMainThread(new androidx.profileinstaller.e(this, 1));
                } else {
                    LogHelper.logDebug("Viewable Controller videoMidPoint skipped because Viewable Session is null or it is not tracking target.");
                }
                trackEvent("midpoint", null);
            } else {
                isProduce = position;
                theta1 = (long) this.lastPosition;
                theta2 = 75;

                if (isThresholdCrossed(isProduce, theta1, theta2)) {
                    CylaLixSession baseSession3 = getViewableSession();
                    if (baseSession3 != null && isTrackingTarget("thirdQuartile")) {
                        ServiceProvider.runOnMainThread(new VideoQuartileRunnable(this, 0));
                    } else {
                        LogHelper.logDebug("Viewable Controller videoThirdQuartile skipped because Viewable Session is null or it is not tracking target.");
                    }
                    trackEvent("thirdQuartile", null);
                } else {
                    isProduce = position;
                    theta1 = (long) this.lastPosition;
                    theta2 = 100;

                    if (isThresholdCrossed(isProduce, theta1, theta2)) {
                        CylaLixSession baseSession4 = getViewableSession();
                        if (baseSession4 != null && isTrackingTarget("complete")) {
                            ServiceProvider.runOnMainThread(new y0_2(this, 1));
                        } else {
                            LogHelper.logDebug("Viewable Controller videoComplete skipped because Viewable Session is null or it is not tracking target.");
                        }
                        trackEvent("complete", null);
                        // Clearing started stops later buffering reports for this playback.
                        this.started = false;
                    }
                }
            }
        }

        Iterator progressIterator = this.progressEvents.iterator();
        while (true) {
            if (!progressIterator.hasNext()) {
                break;
            }

            PercentValue percentVal = (PercentValue) progressIterator.next();
            long num;
            long num9;
            long val;
            // State 2 compares position; any other state compares timestamp against the entry's
            // second value.
            if (percentVal.state == 2) {
                num = (long) position;
                num9 = (long) this.lastPosition;
                val = percentVal.valuePair.second;
            } else {
                num = timestamp;
                num9 = this.lastTimestamp;
                val = percentVal.valuePair.second;
            }

            if (isThresholdCrossed(num, num9, val)) {
                trackEvent("progress", percentVal);
            }
        }
        // start fires when the timestamp moves from at most 0 to above 0. Example: lastTimestamp
        // -1, timestamp 500 fires it, and the quartile checks above still run before it in the
        // same call.
        if (timestamp > this.lastTimestamp && this.lastTimestamp <= 0 && timestamp > 0) {
            this.started = true;

            CylaLixSession baseSession5 = getViewableSession();
            if (baseSession5 != null && isTrackingTarget("start")) {
                ServiceProvider.runOnMainThread(new VideoStartRunnable(this, duration));
            } else {
                LogHelper.logDebug("Viewable Controller videoStart skipped because Viewable Session is null or it is not tracking target.");
            }

            trackEvent("start", null);
        }
        // Updated last so that every check in this call sees the previous sample.
        this.lastPosition = position;
        this.lastTimestamp = timestamp;
        return;
    }
}
