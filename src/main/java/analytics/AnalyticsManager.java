/*
 * Builds the analytics configuration when it is constructed and shares it through static
 * collections that the screen and startup loggers read. The constructor reads a JSON settings
 * asset into per-key tracker configs. It also fills the static screen-name mapping and exclusion
 * list and sets the DeviceInfo flags. It then creates one Tracker per config in the static tracker
 * map, but only if that map is still empty. Last, it loads or creates an anonymous UUID in the
 * default shared preferences and publishes it to DeviceInfo. getTracker returns a new Tracker for
 * a known key, or a single lazily created fallback tracker for any other key.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.LoggingIdParser;
import jp.co.weltalin.android.yas.core.YASLogManager;

public final class AnalyticsManager {
    /**
     * Static and shared by every instance; maps a raw screen name to the display name that
     * PageTracker sends, filled from every set_screen_name object.
     */
    public static final HashMap<String, String> screenNames = new HashMap();
    public static final ArrayList<String> excludedScreens = new ArrayList();
    /**
     * Static map from each Tracker to its auto-logging switches. It is filled once, by the first
     * instance that finds it empty, and iterated by PageTracker and StartupLogger.
     */
    public static final HashMap<Tracker, AutoLogging> siteIds = new HashMap();
    /**
     * Each static collection has its own lock object, and readers in other classes synchronize on
     * the same object before touching it.
     */
    public static final Object siteIdLock = new Object();
    public static final Object screenNameLock = new Object();
    public static final Object excludedScreenLock = new Object();
    /**
     * Held weakly so the manager does not keep the application alive; getContext yields null once
     * it is cleared.
     */
    public WeakReference<Application> appRef = null;
    /**
     * Shared by every lookup with an unknown key, so those lookups all log through one object
     * without a siteId or loggingId.
     */
    public Tracker fallbackTracker = null;
    /**
     * Per instance and keyed by loggingId; a duplicate loggingId in the settings replaces the
     * earlier entry.
     */
    public final HashMap<String, LoggingId> trackerConfigs = new HashMap();

    public AnalyticsManager(Application application) {
        appRef = new WeakReference(application);

        String auid = null;
        try {
            Context context = this.getContext();
            if (context == null) {
                // This returns from the whole constructor, so the auid step below is skipped too,
                // and DeviceInfo.auid keeps whatever value it had before.
                return;
            }

            JSONObject settings = null;
            // Locks on LoggerBase.class, the same lock StartupLogger takes for its file read, so
            // reads through LoggerBase do not overlap.
            synchronized (LoggerBase.class) {
                settings = LoggerBase.readJsonFile(context, "yahoo-analytics.json", "assets");
            }

            boolean externalOrganization = false;

            if (settings != null) {
                if (settings.has("loggingids")) {
                    JSONArray trackerConfigsJson = settings.getJSONArray("loggingids");
                    for (int i = 0; i < trackerConfigsJson.length(); i++) {
                        LoggingId ld = LoggingIdParser.parse(trackerConfigsJson.getJSONObject(i));
                        trackerConfigs.put(ld.loggingId, ld);
                    }
                }

                if (settings.has("external_organization") == true) {
                    externalOrganization = settings.getBoolean("external_organization");
                }
                // Only assigned when the settings were read, and set to false when the key is
                // absent.
                DeviceInfo.externalOrganization = externalOrganization;

                if (settings.has("auto_logging_common")) {
                    JSONObject autoLoggingCommon = settings.getJSONObject("auto_logging_common");
                    synchronized (screenNameLock) {
                        if (autoLoggingCommon.has("set_screen_name")) {
                            JSONArray setScreenName = autoLoggingCommon.getJSONArray("set_screen_name");
                            for (int i = 0 ; i< setScreenName.length(); i++) {
                                JSONObject o = setScreenName.getJSONObject(i);
                                // Objects are merged in order, so a screen name that appears twice
                                // takes the value from the later object.
                                screenNames.putAll(JSONToHashMap(o));
                            }
                        }
                    }
                    synchronized (excludedScreenLock) {
                        if(autoLoggingCommon.has("exclude_screen")) {
                            JSONArray excludeScreen = autoLoggingCommon.getJSONArray("exclude_screen");
                            for (int i=0; i<excludeScreen.length(); i++){
                                String name = excludeScreen.getString(i);
                                // Duplicates are kept; PageTracker only checks membership with
                                // indexOf, so they do no harm.
                                excludedScreens.add(name);
                            }
                        }
                    }
                }
                // The old top-level key is only reported and never applied; mappings come only
                // from auto_logging_common.
                if (settings.has("screen_name")) {
                    MapSettingsBase.logError("設定ファイルに \"screen_name\" は使用出来なくなりました。\"auto_logging_common\" を指定し、\"set_screen_name\" を使用してください。");
                }
            }

            synchronized (siteIdLock) {
                // Only the first instance that reaches this point registers trackers; configs
                // loaded by later instances never enter the shared map.
                if (siteIds.size() == 0) {
                    Iterator trackerConfigsIterator = trackerConfigs.entrySet().iterator();
                    while (trackerConfigsIterator.hasNext()) {
                        HashMap.Entry<String, LoggingId> trackerConfigsMap = (HashMap.Entry<String,LoggingId>) trackerConfigsIterator.next();
                        // getTracker builds a fresh Tracker for each valid key; a config whose
                        // loggingId is null or empty would instead map the shared fallback
                        // tracker.
                        Tracker tracker = this.getTracker(trackerConfigsMap.getKey());
                        siteIds.put(tracker, trackerConfigsMap.getValue().autoLogging);
                    }
                }

            }
        } catch (JSONException e) {
            // Whatever was loaded before the bad JSON stays in place. If the error came before the
            // tracker step, siteIds stays empty, but the auid step below still runs.
            MapSettingsBase.logError("設定ファイルのJSONフォーマットが正しくありません。設定ファイルが正しいJSONで記述されているかを確認してください。");
        }

        Context context = this.getContext();
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The ID survives across launches: it is generated only when the preference is missing
            // and saved with apply, which writes asynchronously.
            auid = prefs.getString("aui", null);
            if (auid == null) {
                auid = UUID.randomUUID().toString();
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString("aui", auid);
                prefsEditor.apply();
            }
        }

        // Stays null when no context is available, because the preference lookup above was
        // skipped.
        DeviceInfo.auid = auid;
    }

    /**
     * Returns the live shared map when it is non-empty, not a copy, and callers iterate it after
     * the lock is released; when empty, it returns a new empty map.
     */
    public static HashMap getSiteIds() {
        synchronized (siteIdLock) {
            return siteIds.size() == 0 ? new HashMap() : siteIds;
        }
    }

    public final Context getContext() {
        if (this.appRef == null) {
            return null;
        } else {
            Application app = this.appRef.get();
            return app == null ? null : app.getApplicationContext();
        }
    }

    /**
     * Synchronized on the instance, so the lazy creation of fallbackTracker happens at most once
     * per manager.
     */
    public final synchronized Tracker getTracker(String trackerKey) {
        Tracker tracker;
        if (trackerKey != null
                && !"".equals(trackerKey)
                && !this.trackerConfigs.isEmpty()
                && this.trackerConfigs.containsKey(trackerKey)) {
            // The config's token becomes the tracker's siteId, and the lookup key is kept as its
            // loggingId.
            String siteId = this.trackerConfigs.get(trackerKey).token;
            Context context = this.getContext();
            tracker = new Tracker();
            tracker.contextRef = null;
            tracker.logManager = null;
            tracker.sessionId = null;
            tracker.siteId = siteId;
            tracker.loggingId = trackerKey;
            if (context != null) {
                tracker.contextRef = new WeakReference<>(context);
            }
            tracker.logManager = YASLogManager.getInstance();
        } else {
            if (this.fallbackTracker == null) {
                // error
                MapSettingsBase.logError("トラッキングIDが不正です。正常なログが送信できません。");
                Context context = this.getContext();
                Tracker newTracker = new Tracker();
                newTracker.contextRef = null;
                newTracker.logManager = null;
                newTracker.sessionId = null;
                if (context != null) {
                    newTracker.contextRef = new WeakReference<>(context);
                }
                newTracker.logManager = YASLogManager.getInstance();
                this.fallbackTracker = newTracker;
            }
            tracker = this.fallbackTracker;
        }
        return tracker;
    }
    /**
     * A JSON null becomes a null value, and getString turns any other value into text, so {"a":1}
     * yields "a" -> "1".
     */
    private static HashMap<String,String> JSONToHashMap(JSONObject o) throws JSONException {
        HashMap<String, String> result = new HashMap<>();


        Iterator i = o.keys();
        String k;
        while (i.hasNext()) {
            k = (String) i.next();

            if (o.isNull(k)) {
                result.put(k, null);
            } else {
                String v = o.getString(k);
                result.put(k, v);
            }
        }

        return result;
    }

}
