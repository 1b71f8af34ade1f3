/*
 * Central singleton for the custom logging SDK: it holds the settings, the application context,
 * the event buffer and the sender, and every public entry point reads that shared state. start
 * takes the application context, fetches the sender, applies the Properties config, runs StartTask
 * on a background thread, and marks the manager started. logEvent adds device and app parameters
 * to each event. It then stores the event in the buffer, or sends it at once when no buffer is
 * ready. requestSend drains the buffer through the sender, and the sender's sending flag keeps two
 * flushes from overlapping.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.signals.FileStore;

public final class CustomLogManager {

    /**
     * Created lazily by getInstance and shared process-wide; getNetworkType and requestSend reach
     * state through it rather than through this.
     */
    public static CustomLogManager instance = null;

    /**
     * Set only as the last step of start, after sender and sessionTracker are assigned, and
     * volatile so other threads see the finished state.
     */
    public volatile boolean started = false;
    public CustomLogSender2 sender = null;
    public LogObservable sessionTracker = null;

    // 設定
    public String   appHierarchyId    = "";
    public String   customUserAgent = "";
    /**
     * applyConfig only accepts values from 0 to 40 inclusive; anything outside that range keeps
     * the previous value, which starts at 20.
     */
    public long     flushIntervalSeconds = 20;
    /**
     * Passed as the capacity when either buffer is constructed, so changing it after
     * initDatabaseBuffer or initMemoryBuffer has no effect on the existing buffer.
     */
    public Integer  maxDatabaseBufferRows = 256;
    /**
     * applyConfig only keeps 9 or 1; any other value, or a missing key, resets this to -1.
     */
    public Integer  compression = -1;
    public boolean  secureTransport = true;
    public String   logDestination = "production";
    public boolean  consoleLog = false;
    public boolean  logReport = false;
    public long     lastLogTime = 0;

    /**
     * Seconds since the epoch, not milliseconds. It is written at start and after each hand-off to
     * the sender, and volatile because the executor thread writes it too.
     */
    public volatile long lastSendTime = 0;

    public Context context = null;
    public CustomLogEventBuffer eventBuffer = null;
    public boolean initialized = false;
    /**
     * Becomes true only when ensureFirstLaunch found no saved "firstLaunch" record and went on to
     * write one.
     */
    public boolean firstLaunchWritten = false;
    public long installEventTime = 0;

    /**
     * インスタンスを返す
     * @return インスタンス
     */
    public static synchronized CustomLogManager getInstance() {
        if (CustomLogManager.instance == null) {
            CustomLogManager.instance = new CustomLogManager();
        }
        return CustomLogManager.instance;
    }

    /**
     * 初回起動情報が保存されていなければ保存する
     * @param manager 対象のインスタンス
     */
    public static void ensureFirstLaunch(CustomLogManager manager) {
        // The stored file holds one JSON document, and only its "firstLaunch" object is read here,
        // with each value converted to a string. If the document does not parse, the error is
        // logged and the map is cleared, so the record counts as missing and is written again.
        Context context = manager.context;
        FileStore fileStore = new FileStore();
        fileStore.context = context;
        HashMap<String, String> firstLaunch;
        synchronized (fileStore) {
            firstLaunch = new HashMap<>();
            String saved = FileStore.read(context);
            if (saved != null) {
                try {
                    JSONObject savedJson = new JSONObject(saved).optJSONObject("firstLaunch");
                    if (savedJson != null) {
                        Iterator<String> keys = savedJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            firstLaunch.put(key, savedJson.get(key).toString());
                        }
                    }
                } catch (JSONException e) {
                    CustomLogUtil.logError("CustomLogFileManagerImpl.readMap", e);
                    firstLaunch.clear();
                }
            }
        }

        // 未保存の場合のみ書き込む
        if (firstLaunch.size() <= 0) {
            // The record holds the epoch milliseconds as text, the OS release and the app version,
            // under "ts", "osver" and "appver".
            String timestamp = Long.toString(System.currentTimeMillis());
            String osVersion = Build.VERSION.RELEASE;
            String appVersion = UltUtil.getAppVersion();
            HashMap<String, String> launchInfo = new HashMap<>();
            launchInfo.put("ts", timestamp);
            launchInfo.put("osver", osVersion);
            launchInfo.put("appver", appVersion);
            synchronized (fileStore) {
                // The file is read again, and the existing document is updated rather than
                // replaced, so top-level keys other than "firstLaunch" survive the write.
                String saved = FileStore.read((Context) fileStore.context);
                try {
                    JSONObject json;
                    if (saved != null) {
                        json = new JSONObject(saved);
                    } else {
                        json = new JSONObject();
                    }
                    json.put("firstLaunch", new JSONObject(launchInfo));
                    FileStore.write((Context) fileStore.context, json.toString());
                } catch (JSONException | NullPointerException e) {
                    CustomLogUtil.logError("CustomLogFileManagerImpl.write", e);
                }
            }
            manager.firstLaunchWritten = true;
        }
    }

    //region SDK起動処理
    public synchronized void start(Context context, Properties config) {

        // The application context is kept because this singleton lives longer than any Activity;
        // the network checks, the app label lookup and the orientation lookup all read it later.
        this.context = context.getApplicationContext();

        // The sender must be assigned before applyConfig, because applyConfig calls sender.setUrl.
        // With a null sender, the exception would be caught there and every setting after the
        // destination would be skipped.
        sender = CustomLogSender2.getInstance();

        CustomLogEnvironment sdkEnv = CustomLogEnvironment.getEnv();

        applyConfig(config);

        // StartTask runs after applyConfig, so it sees the final settings. shutdown() lets the
        // one-off thread end once the task finishes.
        ExecutorService llt = Executors.newSingleThreadExecutor();
        llt.execute(new StartTask(this));
        llt.shutdown();

        // Starts the send clock now, in seconds, so the first flush interval is measured from
        // start.
        lastSendTime = System.currentTimeMillis() / 1000;

        // セッショントラッキング開始
        sessionTracker = new LogObservable();

        started = true;
    }

    /**
     * SDKの設定を読み込み
     * @param props 設定のプロパティ
     */
    public void applyConfig(Properties props) {

        // With null properties, every field keeps its current value.
        if (props == null) {
            return;
        }

        // 設定を読み込み、指定された値で上書き
        try {

            String val = null;
            // All keys share one try block, so a parse failure stops the rest. For example, "abc"
            // for the row count throws NumberFormatException, and the keys after it are never
            // read. Keys read earlier stay applied.
            val = props.get("CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS") != null ?
                    props.get("CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS").toString() : null;
            if (val != null) {
                this.maxDatabaseBufferRows = Integer.valueOf(val);
            }
            if (this.maxDatabaseBufferRows >= 0) {
            }

            val = props.get("CONFIG_KEY_FLUSH_INTERVAL_SECONDS") != null ?
                    props.get("CONFIG_KEY_FLUSH_INTERVAL_SECONDS").toString() : null;
            if (val != null) {
                long num = Long.valueOf(val);
                // For example, "30" is stored, while "60" or "-1" is ignored and 20 stays.
                if (0 <= num && num <= 40) {
                    this.flushIntervalSeconds = num;
                }
            }

            val = props.get("CONFIG_KEY_CONSOLE_LOG") != null ?
                    props.get("CONFIG_KEY_CONSOLE_LOG").toString() : null;
            // Only the exact string "1" turns console logging on; nothing here turns it off again.
            if (val != null && val.equals("1"))  {
                consoleLog = true;
            }

            // App情報(応用)
            val = props.get("CONFIG_KEY_APP_HIERARCHYID") != null ?
                    props.get("CONFIG_KEY_APP_HIERARCHYID").toString() : null;
            if (val != null) {
                this.appHierarchyId = val;
            }

            // User-Agent
            val = props.get("CONFIG_KEY_CUSTOMUSERAGENT") != null ?
                    props.get("CONFIG_KEY_CUSTOMUSERAGENT").toString() : null;
            if (val != null)  {
                this.customUserAgent = val;
            }

            // Compression
            val = props.get("CONFIG_KEY_COMPRESSION") != null ?
                    props.get("CONFIG_KEY_COMPRESSION").toString() : null;
            if (val != null) {
                Integer tFormat = Integer.valueOf(val);
                // For example, "9" gives 9, "1" gives 1, and "5" or a missing key gives -1.
                if (tFormat == 9) {
                    compression = 9;
                }
                else if (tFormat == 1) {
                    compression = 1;
                }
                else {
                    compression = -1;
                }
            }
            else {
                compression = -1;
            }

            // ログ送信先
            val = props.get("CONFIG_KEY_LOG_DESTINATION_PRODUCTION") != null ?
                    props.get("CONFIG_KEY_LOG_DESTINATION_PRODUCTION").toString() : null;
            if (val != null)  {
                logDestination = val;
            }
            // The URL is pushed on every call, using the configured string or the default
            // "production" when the key is absent.
            this.sender.setUrl(logDestination);

            // Secure Transfer
            val = props.get("CONFIG_KEY_SECURE_TRANSPORT") != null ?
                    props.get("CONFIG_KEY_SECURE_TRANSPORT").toString() : null;
            // Secure transport is the default: a missing key or "1" means true, and any other
            // value, such as "0", means false.
            if (val == null || val.equals("1"))  {
                secureTransport = true;
            }
            else {
                secureTransport = false;
            }

            // Logging
            val = props.get("CONFIG_KEY_LOG_REPORT") != null ?
                    props.get("CONFIG_KEY_LOG_REPORT").toString() : null;
            if (val != null && val.equals("1")) {
                logReport = true;
            }
        } catch (Exception e) {
            CustomLogUtil.logError("CustomLogPrivate.setSDKConfigs", e);
        }
    }
    //endregion

    //region リクエスト処理
    /**
     * デフォルトパラメータを付加
     */
    public void addDefaultParams(CustomLogPageData pageParams) {
        // ネットワーク関連 (無条件に追加)
        String networkType = "";
        // "_ol" is always added as "on" or "off". "_ct" is added only when connected and
        // getNetworkType returns a non-empty name, and that name can be "NA".
        boolean isConnected = isNetworkConnected();
        pageParams._put("_ol", isConnected ? "on" : "off");
        if (isConnected) {
            networkType = getNetworkType(getInstance().context);
            if (networkType != null && !networkType.equals("")) {
                pageParams._put("_ct", networkType);
            }
        }

        // Orientation
        pageParams._put("_do", getOrientation());

        //APPNAME
        PackageManager packageManager = context.getPackageManager();
        // The label comes from PackageManager, so it reflects the app's manifest label, resolved
        // against the current resources.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
        pageParams._put("_an", appName);

        //APPVERCODE
        pageParams._put("_av",
                UltUtil.getAppVersionCode(this.context));

        //APPVER
        pageParams._put("appv", UltUtil.getAppVersion());

        //OSVER
        pageParams._put("_osv", Build.VERSION.RELEASE);
    }

    /**
     * SDK内部のログをセッションモジュールに転送する
     * @param data ログデータ
     */
    public void forwardToSession(JSONObject data) {
        // Before start creates the tracker, events are silently dropped here.
        if (sessionTracker != null) {
            sessionTracker.publish(data);
        }
    }

    /**
     * サーバー送信時に付加するパラメータを追加
     *   CustomLogSender のメソッドをラップ
     * @param key : パラメータキー
     * @param value : パラメータ値
     * @return 成功／失敗
     */
    public boolean addBatchParam(String key, String value) {
        // The key must be non-empty and pass both UltUtil key checks, and the value must be
        // non-empty, or nothing is stored and false is returned. The sender's common map is
        // created on first use. Writes happen under commonDataLock, so they do not race with the
        // sender reading the map.
        boolean hasAdded = false;
        if (CustomLogUtil.isNotEmpty(key) && CustomLogUtil.isNotEmpty(value)
                && UltUtil.isValidUltKey(key) && UltUtil.isValidPageParamKey(key)) {
            if (sender.commonData == null) {
                sender.initCommonParams();
            }

            try {
                synchronized (sender.commonDataLock) {
                    sender.commonData.put(key, value);
                    hasAdded = true;
                }
            } catch (Exception e) {
                CustomLogUtil.logWarn("batch params 作成失敗（ログの送信処理は継続されます）");
                CustomLogUtil.logWarn(CustomLogUtil.getStackTraceString(e));
            }
        }
        return hasAdded;
    }
    //endregion

    //region イベント処理
    /**
     * ログをバッファに書く。
     */
    public boolean logEvent(CustomLogEvent.EventType eventType, long timestamp, String hierarchyId,
                            CustomLogPageData pageParams, LogEntryList logDataList, LinkParams linkParams) {
        // The caller's pageParams object is modified in place by addDefaultParams. The method
        // returns true when the event was either buffered or handed to the sender without an
        // exception, and false if anything threw.
        boolean result = false;

        try {
            // ログイベントの作成
            if (pageParams == null) {
                pageParams = new CustomLogPageData();
            }

            // デフォルトパラメータ設定
            addDefaultParams(pageParams);

            // ログイベントの作成
            CustomLogEvent logEvent = new CustomLogEvent();
            logEvent.init(eventType, timestamp, hierarchyId, pageParams, logDataList, linkParams);

            // DBが利用可能か
            if (this.eventBuffer == null || !this.eventBuffer.isStorageReady()) {
                // DBが利用できない場合は、リアルタイムに送信(保存は行わない)

                // 1ログ分の配列
                JSONArray logArray = new JSONArray();

                // The single event is sent in its own array with a null id list, since nothing was
                // stored in a buffer that would later need rows removed.
                logArray.put(logEvent.toJson());

                sender.sendLogs(logArray, null);
                lastSendTime = System.currentTimeMillis() / 1000;

                CustomLogUtil.logInfo("新規ログ即時送信（バッファリングエラー） : " + logEvent.toJson().toString());
            }
            else {
                // 新規ログをバッファーに登録
                this.eventBuffer.enqueue(logEvent);
                result = true;

                CustomLogUtil.logInfo("新規ログ登録 : " + logEvent.toJson().toString());
            }

            // Both branches reach this line, so true means only that no exception occurred, not
            // which path was taken.
            result = true;
        }
        catch (Exception e) {
            CustomLogUtil.logWarn(CustomLogUtil.getStackTraceString(e));
        }
        return result;
    }

    /**
     * イベントを保持するバッファを作成＆起動
     */
    public void initDatabaseBuffer() {
        // The SQLite buffer is tried first. If its storage is not ready, the memory buffer
        // replaces it, and if that fails too, eventBuffer ends up null. From then on, logEvent
        // sends each event at once and requestSend returns false.
        CustomLogSQLiteEventBuffer buf = new CustomLogSQLiteEventBuffer(
                this.maxDatabaseBufferRows);
        this.eventBuffer = buf;

        // databaseが利用不能な場合はメモリに処理を変更する
        if (!this.eventBuffer.isStorageReady()) {
            this.initMemoryBuffer();
        }
    }

    /**
     * メモリ上のバッファを作成＆起動
     */
    public boolean initMemoryBuffer() {

        // メモリバッファを作成
        InMemoryEventBuffer buf = new InMemoryEventBuffer(this.maxDatabaseBufferRows);
        // On failure, the field is cleared rather than left holding an unusable buffer, because
        // callers test eventBuffer for null.
        this.eventBuffer = buf;

        if (buf.isStorageReady()) {
            return true;
        }
        else {
            this.eventBuffer = null;
            return false;
        }
    }

    /**
     * 送信要求
     */
    public synchronized boolean requestSend() {
        // The method is synchronized so that two callers cannot both read sending as false and
        // start two flushes. It returns false when offline or when there is no buffer, and true
        // when a flush was started or one is already running.
        boolean result = false;
        boolean sending;

        try {
            // データベースが構築されている場合のみ、ログの送信が可能
            if (!this.isNetworkConnected() || this.eventBuffer == null) {
                return false;
            }

            // すでにCustomLogSenderが動作中の場合は二重実行を抑止する

            // syncronized の中でアクセスさせる
            synchronized (sender.stateLock) {
                // The flag is read under the sender's stateLock, the lock the sender uses for that
                // flag.
                sending = sender.sending;
            }

            if (sending) {
                if (CustomLogManager.getInstance().consoleLog) Log.w("CustomLogger", "送信中です");
                return true;
            }

            // 送信中フラグを出す
            sender.setSending(true);
            result = true;

            // Android forbids network I/O on the main thread, so a flush started there is moved to
            // a one-off background thread. On any other thread, the flush runs synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustomLogManager.this.sendBufferedLogs();
                        } catch (Throwable th) {
                            // 送信中フラグを戻す
                            sender.setSending(false);
                            CustomLogUtil.logWarn(CustomLogUtil.getStackTraceString(th));
                        }
                    }
                });
                executor.shutdown();
            }
            else {
                sendBufferedLogs();
            }
        }
        catch (Throwable th) {
            // 送信中フラグを戻す
            sender.setSending(false);
            CustomLogUtil.logWarn(CustomLogUtil.getStackTraceString(th));
            result = false;
        }
        return result;
    }

    /**
     * バッファされたイベントの送信
     */
    public void sendBufferedLogs() {
        // 送信キューにに追加
        JSONArray json = new JSONArray();
        // prepareToFlush fills the JSON array and the matching list of buffer ids together. The
        // ids travel with the logs to the sender, unlike the null list used for immediate sends.
        // eventBuffer must be non-null here, and requestSend checks that first.
        ArrayList<String> idList = new ArrayList<>();

        // バッファからログをJSON形式で取得する
        this.eventBuffer.prepareToFlush(json, idList);

        // No sender work starts when the array is empty, so the sending flag has to be cleared
        // here, or every later requestSend would return early.
        if (json.length() == 0) {
            // 送信ログが無い場合は、当該リクエストは送信済みとする
            // 送信中状態を解除
            sender.setSending(false);
        }
        else {
            // 送信のタスクキューへ
            sender.sendLogs(json, idList);
            lastSendTime = System.currentTimeMillis() / 1000;
        }
    }
    //endregion

    /**
     * 端末情報の取得
     */
    public String getOrientation() {
        // Landscape maps to "1" and portrait to "0". Any other orientation, or an exception while
        // reading it, leaves "9".
        String orientationStr = "9";

        try {
            int orientation = context.getResources().getConfiguration().orientation;

            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientationStr = "1";
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    orientationStr = "0";
                    break;
            }
        } catch (Exception e) {
            CustomLogUtil.logWarn(CustomLogUtil.getStackTraceString(e));
        }
        return orientationStr;
    }

    public Integer getCompression() {
        return this.compression;
    }

    /**
     * 設定の取得
     */
    public boolean isSecureTransport() {
        return secureTransport;
    }

    /**
     *  ネットワークが利用可能かチェックする
     *  エラーが発生した場合はfalse（=ネットワーク接続不可）とみなす。
     *
     *  @return boolean ネットワークが利用可能か
     */
    public boolean isNetworkConnected() {
        // Returns false when the PackageManager is missing, the ACCESS_NETWORK_STATE permission is
        // not granted (a warning is logged), ConnectivityManager is null, there is no active
        // network, or any exception occurs.
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return result;
            }

            // マニフェストでパーミッションが宣言されているか
            if ( PackageManager.PERMISSION_GRANTED == pm.checkPermission(
                    android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName())) {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    result = activeNetwork != null && activeNetwork.isConnected();
                }
            } else {
                CustomLogUtil.logWarn("ACCESS_NETWORK_STATE が許可されていません");
            }
        }
        catch (Exception e) {
            CustomLogUtil.logWarn(CustomLogUtil.getStackTraceString(e));
        }
        return result;
    }

    static String getNetworkType(Context context) {
        // Starts as "NA" and stays "NA" unless a connected active network reports a non-empty type
        // name, such as "WIFI" or "MOBILE". The argument is only checked for null; every lookup
        // goes through the singleton's stored context.
        String result = "NA";
        if (context != null) {
            PackageManager pm = CustomLogManager.getInstance().context.getPackageManager();
            if (pm == null) {
                return result;
            }

            // マニフェストでパーミッションが宣言されているか
            if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(
                    android.Manifest.permission.ACCESS_NETWORK_STATE, CustomLogManager.getInstance().context.getPackageName())) {

                ConnectivityManager cm =
                        (ConnectivityManager) CustomLogManager.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        if (!activeNetwork.getTypeName().equals("")) {
                            result = activeNetwork.getTypeName();
                        }
                    }
                }
            } else {
                CustomLogUtil.logWarn("ACCESS_NETWORK_STATE が許可されていません");
            }
        }
        return result;
    }
}
