/*
 * Sends a screen view to each registered tracker whose auto-logging allows it, when the app
 * reports a screen change. Screens on the exclusion list are skipped. The name sent is the
 * configured mapping, or the last dot-separated part of the raw name. A repeat of the previous raw
 * screen name is dropped. When campaign logging is on and a URI is given, tracking values are
 * pulled from the URI's query, or from a custom_url carried in its mdl parameter, and sent with
 * the view. lastScreen is updated after every call, whatever was sent.
 */
package analytics;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class PageTracker {

    /**
     * Holds the raw name of the last screen reported. It is set even when the screen was excluded
     * or no tracker was enabled, so the next call with the same name sends nothing.
     */
    public static String lastScreen;

    public static void trackScreen(Uri uri, String screenName) {
        Set<Map.Entry<Tracker, AutoLogging>> set = AnalyticsManager.getSiteIds().entrySet();
        Iterator<Map.Entry<Tracker, AutoLogging>> i = set.iterator();

        while (i.hasNext()) {
            Map.Entry<Tracker, AutoLogging> entry = i.next();
            if (entry.getValue().screenView) {
                ArrayList<String> excluded = null;
                synchronized (AnalyticsManager.excludedScreenLock) {
                    // The shared list itself is used after the lock is released; the empty copy is
                    // used only when nothing was configured.
                    excluded = AnalyticsManager.excludedScreens.size() == 0 ? new ArrayList<>() : AnalyticsManager.excludedScreens;
                }
                // Exclusion matches the raw screen name, not the mapped display name.
                if (excluded.indexOf(screenName) >= 0) {
                    continue;
                }
                HashMap<String, String> mapping = null;
                synchronized (AnalyticsManager.screenNameLock) {
                    mapping = AnalyticsManager.screenNames.size() == 0 ? new HashMap<>() : AnalyticsManager.screenNames;
                }
                String newScreenName;
                if (mapping.get(screenName) != null) {
                    newScreenName = mapping.get(screenName);
                } else {
                    // 設定がなければクラス名の最後の部分を使う
                    String[] parts = screenName.split(Pattern.quote("."), 0);
                    // split with limit 0 drops trailing empty parts, so "com.app.MainActivity"
                    // gives "MainActivity", and "." gives an empty array that falls back to the
                    // raw name.
                    newScreenName = parts.length > 0 ? parts[parts.length - 1] : screenName;
                }
                // Duplicate detection compares the raw name with the previous call's raw name; it
                // runs for each enabled tracker, but lastScreen only changes after the loop.
                if (screenName.equals(lastScreen)) {
                    continue;
                }

                Tracker tracker = entry.getKey();
                // The display name is stored on the tracker as its sessionId before sending.
                tracker.sessionId = newScreenName;

                if (entry.getValue().campaign && uri != null) {

                    // リクエストパラメーター
                    HashMap requestParams = new HashMap();

                    // オプションパラメータ取得
                    ArrayList registParams = new ArrayList();

                    // カスタムリンクURL
                    String customUrl = uri.toString();
                    // With an mdl parameter, the whole URI is replaced by the custom_url field of
                    // the JSON in mdl. When that JSON fails to parse or lacks the field, customUrl
                    // stays null and all campaign values are null.
                    String mdl = uri.getQueryParameter("mdl");
                    if (mdl != null) {
                        customUrl = null;
                        try {
                            customUrl = new Gson().fromJson(mdl, Map.class).get("custom_url").toString();
                        } catch (Exception e) {
                        }
                    }

                    // クエリストリング抽出準備
                    String encodedQuery = null;
                    if (customUrl != null && !customUrl.isEmpty()) {
                        Uri customUri = null;
                        try {
                            customUri = Uri.parse(customUrl);
                        } catch (NullPointerException e) {
                        }
                        if (customUri != null) {
                            encodedQuery = customUri.getEncodedQuery();
                            // An empty query is treated the same as no query.
                            if (encodedQuery != null && encodedQuery.isEmpty()) {
                                encodedQuery = null;
                            }
                        }
                    }

                    // クエリストリングを key=value に分解
                    HashMap<String, String> queryParams = null;
                    if (encodedQuery != null) {
                        String[] pairs = encodedQuery.split("&");
                        if (pairs.length != 0) {
                            queryParams = new HashMap<>();
                            for (String pair : pairs) {
                                // The limit -1 keeps empty values, so "cpt_s=" is stored as an
                                // empty string. "cpt_s" alone or "a=b=c" does not give two parts
                                // and is dropped. A repeated key keeps its last value.
                                String[] keyValue = pair.split("=", -1);
                                if (keyValue.length == 2) {
                                    queryParams.put(keyValue[0], keyValue[1]);
                                }
                            }
                        }
                    }

                    // カスタムリンクパラメータの抽出処理
                    String cptS = null;
                    String cptN = null;
                    String cptM = null;
                    String cptK = null;
                    String cptC = null;
                    if (queryParams != null) {
                        // For "?cpt_s=x&cpt_n=y", cpt_s and cpt_n are decoded from "x" and "y",
                        // while the three keys that are absent pass null to the decoder.
                        cptS = TrackingParams.UrlDecoder.decode(queryParams.get("cpt_s"));
                        cptN = TrackingParams.UrlDecoder.decode(queryParams.get("cpt_n"));
                        cptM = TrackingParams.UrlDecoder.decode(queryParams.get("cpt_m"));
                        cptK = TrackingParams.UrlDecoder.decode(queryParams.get("cpt_k"));
                        cptC = TrackingParams.UrlDecoder.decode(queryParams.get("cpt_c"));
                    }
                    // requestParams is passed in still empty; only the five campaign values are
                    // filled.
                    TrackingParams resultMap = new TrackingParams(requestParams, cptS, cptN, cptM, cptK, cptC);
                    tracker.sendScreenView(resultMap);
                    // The continue skips the plain screen view below, so each tracker sends once
                    // per call.
                    continue;
                }
                //上記以外は従来どおりのログ
                tracker.sendScreenView(null);
            }
        }
        lastScreen = screenName;
    }
}
