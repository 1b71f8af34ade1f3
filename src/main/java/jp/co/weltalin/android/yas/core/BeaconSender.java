/*
 * Sends batches of JSON log records over HTTPS POST and tracks which stored records were
 * delivered. flushPending drains two sources in order: database rows reached through
 * BufferHolder.dao, which are marked in flight with state 1, and the in-memory queue of
 * secondaryListener. Both are split into batches and passed to postLogs. postLogs builds headers
 * and the "r"/"bp" payload, posts it, and then deletes the database rows or resets them to state
 * 0, judged by the response code. flushRunnable re-enqueues itself through scheduleFlush every 5
 * seconds while throttle reports the foreground.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.fido.e0_2;

import app.ad.size.FlushRunnable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import jp.co.weltalin.android.ads.acookie.YJACookieLibrary;
import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.customlog.CustomLogPvRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BeaconSender {
    private static final String URL_BASE = "https://";
    private static final String URL_PATH = "/api/v1/stream/";

    /**
     * The request body has the shape {"r":[record,...],"bp":{"cex_...":...}}, and "bp" is present
     * only when extra params were collected.
     */
    private static final String BATCH_KEY = "r";
    private static final String BATCH_PARAM_KEY = "bp";

    public Context context = null;

    public String endpointHost = "dsb.yahooapis.jp";

    public final boolean enabled = true;

    /**
     * All flush work is queued here, and flushRunnable uses its delayed schedule to repeat itself.
     */
    public final SerialExecutor taskExecutor = new SerialExecutor();

    /**
     * Cleared whenever the repeating flush stops, either on leaving the foreground or on any
     * throwable.
     */
    public boolean sending = false;

    public int pendingFlushCount = 0;

    /**
     * Each run enqueues one flush and then either reposts itself with a 5000 ms delay or stops.
     * Stopping leaves no pending repeat, so the loop ends until it is scheduled again.
     */
    public final Runnable flushRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                scheduleFlush();

                // Keep flushing every 5 seconds while the app is in the foreground
                if (throttle.isInForeground()) {
                    taskExecutor.schedule(this, 5000);
                } else {
                    sending = false;
                }

            } catch (Throwable t) {
                // Any throwable ends the loop, because the repost on the success path is skipped.
                sending = false;
            }
        }
    };

    /**
     * When non-null, flushPending takes the database pass, and postLogs may delete or roll back
     * rows for the ids it is given.
     */
    public LogWriter primaryListener;

    /**
     * flushPending locks on this object and polls its buffer as a queue, so it must be non-null
     * when a flush runs.
     */
    public LogBuffer secondaryListener;

    @VisibleForTesting
    public boolean debugMode = false;

    public final Placeholder syncGuard = new Placeholder();

    public final ActivityTracker throttle = new ActivityTracker();

    /**
     * Removes every top-level key starting with "cex_", the prefix postLogs uses for its own "bp"
     * params. For example, {"a":1,"cex_adid":"x"} becomes {"a":1}. Keys are collected first and
     * removed afterwards, because removing during iteration over keys() could break the iterator.
     * Invalid JSON or a null input is returned unchanged, and re-serialising may reorder keys.
     */
    public static String stripCexKeys(BeaconSender client, String logData) {
        try {
            JSONObject jsonObject = new JSONObject(logData);
            List<String> removeKeys = new ArrayList();
            Iterator<String> keys = jsonObject.keys();

            String key;
            while (keys.hasNext()) {
                key = keys.next();
                if (key.startsWith("cex_")) {
                    removeKeys.add(key);
                }
            }

            for (String removeKey : removeKeys) {
                jsonObject.remove(removeKey);
            }

            logData = jsonObject.toString();
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }

        return logData;
    }

    /**
     * Sends everything pending in two passes. First go the logs stored through BufferHolder, which
     * can be rolled back when a send fails. Then goes the in-memory secondary buffer, whose logs
     * are posted once and never retried.
     */
    public static void flushPending(BeaconSender client) {
        LogBuffer secondary;
        List buffer;
        boolean bufferEmpty;
        // Without a primary listener the database is not read at all, and only the in-memory pass
        // runs.
        if (client.primaryListener != null) {
            synchronized (BufferHolder.class) {
                LogDao database = BufferHolder.dao;
                if (database != null) {
                    // Rows are loaded and marked with separate locks, so the marking step must
                    // finish before another flush loads the same rows again.
                    buffer = database.getByProcessState();
                } else {
                    buffer = null;
                }
            }
            if (buffer != null && buffer.size() != 0) {
                // Mark the loaded logs as being sent
                ArrayList<Long> ids = new ArrayList<>();
                Iterator logIterator = buffer.iterator();

                while (logIterator.hasNext()) {
                    BufferLogs log = (BufferLogs) logIterator.next();
                    ids.add(Long.valueOf(log.id));
                }

                if (ids.size() > 0) {
                    synchronized (BufferHolder.class) {
                        LogDao database = BufferHolder.dao;
                        if (database != null) {
                            // State 1 marks these rows as in flight. postLogs later deletes them,
                            // or sets state 0 so they are picked up again.
                            database.updateProcessState(ids, 1);
                        }
                    }
                }
            }
            if (buffer != null && buffer.size() != 0) {
                // Messages are keyed by row id so that splitBatches can return each batch's ids
                // with its messages.
                HashMap data = new HashMap();
                Iterator logIterator = buffer.iterator();

                while (logIterator.hasNext()) {
                    BufferLogs outData = (BufferLogs) logIterator.next();
                    data.put(Long.valueOf(outData.id), outData.log);
                }

                List batches = PayloadUtils.splitBatches(data);
                if (batches != null) {
                    Iterator batchIterator = batches.iterator();

                    while (batchIterator.hasNext()) {
                        LogBatch batch = (LogBatch) batchIterator.next();
                        // The ids go along so postLogs can delete or roll back exactly these rows.
                        client.postLogs(batch.messages, batch.ids);
                    }
                }
            }
        }

        secondary = client.secondaryListener;
        synchronized (secondary) {
            // This emptiness check is only a fast path; the real drain below reads the size again
            // under the lock.
            bufferEmpty = secondary.buffer.isEmpty();
        }

        if (!bufferEmpty) {
            buffer = new ArrayList();
            synchronized (client.secondaryListener) {
                int size = client.secondaryListener.buffer.size();

                // Only the count read under the lock is polled, so records added afterwards wait
                // for the next flush.
                for (int i = 0; i < size; ++i) {
                    buffer.add((BufferLogs) client.secondaryListener.buffer.poll());
                }
            }

            // The queue may have been drained by another caller between the check and the drain.
            if (buffer.size() == 0) {
                return;
            }

            HashMap data = new HashMap();
            Iterator logIterator = buffer.iterator();

            while (logIterator.hasNext()) {
                BufferLogs log = (BufferLogs) logIterator.next();
                data.put(Long.valueOf(log.id), log.log);
            }

            List batches = PayloadUtils.splitBatches(data);
            if (batches != null) {
                Iterator batchIterator = batches.iterator();

                while (batchIterator.hasNext()) {
                    LogBatch batch = (LogBatch) batchIterator.next();
                    // With null ids no rollback is possible, so a batch from this pass that fails
                    // to send is not retried.
                    client.postLogs(batch.messages, null);
                }
            }
        }

    }

    /**
     * postingDataSet holds JSON object strings, one per record. logIds names the database rows to
     * delete or roll back, or is null for records that are not stored.
     */
    public final void postLogs(ArrayList<String> postingDataSet, @Nullable ArrayList<Long> logIds) {
        HttpURLConnection conn = null;
        InputStream errorStream = null;
        String postingEndpoint = URL_BASE + this.endpointHost + URL_PATH;
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");

        // The user agent is resolved once from WebView and cached
        String userAgent;
        // Locking on AccessTokenReader.class guards the cached user agent. The WebView lookup is
        // tried only while the cache is empty, and a failed lookup leaves userAgent unset.
        synchronized (AccessTokenReader.class) {
            if (!TextUtils.isEmpty(AccessTokenReader.userAgent)) {
                userAgent = AccessTokenReader.userAgent;
            } else {
                if (this.context != null) {
                    try {
                        AccessTokenReader.defaultUserAgent = WebSettings.getDefaultUserAgent(this.context);
                    } catch (Throwable t) {
                    }
                }
                if (!TextUtils.isEmpty(AccessTokenReader.defaultUserAgent)) {
                    AccessTokenReader.userAgent = AccessTokenReader.defaultUserAgent;
                }
                userAgent = AccessTokenReader.userAgent;
            }
        }
        headers.put("User-Agent", userAgent);

        if (this.context != null) {
            Map<String, String> cookies = new HashMap<>();

            // The equipment id comes from whichever logging library is available
            String equipmentId = null;
            try {
                // Each equipment id source is tried by reflection, and any failure falls through
                // to the next source. The first non-empty value wins, in this order: the cookie
                // manager, the PV request, then the class loaded by name.
                Object manager = CustomLogEICookieManager.class.getConstructor(Context.class).newInstance(this.context);
                equipmentId = (String) CustomLogEICookieManager.class.getDeclaredMethod("getEICookie").invoke(manager);
            } catch (Throwable t) {
            }
            if (TextUtils.isEmpty(equipmentId)) {
                equipmentId = null;
                try {
                    Object pvRequest = CustomLogPvRequest.class.getConstructor(Context.class).newInstance(this.context);
                    equipmentId = (String) CustomLogPvRequest.class.getDeclaredMethod("getEICookie").invoke(pvRequest);
                } catch (Throwable t) {
                }
            }
            if (TextUtils.isEmpty(equipmentId)) {
                equipmentId = null;
                try {
                    Class<?> pvRequestClass = Class.forName("jp.co.weltalin.android.yssens.YSSensPvRequest");
                    Object pvRequest = pvRequestClass.getConstructor(Context.class).newInstance(this.context);
                    equipmentId = (String) pvRequestClass.getDeclaredMethod("getBcookie").invoke(pvRequest);
                } catch (Throwable t) {
                }
            }
            if (!TextUtils.isEmpty(equipmentId)) {
                cookies.put("x-z-equipmentid", equipmentId);
            }

            String aCookie;
            try {
                // getValue is static, so it is invoked with a null receiver; a missing library or
                // a failed call gives no header.
                aCookie = (String) YJACookieLibrary.class.getMethod("getValue").invoke(null);
                if (aCookie == null || aCookie.isEmpty()) {
                    aCookie = null;
                }
            } catch (Throwable t) {
                aCookie = null;
            }
            if (aCookie != null) {
                cookies.put("x-z-yahooj-a-cookie", aCookie);
            }

            Iterator iterator = cookies.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> extraCookie = (Map.Entry) iterator.next();
                String key = extraCookie.getKey();
                String value = extraCookie.getValue();
                // Only entries whose key and value are both non-empty become headers.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    headers.put(key, value);
                }
            }

            if (!TextUtils.isEmpty(AccessTokenReader.readAccessToken(this.context))) {
                headers.put("Authorization", "Bearer " + AccessTokenReader.readAccessToken(this.context));
            }
        }

        Map<String, Object> extraParams;
        if (this.context != null) {
            extraParams = new HashMap<>();
            String advertisingId = null;
            boolean limitAdTrackingEnabled = false;
            // The advertising id must not be fetched on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AdvertisingIdClient.Info info = null;
                try {
                    info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                } catch (Throwable t) {
                }
                if (info != null) {
                    advertisingId = info.getId();
                    limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
                }
            }
            if (!TextUtils.isEmpty(advertisingId)) {
                extraParams.put("cex_adid", advertisingId);
                extraParams.put("cex_ioadid", limitAdTrackingEnabled);
            }
            // cex_cst is always added when context is set, so "bp" is sent whenever context is
            // non-null.
            extraParams.put("cex_cst", System.currentTimeMillis());
        } else {
            extraParams = null;
        }

        String data = null;

        if (postingDataSet != null && postingDataSet.size() != 0) {
            try {
                JSONObject payload = new JSONObject();
                JSONArray records = new JSONArray();
                for (String record : postingDataSet) {
                    // Every record must parse as a JSON object. One bad record drops the whole
                    // batch through the catch below.
                    records.put(new JSONObject(record));
                }
                payload.put(BATCH_KEY, records);
                if (extraParams != null && extraParams.size() > 0) {
                    payload.put(BATCH_PARAM_KEY, new JSONObject(extraParams));
                }
                data = payload.toString();
            } catch (JSONException e) {
                e0_2.a("送信クエリ生成に失敗しました。情報がJSONフォーマットではありません。このデータは送信されません。");
                ErrorReporter.getInstance().report("JSON変換エラー",
                        "送信クエリ生成に失敗しました。情報がJSONフォーマットではありません。このデータは送信されません", e);
                data = null;
            }
        }

        if (TextUtils.isEmpty(data)) {
            e0_2.a("送信データ生成に失敗しました。ログは送信されません。");
            data = null;
        }

        // When no payload can be built, the rows are deleted rather than rolled back, because the
        // same records would fail the same way on every retry.
        if (data == null) {
            if (logIds != null && this.primaryListener != null) {
                try {
                    synchronized (BufferHolder.class) {
                        LogDao database = BufferHolder.dao;
                        if (database != null) {
                            database.deleteByIds(logIds);
                        }
                    }
                } catch (Throwable t) {
                    e0_2.a("バッファからログの削除に失敗しました。");
                }
            }
            return;
        }

        // This stays 0 if an exception occurs before a response code is read, and 0 takes the
        // rollback branch below.
        int responseRead = 0;

        try {
            URL endpointUrl = new URL(postingEndpoint);
            conn = (HttpURLConnection) endpointUrl.openConnection();
            conn.setDoOutput(true);
            // The length is counted in UTF-8 bytes, not chars; for example, one Japanese character
            // is 3 bytes, and a char count would truncate the body.
            conn.setFixedLengthStreamingMode(data.getBytes("UTF-8").length);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            Iterator headerIterator = headers.entrySet().iterator();

            while (headerIterator.hasNext()) {
                Map.Entry header = (Map.Entry) headerIterator.next();
                if (header.getKey() != null) {
                    conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
                }
            }

            OutputStream outData = new BufferedOutputStream(conn.getOutputStream());
            outData.write(data.getBytes("UTF-8"));
            outData.close();
            responseRead = conn.getResponseCode();
            // Only 202 is treated as expected. Other codes are logged, but delivery is decided
            // later by the range check.
            if (responseRead != 202) {
                if (responseRead >= 500) {
                    e0_2.a("サーバーでエラーが発生しました。");
                } else if (responseRead >= 400) {
                    e0_2.a("リクエストが不正です。");
                } else {
                    e0_2.a("リクエストに失敗しました。");
                }
            }

            // For error statuses, HttpURLConnection.getInputStream throws, often
            // FileNotFoundException, which is handled by closing the error stream.
            BufferedInputStream responseStream = new BufferedInputStream(conn.getInputStream());
            try {
                responseStream.close();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
            // Close the error stream so the connection can be released
            if (conn != null) {
                errorStream = conn.getErrorStream();
            }
            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException closeError) {
                }
            }
        } catch (UnknownHostException e) {
            e0_2.a("データ送信に失敗しました。存在しないサーバーを指定しています。");
        } catch (UnsupportedEncodingException e) {
            e0_2.a("データ送信に失敗しました。サポートしていないエンコーディングが指定されています。");
        } catch (SSLException e) {
            e0_2.a("データ送信に失敗しました。SSL証明書が不正です。");
        } catch (SocketTimeoutException e) {
            e0_2.a("データ送信に失敗しました。タイムアウトが発生しました。");
        } catch (IOException e) {
            e0_2.a("Kirby Beaconへのデータ送信に失敗しました。");
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection on every path, including the
                // exceptions caught above.
                conn.disconnect();
            }

        }

        if (logIds != null && this.primaryListener != null) {
            // 2xx and 4xx other than 408 are final, so the logs are dropped; otherwise they are sent again later
            if (200 <= responseRead && responseRead <= 299 || 400 <= responseRead && responseRead <= 499 && responseRead != 408) {
                try {
                    synchronized (BufferHolder.class) {
                        LogDao database = BufferHolder.dao;
                        if (database != null) {
                            database.deleteByIds(logIds);
                        }
                    }
                } catch (Throwable t) {
                    e0_2.a("バッファからログの削除に失敗しました。");
                }
            } else {
                try {
                    synchronized (BufferHolder.class) {
                        LogDao database = BufferHolder.dao;
                        if (database != null) {
                            database.updateProcessState(logIds, 0);
                        }
                    }
                } catch (Throwable t) {
                    e0_2.a("ロールバック処理に失敗しました。ログを数件ロストした可能性があります。");
                }
            }
        }

    }

    /**
     * Enqueues one FlushRunnable for this sender on the serial executor and resets
     * pendingFlushCount to 0.
     */
    public final void scheduleFlush() {
        FlushRunnable flushRunnable = new FlushRunnable(this, 1);
        this.taskExecutor.execute(flushRunnable);
        this.pendingFlushCount = 0;
    }

}
