/*
 * Builds analytics events as JSON and hands them to YASLogManager.sendLog under the site ID and
 * logging ID. sendScreenView assembles a screen-view event and routes it through sendEvent.
 * sendEvent copies the event, adds session, time, device and logging-ID fields, and sends it. Both
 * methods log failures instead of throwing them to callers.
 */
package analytics;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.weltalin.android.yas.core.YASLogManager;

public final class Tracker {
    public String siteId;
    public WeakReference contextRef;
    public String loggingId;
    public String sessionId;
    public YASLogManager logManager;

    public final void sendEvent(JSONObject event) {
        String lid = this.loggingId;
        try {
            // Parsing the event's text yields a separate object, so the fields added below do not
            // change the caller's JSONObject.
            JSONObject payload = new JSONObject(event.toString());
            // Put before the other fields, so an "sn" already in the event is replaced by the
            // session ID.
            payload.put("sn", this.sessionId);
            Iterator<String> keys = payload.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if (payload.get(next) == null) {
                    payload.remove(next);
                }
            }
            payload.put("cht", System.currentTimeMillis());
            WeakReference weakReference = this.contextRef;
            // buildRequestParams gets a null Context when contextRef is null or cleared.
            // Parameters with a null value are skipped, and the rest overwrite event keys of the
            // same name.
            for (Map.Entry entry : (Set<Map.Entry>) DeviceInfo.buildRequestParams(weakReference != null ? (Context) weakReference.get() : null).entrySet()) {
                if (entry.getValue() != null) {
                    payload.put((String) entry.getKey(), entry.getValue());
                }
            }
            // Put last, so the logging ID wins over any "lid" from the event or from the device
            // parameters.
            payload.put("lid", lid);
            YASLogManager yasLogger = this.logManager;
            String accountId = this.siteId;
            String body = payload.toString();
            yasLogger.getClass();
            YASLogManager.sendLog(accountId, "ya", lid, body);
        } catch (JSONException unused) {
            // A JSON error logs that the log is not valid JSON; any other failure logs an
            // unexpected send error.
            MapSettingsBase.logError("登録するログが正しいJSON形式ではありません。");
        } catch (Throwable unused2) {
            MapSettingsBase.logError("予期せぬエラーでログの送信に失敗しました。");
        }
    }

    public final void sendScreenView(TrackingParams trackingParams) {
        try {
            JSONObject screenView = new JSONObject();
            screenView.put("ht", "screenview");
            screenView.put("ini", false);
            // With null trackingParams, the event carries only ht and ini.
            if (trackingParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) trackingParams.extras.entrySet()) {
                    screenView.put((String) entry.getKey(), entry.getValue());
                }
                // The five page fields are put after the extras, so, for example, an extras key
                // "cpn" is replaced by pageName.
                screenView.put("cps", trackingParams.pageSection);
                screenView.put("cpn", trackingParams.pageName);
                screenView.put("cpm", trackingParams.pageMedia);
                screenView.put("cpk", trackingParams.pageKey);
                screenView.put("cpc", trackingParams.pageCategory);
            }
            sendEvent(screenView);
        } catch (Throwable unused) {
            MapSettingsBase.logError("予期せぬエラーでログの送信に失敗しました。");
        }
    }
}
