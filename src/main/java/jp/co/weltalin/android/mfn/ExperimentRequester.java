/*
 * Posts a JSON experiment request on a private background thread, saves the experiments and
 * aliases from the reply, and then notifies the listener with the pending IDs. The constructor
 * starts a HandlerThread and binds a Handler to its looper. requestExperiment builds the headers
 * on the calling thread, then posts one Runnable that validates its inputs, checks connectivity,
 * sends the POST with the StreamReader's limit as its timeouts, parses the reply into
 * ExperimentConfig and stores it through ExperimentStore. Each early return and the normal end of
 * that Runnable call MfnUtils.postStrings with the listener and pendingIds list the requester was
 * built with.
 */
package jp.co.weltalin.android.mfn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.util.ParamPair;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentRequester {
    public final StreamReader client;
    /**
     * Runs posted work on the single mfn.background thread, so requests posted to one requester
     * execute one at a time in posting order.
     */
    public final Handler handler;
    public final TransitApplication application;
    @Nullable
    public final ParamPair listener;
    @NonNull
    public final List<String> pendingIds;

    public ExperimentRequester(@NonNull TransitApplication application,
                        int timeoutMilliSec,
                        @Nullable ParamPair listener,
                        @NonNull List<String> pendingIds) {
        this.application = application;
        HandlerThread mfnThread = new HandlerThread("mfn.background");
        mfnThread.start();
        // getLooper() blocks until the started thread has prepared its looper, which is why
        // start() must come first.
        handler = new Handler(mfnThread.getLooper());
        client = new StreamReader(timeoutMilliSec);
        this.listener = listener;
        this.pendingIds = pendingIds;
    }

    public final void requestExperiment(final String userId,
                           final String body,
                           final Env env,
                           final String userAgent,
                           final Long maxRetryMilliSec) {
        // Built on the caller's thread and captured by the Runnable; a null userId or userAgent is
        // stored here and only rejected later on the background thread.
        final HashMap<String, String> headers = new HashMap<>();

        // HTTPヘッダ指定
        headers.put("Content-Type", "application/json");
        headers.put("Mf-Client", "android");
        headers.put("Mf-Client-Version", "null");
        headers.put("Mf-User-Id", userId);
        headers.put("User-Agent", userAgent);

        // バックグラウンドスレッドで実行
        handler.post(new Runnable() {
            @Override
            public void run() {
                // locale変数設定
                final TransitApplication app = application;
                List<String> pending = pendingIds;
                ParamPair privateParam = listener;

                // リクエストエラー判定
                if (userId == null || userId.isEmpty() || body == null || body.isEmpty() || userAgent == null || userAgent.isEmpty()) {
                    MfnUtils.postStrings(privateParam, pending);

                    return;
                }

                // Networkアクセス可能判定
                final ConnectivityManager connectivityManager =
                        (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo info =
                        connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
                // With no active network, or one that is neither connected nor connecting, no
                // request is attempted.
                if (info == null || !info.isConnectedOrConnecting()) {
                    MfnUtils.postStrings(privateParam, pending);

                    return;
                }

                // URL設定
                String url = "https://mfn.api.example/v2/experiment" + (env == Env.Develop ? "?env=develop" : "");

                // HTTPリクエスト送信
                String experimentResponse = null;
                if (url != null && !url.isEmpty() && !body.isEmpty()) {
                    HttpURLConnection connection = null;
                    BufferedInputStream stream = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        // The fixed length must be the UTF-8 byte count, not the character count:
                        // the body {"a":"é"} is 9 characters but 10 bytes, and a mismatch makes
                        // the upload fail.
                        connection.setFixedLengthStreamingMode(body.getBytes("UTF-8").length);
                        // The connect and read timeouts both come from the client.
                        connection.setConnectTimeout(client.limit);
                        connection.setReadTimeout(client.limit);
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                        // Unless MfnConfig.keepAlive is set, the server is asked to close the
                        // connection after this exchange.
                        if (!MfnConfig.keepAlive) {
                            connection.setRequestProperty("Connection", "close");
                        }
                        // All request properties and modes above have to be set before connect(),
                        // because HttpURLConnection rejects them afterwards.
                        connection.connect();

                        // リクエストボディ送信
                        OutputStream outputStream = null;
                        try {
                            outputStream = new BufferedOutputStream(connection.getOutputStream());
                            outputStream.write(body.getBytes("UTF-8"));
                            outputStream.flush();
                        } finally {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        }

                        // レスポンス読み込み
                        int responseCode = connection.getResponseCode();
                        // Success codes read the normal body; a 204 normally carries no body, so
                        // it usually leads to the empty-response exit below.
                        if (responseCode == 200 || responseCode == 202 || responseCode == 204) {
                            stream = new BufferedInputStream(connection.getInputStream());
                            experimentResponse = StreamReader.readAll(stream);
                        } else if (responseCode == 400 || responseCode == 500 || responseCode == 403 || responseCode == 404) {
                            stream = new BufferedInputStream(connection.getErrorStream());
                            experimentResponse = StreamReader.readAll(stream);
                        }
                    } catch (IOException e) {
                        // 通信エラー時はレスポンスなしとして扱う
                    } finally {
                        // Cleanup runs on success and on IOException alike; a failed close is
                        // swallowed so disconnect() still runs.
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
                }

                // レスポンスがない場合は何もしない
                if (experimentResponse == null || experimentResponse.isEmpty()) {
                    MfnUtils.postStrings(privateParam, pending);

                    return;
                }

                // JSON パース
                try {
                    ExperimentConfig experimentConfig = ExperimentConfig.fromJson(
                            new JSONObject(experimentResponse));

                    // 実験情報を保存します
                    for (final ExperimentRecord experiment : experimentConfig.experiments) {
                        // Only in Production is retryDuration capped: with maxRetryMilliSec 60000
                        // and a retryDuration of 300000 the stored value becomes 60000, while a
                        // smaller retryDuration is left as is.
                        if (env == Env.Production && maxRetryMilliSec < experiment.retryDuration) {
                            experiment.retryDuration = maxRetryMilliSec;
                        }
                        if (ExperimentRecord.toJson(experiment) != null) {
                            ExperimentStore.saveExperiment(app, experiment, userId, env);
                        }
                    }

                    // エイリアスを保存します
                    HashMap<String, String> aliases = experimentConfig.aliases;
                    for (String alias : aliases.keySet()) {
                        // Aliases are stored with maxRetryMilliSec itself, not with any
                        // per-experiment retryDuration.
                        ExperimentStore.saveAlias(app, alias, aliases.get(alias), maxRetryMilliSec);
                    }
                } catch (JSONException e) {
                    // パース失敗時は保存しない
                }

                // Reached after a JSONException too; experiments saved before the failing point
                // stay saved.
                MfnUtils.postStrings(privateParam, pending);
            }
        });
    }
}
