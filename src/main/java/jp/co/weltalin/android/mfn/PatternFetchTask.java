/*
 * Fetches the pattern for the first scenario ID with a GET request, caches the outcome through
 * CacheStore, and then calls MfnUtils.postList with the worker's listener and pending IDs.
 * Application, timeout and callback targets come from the shared ExperimentWorker, while scenario,
 * status, known pattern IDs and headers are fixed per task. The HTTP result is reduced to a map of
 * status code and body: 204 and 404 are cached as a placeholder record, 200 and 202 are parsed and
 * cached, and any other code or an I/O failure caches nothing. Each early return and the normal
 * end of run notify the listener.
 */
package jp.co.weltalin.android.mfn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.util.ParamPair;

import org.json.JSONException;
import org.json.JSONObject;

public final class PatternFetchTask implements Runnable {
    public final ExperimentWorker worker;
    public final Long maxRetry;
    public final String userId;
    public final ArrayList<String> scenarioIds;
    public final String token;
    /**
     * Sent as the status query value; Status.Running also turns on the retry cap in run().
     */
    public final Status status;
    /**
     * Maps a scenario ID to a pattern ID to send with the request, if one is known.
     */
    public final HashMap<String, String> patternIdMap;
    public final HashMap<String, String> headers;

    public PatternFetchTask(
            ExperimentWorker worker,
            String userId,
            ArrayList<String> scenarioIds,
            String token,
            Status status,
            HashMap<String, String> patternIdMap,
            HashMap<String, String> headers,
            Long maxRetry) {
        this.worker = worker;
        this.maxRetry = maxRetry;
        this.userId = userId;
        this.scenarioIds = scenarioIds;
        this.token = token;
        this.status = status;
        this.patternIdMap = patternIdMap;
        this.headers = headers;
    }

    // パターン取得
    @Override
    public void run() {
        // locale変数設定
        final ArrayList<String> pendingIds = worker.pendingIds;

        final ParamPair privateParam = worker.listener;
        final String uid = userId;

        // リクエストエラー判定
        if (uid == null || uid.isEmpty() || scenarioIds.isEmpty()) {
            MfnUtils.postList(privateParam, pendingIds);

            return;
        }

        final String pendingToken = token;
        if (pendingToken == null || pendingToken.isEmpty()) {
            MfnUtils.postList(privateParam, pendingIds);

            return;
        }

        final TransitApplication application = worker.application;

        // Networkアクセス可能判定
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info =
                connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnectedOrConnecting()) {
            MfnUtils.postList(privateParam, pendingIds);

            return;
        }

        // URL設定
        String scenarioId = scenarioIds.get(0);
        // Values are concatenated without encoding: scenario s1, status value x and stored pattern
        // p9 give ?scenario_id=s1&status=x&pattern_id=p9.
        String url = "https://mfn.api.example/v1/pattern?scenario_id=" + scenarioId + "&status=" + status.value;
        final String patternId = patternIdMap.get(scenarioId);
        if (patternId != null) {
            url += "&pattern_id=" + patternId;
        }

        // HTTPリクエスト送信
        HashMap<String, String> experimentResponseMap = new HashMap<>();
        if (url != null && !url.isEmpty()) {
            HttpURLConnection connection = null;
            BufferedInputStream stream = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(worker.client.limit);
                connection.setReadTimeout(worker.client.limit);
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                if (!MfnConfig.keepAlive) {
                    connection.setRequestProperty("Connection", "close");
                }
                connection.connect();

                // レスポンス読み込み
                int responseCode = connection.getResponseCode();
                // The code is recorded before the body is read, and the IOException handler
                // removes it again, so a failure at any point counts as no response.
                experimentResponseMap.put("statusCode", String.valueOf(responseCode));
                String responseBody = null;
                // 204 and 404 read no body; they are handled later from the code alone.
                if (responseCode == 200 || responseCode == 202) {
                    stream = new BufferedInputStream(connection.getInputStream());
                    responseBody = StreamReader.readAll(stream);
                } else if (responseCode == 400 || responseCode == 500 || responseCode == 403) {
                    stream = new BufferedInputStream(connection.getErrorStream());
                    responseBody = StreamReader.readAll(stream);
                }
                // respBody stays null for codes outside these two lists.
                experimentResponseMap.put("respBody", responseBody);
            } catch (IOException e) {
                e.printStackTrace();
                experimentResponseMap.remove("statusCode");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // クローズ失敗は無視
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            experimentResponseMap = null;
        }

        // ステータスコードがない場合は何もしない
        if (experimentResponseMap == null || experimentResponseMap.get("statusCode") == null) {
            MfnUtils.postList(privateParam, pendingIds);

            return;
        }

        final Long maxRetry = this.maxRetry;
        final Status expStatus = status;

        // JSON パース
        try {
            String responseCode = experimentResponseMap.get("statusCode");
            // Decisions use the status string stored above, so the cases compare text such as
            // "200", not numbers.
            switch (responseCode) {
                case "204":
                case "404":
                    scenarioId = scenarioIds.get(0);

                    // 204/404の場合はステータス"204"で保存
                    PatternRecord patternRecord
                        = new PatternRecord(null, null, 43200L, scenarioId, "", "204", new HashMap<String, String>());
                    CacheStore.putScenario(application, patternRecord, uid, expStatus);
                    break;
                case "200":
                case "202":
                    // Only 200 and 202 parse the body; bodies read for 400, 403 and 500 fall to
                    // the default branch unused.
                    ScenarioWrapper scenarioWrapper = ScenarioWrapper.fromJson(
                        new JSONObject(experimentResponseMap.get("respBody")));
                    PatternRecord record = scenarioWrapper.scenario;

                    if (record != null) {
                        // The retry cap applies only to Status.Running: with maxRetry 600 and a
                        // parsed retryDuration of 3600 the record keeps 600.
                        if (expStatus == Status.Running && maxRetry < record.retryDuration) {
                            record.retryDuration = maxRetry;
                        }

                        // The status cached with the record is the HTTP code, "200" or "202",
                        // replacing whatever status the JSON carried.
                        record.status = responseCode;

                        CacheStore.putScenario(application, record, uid, expStatus);
                    }
                    break;
                default:
                    // ステータスコードが200/202/204/404以外の場合は何もしない
                    break;
            }
        } catch (JSONException e) {
            // パース失敗時は保存しない
        }

        // Reached after success, after an unhandled status code and after a JSONException alike.
        MfnUtils.postList(privateParam, pendingIds);
    }
}
