/*
 * Reads the history, src, done, referer, identifier and dlid values from the JSON returned by
 * TransitFragmentFactory.d for the Intent, and uses 0 or an empty string for any missing key. All
 * the work happens in the constructor. With history 0, it checks whether the package named by done
 * is installed, or, when done is empty, parses referer for its scheme.
 */
package approach.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.weltalin.approach.ApproachLogger;

import org.json.JSONException;
import org.json.JSONObject;

/* Intentのextraからsrc, done, referer, identifier, dlid, historyを読み取る */

public final class HistoryRecorder {

    public HistoryRecorder(@NonNull Context context, @NonNull Intent intent) {
        try {
            // extraパラメータをJSONObjectとして取得、以降はJSONObjectを使用して値を参照
            JSONObject json = com.bumptech.glide.TransitFragmentFactory.d(intent);
            if (json == null) {
                return;
            }

            String src = null;
            String done = null;
            String referer = null;
            String identifier = null;
            String dlid = null;
            int history = 0;

            if (json.has("history")) {
                // getInt accepts a number or a numeric string; a non-numeric history throws
                // JSONException, which ends the constructor in the catch below.
                history = json.getInt("history");
            }

            if (json.has("src")) {
                src = json.getString("src");
            } else {
                src = "";
            }

            if (json.has("done")) {
                done = json.getString("done");
            } else {
                done = "";
            }

            if (json.has("referer")) {
                referer = json.getString("referer");
            } else {
                referer = "";
            }

            if (json.has("identifier")) {
                identifier = json.getString("identifier");
            } else {
                identifier = "";
            }

            if (json.has("dlid")) {
                dlid = json.getString("dlid");
            } else {
                dlid = "";
            }

            // Only a zero or absent history reaches the done and referer checks, and a non-empty
            // done takes precedence over referer.
            if (history == 0) {
                if (!TextUtils.isEmpty(done)) {
                    // isInstalled
                    boolean installed = false;
                    // On newer Android versions, package visibility rules can leave packages out
                    // of this list unless the manifest declares them, so a match is not guaranteed
                    // even for an installed app.
                    List<ApplicationInfo> list = context.getPackageManager().getInstalledApplications(0);
                    for (ApplicationInfo app : list) {
                        // An exact, case-sensitive package-name match is required.
                        if (done.equals(app.packageName)) {
                            installed = true;
                            break;
                        }
                    }
                } else if (!TextUtils.isEmpty(referer)) {
                    try {
                        Uri referUri = Uri.parse(referer);
                        String scheme = referUri.getScheme();
                    } catch (NullPointerException e) {

                    }

                }
            } else if (!TextUtils.isEmpty(src)) {

            }

        } catch (JSONException e) {
            ApproachLogger.d("ApproachHistory", "Error parsing JSON!", e);
        }
    }

}
