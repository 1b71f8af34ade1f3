/*
 * Records the deeplink id from an Intent, and persists only the first deferred deeplink as the
 * install deeplink in the default SharedPreferences. deeplinkId and timestamp are overwritten on
 * every call that yields JSON. The stored ap_dlidi and ap_tsi keys are written only while neither
 * ap_dlido nor ap_dlidi holds a value.
 */
package approach.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.weltalin.approach.ApproachLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeeplinkIdManager {
    /**
     * Values from the last call; both stay empty when the JSON has no dlid.
     */
    public String deeplinkId = "";
    public String timestamp = "";
    public Context context;

    public DeeplinkIdManager(Context context) {
        this.context = context;
    }

    /**
     * @param intent intent object.
     */
    public final void saveDeeplinkIds(Intent intent) {
        try {
            JSONObject json = com.bumptech.glide.TransitFragmentFactory.d(intent);
            if (json == null) {
                return;
            }

            // Is Deferred DeepLink or not.
            boolean isDeferred = false;
            // is_deferred counts as true only when its string form is exactly "1"; for example,
            // "true" does not.
            if (json.has("is_deferred") && json.get("is_deferred").toString().equals("1")) {
                isDeferred = true;
            }

            // Save DeepLink Id and current time
            deeplinkId = json.has("dlid") ? json.get("dlid").toString() : "";
            // Whole seconds since the epoch; for example, 1700000000123 ms becomes 1700000000.
            timestamp = json.has("dlid") ? String.valueOf(System.currentTimeMillis() / 1000L) : "";

            // Do not save  when already had valid deeplink ids.
            int oldLength = 0;
            // oldLength counts how many of the two stored ids are non-empty, from 0 to 2, and any
            // non-zero count blocks the write.
            oldLength += PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("ap_dlido", "").length() == 0 ? 0 : 1;
            oldLength += PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("ap_dlidi", "").length() == 0 ? 0 : 1;

            // Only a deferred deeplink is saved as the install deeplink.
            if (oldLength == 0 && isDeferred) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("ap_dlidi", deeplinkId);
                editor.putString("ap_tsi", timestamp);
                // apply updates the in-memory preferences at once, so DestinationLogger can read
                // the new ap_dlidi immediately afterwards.
                editor.apply();
            }

        } catch (JSONException e) {
            ApproachLogger.a("ApproachInstallDeeplinkIdManager", "JSON error.");
        }
    }
}
