/*
 * Builds the destination event for an incoming Intent and sends it through the inherited
 * sendEventBeacon. When the JSON returned by TransitFragmentFactory.d has a history value, only a
 * history event carrying the dlid is sent. Otherwise a normal event combines the dlid, whether
 * dltoken and snonce both arrived, the is_deferred value, and the ap_dlidi, ap_tsi, ap_dlido and
 * ap_tso preferences that DeeplinkIdManager maintains.
 */
package approach.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import jp.co.weltalin.approach.ApproachLogger;
import jp.co.weltalin.approach.data.ApproachDestLogHistoryInfo;
import jp.co.weltalin.approach.data.ApproachDestLogNormalInfo;

import org.json.JSONObject;

public final class DestinationLogger extends CustomLogBridge {

    public DestinationLogger(Context context) {
        super(context);
    }

    /**
     * @param intent intent object.
     */
    public final void logDestination(@NonNull Intent intent, DeeplinkIdManager deeplinkIdManager) {
        if (intent == null) {
            return;
        }

        // JSON取得
        JSONObject json = com.bumptech.glide.TransitFragmentFactory.d(intent);
        // 2回目以降の起動かどうか
        boolean hasHistory = false;
        if (json != null) {
            try {
                // history counts as set unless it is missing, empty or "0"; for example, "2"
                // selects the history event and "0" selects the normal one.
                hasHistory = !json.optString("history").isEmpty()
                        && !json.optString("history").equals("0");
            } catch (Exception e) {
                ApproachLogger.a("IntentUtil", "hasHistory() failed.");
                // 判定に失敗した場合は2回目以降として扱う
                hasHistory = true;
            }
        }
        if (hasHistory) {
            json = com.bumptech.glide.TransitFragmentFactory.d(intent);
            if (json != null) {
                String dlid = json.optString("dlid");
                ApproachDestLogHistoryInfo info = new ApproachDestLogHistoryInfo(dlid);
                sendEventBeacon(info.normalize());
            }
            return;
        }

        // JSON取得
        json = com.bumptech.glide.TransitFragmentFactory.d(intent);
        if (json != null) {
            // dlid
            String dlid = json.optString("dlid");

            boolean dltoken = false;
            // dltoken
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                Object dltokenExtra = extras.get("dltoken");
                Object snonceExtra = extras.get("snonce");
                // Both extras must be present for dltoken to be true; one without the other counts
                // as absent.
                if (dltokenExtra != null && snonceExtra != null) {
                    dltoken = true;
                }
            }
            // The URI query is checked only when the extras did not match, and it likewise needs
            // both parameters.
            if (!dltoken) {
                Uri urlData = intent.getData();
                if (urlData != null) {
                    String query = urlData.getQueryParameter("dltoken");
                    String query2 = urlData.getQueryParameter("snonce");
                    if (query != null && query2 != null) {
                        dltoken = true;
                    }
                }
            }
            // isDeferred
            String is_deferred = json.optString("is_deferred");
            // deeplinkIdManager must be non-null here, because its context is used to read the
            // preferences.
            String dlid_i = PreferenceManager.getDefaultSharedPreferences(deeplinkIdManager.context).getString("ap_dlidi", "");
            String ts_i = PreferenceManager.getDefaultSharedPreferences(deeplinkIdManager.context).getString("ap_tsi", "");
            String dlid_o = PreferenceManager.getDefaultSharedPreferences(deeplinkIdManager.context).getString("ap_dlido", "");
            String ts_o = PreferenceManager.getDefaultSharedPreferences(deeplinkIdManager.context).getString("ap_tso", "");

            ApproachDestLogNormalInfo info = new ApproachDestLogNormalInfo(dlid, dltoken, is_deferred, dlid_i, ts_i, dlid_o, ts_o);
            sendEventBeacon(info.normalize());
        }
    }
}
