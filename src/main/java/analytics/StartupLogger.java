/*
 * Sends one app-launch timing event to every registered tracker whose auto-logging enables launch
 * logging, then marks startup as logged so later calls do nothing. The first-launch flag comes
 * from a record file in the app's private storage. When that file is missing, or lacks a
 * firstLaunch entry, the launch counts as the first and saveFirstLaunchRecord writes a new record.
 * launchStartTime must be set before logStartupTiming runs, or 0 is sent as the start time.
 */
package analytics;

import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StartupLogger {
    public static long launchStartTime;
    public static volatile TimingReporter launchReporter;
    /**
     * Set only after the loop finishes, even when no tracker had launch logging enabled or every
     * send failed.
     */
    public static boolean startupLogged;

    public static void logStartupTiming(long launchEnd, Application app) {
        if (startupLogged) {
            return;
        }

        // The holder is asked for its instance before the tracker map is read, because the map
        // stays empty until an AnalyticsManager has been constructed.
        AnalyticsManagerHolder.getInstance(app);

        Set set = AnalyticsManager.getSiteIds().entrySet();
        Iterator i = set.iterator();
        Boolean firstLaunchResult = null;

        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();

            if (((AutoLogging) entry.getValue()).appLaunch) {
                Tracker tracker = (Tracker) entry.getKey();
                // 初回タイミング送信時に用意するためのデータ
                Context context = app.getApplicationContext();
                boolean firstLaunch = true;
                boolean firstLaunchFlag = false;
                // 一番最初の起動
                String[] files = context.fileList();
                for (String file : files) {
                    if ("first-launch.json".equals(file)) {
                        firstLaunch = false;
                        break;
                    }
                }
                if (firstLaunch) {
                    firstLaunchFlag = true;
                    // 起動情報をファイルに書き出す
                    saveFirstLaunchRecord(context);
                } else {
                    // 従来のファイルに firstLaunch の記録がなければ、初回起動としてファイルに書き出す
                    JSONObject settings = null;
                    synchronized (LoggerBase.class) {
                        settings = LoggerBase.readJsonFile(context, "first-launch.json", "private");
                    }
                    // An existing but unreadable record (null) counts as a repeat launch; only a
                    // readable record without the firstLaunch key is treated as the first and
                    // rewritten.
                    if (settings != null && !settings.has("firstLaunch")) {
                        firstLaunchFlag = true;
                        // 起動情報ファイルを書き直す
                        saveFirstLaunchRecord(context);
                    }
                }
                // The result of the first enabled tracker's check is cached. Every later tracker
                // then sends the same flag, even though the first pass may already have rewritten
                // the record.
                if (firstLaunchResult == null) {
                    firstLaunchResult = firstLaunchFlag;
                }
                firstLaunchFlag = firstLaunchResult;
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    data.put("ht", "timing");
                    data.put("ifal", firstLaunchFlag);
                    data.put("als", launchStartTime);
                    data.put("ale", launchEnd);
                    data.put("ini", true);
                    tracker.sendEvent(data);

                } catch (Throwable t) {
                    // Any failure while building or sending the event is only logged, and the loop
                    // goes on to the next tracker.
                    MapSettingsBase.logError("予期せぬエラーで起動速度ログの送信に失敗しました。");
                }
            }
        }
        startupLogged = true;
    }


    // 初回起動情報をファイルに書き出す
    public static void saveFirstLaunchRecord(final Context context) {
        try {
            // 今回記録された値を JSON 形式で書き出す
            JSONObject data = new JSONObject();
            // Stored in whole seconds, so a clock of 1700000000999 ms is saved as 1700000000.
            data.put("ts", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            data.put("osver", android.os.Build.VERSION.RELEASE);
            data.put("appver", DeviceInfo.getAppVersion(context));
            JSONObject settings = new JSONObject();
            settings.put("firstLaunch", data);
            // A JSONException while building the record is swallowed and not retried, so no record
            // is written and the next launch may count as the first again.
            LoggerBase.writeJsonFile(context, settings);
        } catch (JSONException e) {
            // どれか取得できなかったものがあるのだが、再試行せず事故として処理
        }
    }

}
