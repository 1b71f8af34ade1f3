/*
 * Sends batches of log rows to a remote collection endpoint over HTTP and keeps one shared set of
 * common device and app parameters that goes with every batch. sendLogs hands rows to a
 * SendLogTask on a small thread pool. postLogs refreshes the advertising-ID and device-ID entries,
 * wraps the rows and common data in one JSON body, gzips it when possible, and POSTs it with
 * cookie, identifier and bearer headers. The response status and body are passed on to the
 * manager's session callback. The target host, the common-data object and the sending flag are
 * static, so every instance shares them. commonDataLock guards commonData, and stateLock guards
 * the sending flag.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import jp.co.weltalin.android.ads.acookie.YJACookieLibrary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CLB への送信(オリジナルパラメーター)
 * <pre>
 *      {
 *          rows=[
 *                  {接頭辞_パラメータ名: 値,  接頭辞_パラメータ名: 値, ... },
 *                  {接頭辞_パラメータ名: 値,  接頭辞_パラメータ名: 値, ... },
 *                      ...
 *              ],
 *          commondata: {接頭辞_共通パラメータ名: 値, 接頭辞_共通パラメータ名: 値, ... }
 *      }
 * </pre>
 * 共通情報で送信している情報
 * <pre>
 *     _diaidu
 *     _diaidoo
 *     _cl_tzos
 *     _cl_version
 *     _vc
 *     apptype
 *     _os
 *     _osv
 *     _an
 *     _av
 *     _cl_pn
 *     aid
 *     appv
 *     _dm
 *     _dl
 *     _dv
 *     _sr
 *     _mnc
 *     _mcc
 *     _nt
 *     _lo
 *     _dc
 *     _gpv
 *     dpr
 *     _duid
 * </pre>
 */
public final class CustomLogSender2 {
    /**
     * Static target host used by buildUrl; setUrl replaces it for all later requests.
     */
    public static String host = "clb.yahooapis.jp";

    /**
     * Manager that supplies the context, the compression level, the secure-transport flag and the
     * session callback; most methods here read it without a null check.
     */
    public CustomLogManager config;
    public ThreadPoolExecutor executor;
    /**
     * Replaced with a fresh fetcher on each postLogs call; addAdIdParams reads its result.
     */
    public AdvertisingIdFetcher adIdInfo;
    /**
     * Preferred bearer credential for HTTPS posts; postLogs reads it under this instance's
     * monitor.
     */
    public String bearerToken;

    /**
     * Lazily created single instance returned by getInstance.
     */
    public static CustomLogSender2 instance;
    public static final String sdkVersion = CustomLogger.getSdkVersion();
    public static final String sdkVersionParam = sdkVersion;
    /**
     * Shared common parameters sent as "commondata" with every batch; null until initCommonParams
     * first runs, and reads and writes happen under commonDataLock.
     */
    public static JSONObject commonData;
    public static final Object commonDataLock = new Object();

    /**
     * Volatile so readers on other threads see the latest value; writes go through setSending
     * under stateLock.
     */
    public static volatile boolean sending = false;
    public static final Object stateLock = new Object();

    /**
     * Builds the sender only on the first call and returns the same object afterwards.
     */
    public static CustomLogSender2 getInstance() {
        if (instance == null) {
            CustomLogSender2 sender = new CustomLogSender2();
            sender.config = null;
            sender.executor = null;

            try {
                sender.config = CustomLogManager.getInstance();
                // The queue has no capacity limit, so tasks wait here while both core threads are
                // busy.
                LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
                // ThreadPool生成 Core:2,Max:4,timeoutSec:90)
                sender.executor = new ThreadPoolExecutor(2, 4, 90, TimeUnit.SECONDS, workQueue);
            } catch (Exception e) {
                // If the manager lookup or pool creation throws, the error is logged and
                // construction goes on.
                CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
            }
            // The instance is stored even after a failure above, keeping whichever fields were
            // already set.
            instance = sender;
        }
        return instance;
    }

    /**
     * 送信先を設定します。"production" 以外の値は送信先ホストとして扱います。
     */
    public final void setUrl(String destination) {
        // A value such as a test host name replaces the static host for every later buildUrl;
        // null, empty or the production constant leave the current host in place.
        if (CustomLogUtil.isNotEmpty(destination) && !CustomLogger.CONFIG_VALUE_LOG_DESTINATION_PRODUCTION.equals(destination)) {
            host = destination;
        }
    }

    /**
     * Takes the same lock for every write, so concurrent callers update the flag one at a time.
     */
    public static void setSending(boolean enabled) {
        synchronized (stateLock) {
            sending = enabled;
        }
    }

    /**
     * Only queues the work and returns at once; the rows and the list are given to a SendLogTask
     * on the pool.
     */
    public final void sendLogs(final JSONArray rows, ArrayList list) {
        // Asyncタスクを起動する
        try {
            CustomLogUtil.logDebug("ログ送信処理をキューに追加します");
            executor.execute(new SendLogTask(this, rows, list));
        } catch (Throwable e) {
            CustomLogUtil.logError("ログ送信出来ませんでした");
            // Clears the shared sending flag so it does not stay set for a batch that was never
            // queued.
            setSending(false);
        }
    }

    /**
     * Returns true only when the server answers 202 or any 4xx status; network errors, other
     * statuses and a skipped send all return false. Every exception is caught and logged here.
     */
    public final boolean postLogs(final JSONArray rows, boolean required) {
        HttpURLConnection con = null;
        boolean result = false;

        try {
            String ts = Long.toString(System.currentTimeMillis());
            CustomLogUtil.logDebug("ログ送信処理実行開始 " + ts);
            CustomLogUtil.logDebug("送信ログ数: " + Integer.toString(rows.length()));

            // The fetch must finish before addAdIdParams, which copies its ID and tracking flag
            // into commonData.
            adIdInfo = new AdvertisingIdFetcher();
            adIdInfo.fetchAdvertisingId();
            addAdIdParams();
            updateDuidParam();

            JSONObject tempJobj = new JSONObject();
            JSONObject json;
            try {
                tempJobj.put("rows", rows);
                // Holding the lock keeps initCommonParams from swapping commonData while it is
                // being attached to the body.
                synchronized (commonDataLock) {
                    tempJobj.put("commondata", commonData);
                }
            } catch (Exception e) {
                // If a put fails, the body is sent without that part instead of the batch being
                // dropped.
                CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
            }

            json = tempJobj;

            CustomLogUtil.logDebug("送信ログ内容: " + json.toString());

            // An UnsupportedEncodingException from this call ends in the outer catch, and no
            // request is made.
            byte[] data = json.toString().getBytes("UTF-8");
            boolean isArchive = true;
            try {
                // When compression throws, data keeps the plain JSON bytes and isArchive becomes
                // false, so the URL flag and the Content-Type both describe an uncompressed body.
                data = gzipCompress(config.getCompression(), data);
            } catch (Exception e) {
                isArchive = false;
                CustomLogUtil.logError("ログの圧縮に失敗しました");
                CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
            }

            // The compression outcome goes into the query string as clCmp.
            String sendUrl = buildUrl(ts, isArchive);
            CustomLogUtil.logDebug("送信先URL: " + sendUrl);

            URL urlForConnection = new URL(sendUrl);
            con = (HttpURLConnection) urlForConnection.openConnection();
            // A post that the server never answers ends after this wait, so the sending flag is
            // cleared and a later flush sends the logs again.
            con.setReadTimeout(10000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // application/gzip for a compressed body and application/json otherwise.
            con.setRequestProperty("Content-Type", getContentType(isArchive));


            // User-Agentの設定
            String userAgent = CustomLogUtil.getUserAgent();
            if (userAgent != null) {
                con.setRequestProperty("User-Agent", userAgent);
            }

            // Cookieの取得
            String sendHeaderLog = "";
            List<String> cookieList = new ArrayList<>();
            List<String> eidList = new ArrayList<>();
            List<String> acookeList = new ArrayList<>();
            Map<String, String> cookies = CustomLogUtil.getCookieMap();
            // Cookie "B" goes into its own header and all others form the Cookie header; for
            // example, {B=x, C=y} gives x-z-equipmentid "x" and Cookie "C=y".
            for (Map.Entry<String, String> cookeMap : cookies.entrySet()) {
                // Cookieの "B" をx-z-equipmentidに設定する
                if (cookeMap.getKey().equals("B")) {
                    eidList.add(cookeMap.getValue());
                } else {
                    cookieList.add(cookeMap.getKey() + "=" + cookeMap.getValue());
                }
            }
            // Null when the optional cookie library is missing, returns nothing or fails, and then
            // that header is left out.
            String acookie = getAcookie();
            // equipmentid
            if (eidList.size() > 0) {
                con.setRequestProperty("x-z-equipmentid", CustomLogUtil.join(eidList, ';'));
                sendHeaderLog += "[x-z-equipmentid] " + eidList + "\n";
            }
            // Cookie
            if (cookieList.size() > 0) {
                con.setRequestProperty("Cookie", CustomLogUtil.join(cookieList, ';'));
                sendHeaderLog += "[Cookie] " + cookieList + "\n";
            }
            // aCookie
            if (acookie != null) {
                acookeList.add(acookie);
                con.setRequestProperty("x-z-yahooj-a-cookie", CustomLogUtil.join(acookeList, ';'));
                sendHeaderLog += "[x-z-yahooj-a-cookie] " + acookeList + "\n";
            }
            // ログインAPI経由で生成したBearerを設定する
            String loginToken = CustomLogUtil.getLoginToken();
            // Over plain HTTP no Authorization header is set at all.
            if (this.config.isSecureTransport()) {
                // HTTPSの場合のみ、保持しているBearer、またはログインAPI経由で生成したBearerを設定する
                synchronized (this) {
                    // A stored bearerToken wins over the login token; with neither present, no
                    // Authorization header is sent.
                    if (CustomLogUtil.isNotEmpty(bearerToken)) {
                        // 保持しているBearerをセットする
                        con.setRequestProperty("Authorization", "Bearer " + bearerToken);
                        // The debug log records only that a bearer was set, never its value.
                        sendHeaderLog += "[Authorization] Bearer ***\n";
                    } else if (CustomLogUtil.isNotEmpty(loginToken)) {
                        // ログインAPI経由で生成したBearerをセットする
                        con.setRequestProperty("Authorization", "Bearer " + loginToken);
                        sendHeaderLog += "[Authorization] Bearer ***\n";
                    }
                }
            }

            CustomLogUtil.logDebug("送信ヘッダ: " + sendHeaderLog);

            // ログイン状態の取得
            if (!required || CustomLogUtil.isNotEmpty(loginToken)) {
                JSONObject sessionJobj = new JSONObject();

                try {
                    // Getting the output stream opens the connection, so connection errors surface
                    // here and are caught below.
                    OutputStream os = new BufferedOutputStream(con.getOutputStream());
                    os.write(data);
                    os.close();

                    int responseCode = getResponseCode(con);
                    String httpResult = "";

                    CustomLogUtil.logDebug("HTTPレスポンスステータス : " + Integer.toString(responseCode));
                    BufferedInputStream iis;
                    // Statuses below 400 count as success only when they equal 202 (200 returns
                    // false), 4xx returns true, and 5xx returns false; result is set before the
                    // body is read, so a later read error keeps this value.
                    if (responseCode < 400) {
                        result = responseCode == 202;
                        if (!result) {
                            CustomLogUtil.logError("リクエストに失敗しました");
                        }

                        iis = new BufferedInputStream(con.getInputStream());
                    } else {
                        if (responseCode >= 500) {
                            CustomLogUtil.logError("サーバーでエラーが発生しました");
                        } else if (responseCode >= 400) {
                            CustomLogUtil.logError("リクエストが不正です");
                            // 4xx の場合は true を返す
                            result = true;
                        }

                        // Errors are read from the error stream, since the normal input stream is
                        // not used for 4xx and 5xx answers.
                        iis = new BufferedInputStream(con.getErrorStream());
                    }

                    // Reads the whole response in 1024-byte chunks until end of stream and then
                    // decodes it as UTF-8.
                    byte[] byteResult = new byte[1024];
                    int response_data = 0;
                    ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();

                    while (true) {
                        response_data = iis.read(byteResult);

                        if (response_data == -1) break;
                        responseBytes.write(byteResult, 0, response_data);
                    }
                    httpResult = responseBytes.toString("UTF-8");

                    iis.close();

                    CustomLogUtil.logDebug("HTTPレスポンス内容 : " + httpResult);

                    // The status is stored as a string, for example "202", next to the raw
                    // response text.
                    sessionJobj.put("status", Integer.toString(responseCode));
                    sessionJobj.put("response", httpResult);

                    CustomLogUtil.logDebug("ログを送信したのでコールバックを行います");
                    // The callback runs only after the body has been read in full; any exception
                    // above skips it.
                    config.forwardToSession(sessionJobj);
                    CustomLogUtil.logDebug("ログ送信処理実行終了 " + ts);
                } catch (UnknownHostException e) {
                    CustomLogUtil.logError("CLBへのデータ送信に失敗しました。存在しないサーバーを指定しているか、接続がリモートで拒否されました。");
                    CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
                } catch (ConnectException e) {
                    CustomLogUtil.logError("CLBへのデータ送信に失敗しました。存在しないサーバーを指定しているか、接続がリモートで拒否されました。");
                    CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
                } catch (UnsupportedEncodingException e) {
                    CustomLogUtil.logError("CLBへのデータ送信に失敗しました。サポートしていないエンコーディングが指定されました。");
                    CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
                } catch (SSLException e) {
                    CustomLogUtil.logError("CLBへのデータ送信に失敗しました。SSL証明書が不正です。");
                    CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
                } catch (IOException e) {
                    CustomLogUtil.logError("CLBへのデータ送信に失敗しました");
                    CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
                } catch (JSONException e) {
                    CustomLogUtil.logError("CLBへのデータ送信に失敗しました");
                    CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
                } catch (Exception e) {
                    CustomLogUtil.logError("CLBへのデータ送信に失敗しました");
                    CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
                }
            } else {
                // The connection was opened without a request body being sent; it is released here
                // and again in finally.
                con.disconnect();
                CustomLogUtil.logDebug("ログアウト状態なのでログは送信されませんでした。");
            }
        } catch (UnknownHostException e) {
            CustomLogUtil.logError("CLBへのデータ送信に失敗しました。存在しないサーバーを指定しているか、接続がリモートで拒否されました。");
            CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
        } catch (ConnectException e) {
            CustomLogUtil.logError("CLBへのデータ送信に失敗しました。存在しないサーバーを指定しているか、接続がリモートで拒否されました。");
            CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
        } catch (UnsupportedEncodingException e) {
            CustomLogUtil.logError("CLBへのデータ送信に失敗しました。サポートしていないエンコーディングが指定されました。");
            CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
        } catch (SSLException e) {
            CustomLogUtil.logError("CLBへのデータ送信に失敗しました。SSL証明書が不正です。");
            CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
        } catch (IOException e) {
            CustomLogUtil.logError("CLBへのデータ送信に失敗しました");
            CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
        } catch (Exception e) {
            CustomLogUtil.logError("CLBへのデータ送信に失敗しました");
            CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
        } finally {
            // Runs on every path, including early failures, whenever a connection object was
            // created.
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    public static String getContentType(boolean isArchive) {
        return isArchive ? "application/gzip" : "application/json";
    }

    /**
     * Any IOException from reading the status goes to postLogs' inner catch.
     */
    public static int getResponseCode(HttpURLConnection con) throws IOException {
        return con.getResponseCode();
    }

    public final String buildUrl(String ts, boolean fCompressed) {
        StringBuilder sbUrl = new StringBuilder(256);

        // プロトコル、ドメイン、URIパス セット
        if (this.config.secureTransport) {
            sbUrl.append("https://");
        } else {
            sbUrl.append("http://");
        }

        // Reads the static host, so a change made by setUrl applies here on the next call.
        sbUrl.append(host).append("/api/v1/clb?clSdk=cl-android&clSdkv=").append(sdkVersionParam);

        // パッケージ名セット
        if (this.config.context != null) {
            // clAid is left out when the manager has no context.
            sbUrl.append("&clAid=");
            sbUrl.append(this.config.context.getPackageName());
        }

        sbUrl.append("&clTs=").append(ts)
                .append("&clCmp=");

        // 圧縮フラグセット
        sbUrl.append(fCompressed ? "1" : "0");

        // clEnc is always 1, whatever the compression result.
        sbUrl.append("&clEnc=1");

        return sbUrl.toString();
    }

    /**
     * Compresses the whole payload in memory at the given level; any IOException goes to the
     * caller, which then sends the data uncompressed.
     */
    public static byte[] gzipCompress(int level, byte[] data) throws IOException {
        byte[] ret;
        ByteArrayOutputStream out;
        GzipOutputStream gzipout;

        CustomLogUtil.logDebug("ログ圧縮レベル: " + Integer.toString(level));
        // The output buffer starts at the input length and grows if the compressed form is larger.
        out = new ByteArrayOutputStream(data.length);
        gzipout = new GzipOutputStream(out, level);
        gzipout.write(data);
        gzipout.close();
        out.close();
        ret = out.toByteArray();
        return ret;
    }

    /**
     * Returns the cookie value from the optional library, or null when the library is absent, the
     * value is null or empty, or any error occurs.
     */
    public static String getAcookie() {
        try {
            // Checks that the class exists so that a missing library ends in the
            // ClassNotFoundException branch.
            Class.forName("jp.co.weltalin.android.ads.acookie.YJACookieLibrary");
            try {
                int version = YJACookieLibrary.a;
                // getValue is called as a static method through reflection, so invoke gets null as
                // its target.
                String acookie = (String) YJACookieLibrary.class.getMethod("getValue").invoke(null);
                // An empty string is treated like null, and the header is then skipped.
                if (acookie != null && !acookie.isEmpty()) {
                    return acookie;
                }
            } catch (Throwable e) {
                // 想定外のエラーが発生した場合もログ送信処理は継続される。
                CustomLogUtil.logDebug("ACookie取得時に予期せぬエラーが発生しましたため、ACookieは取得されません。");
                CustomLogUtil.logDebug(CustomLogUtil.stackTraceOf(e));
            }
        } catch (ClassNotFoundException e) {
            // Logged only at debug level because the library is optional.
            CustomLogUtil.logDebug("YJACookieLibraryクラスが見つかりません。ACookieは取得されません。");
        }

        return null;
    }

    /**
     * Google Play ServiceのAdvertising IDおよびLimitAdTrackingフラグをコモンパラメーターに追加します
     */
    public final void addAdIdParams() {
        // Builds the common data the first time it is needed; this check runs outside the lock.
        if (commonData == null) {
            initCommonParams();
        }
        synchronized (commonDataLock) {
            try {
                if (adIdInfo != null) {
                    String adveId = adIdInfo.advertisingId;
                    Boolean limitAdTracking = adIdInfo.limitAdTracking;
                    // Both values must be present; otherwise any earlier _diaidu and _diaidoo
                    // entries stay unchanged. For example, an ID with flag true writes "_diaidoo":
                    // "on".
                    if (CustomLogUtil.isNotEmpty(adveId) && limitAdTracking != null) {
                        commonData.put("_diaidu", adveId);
                        commonData.put("_diaidoo", limitAdTracking ? "on" : "off");
                    }
                }
            } catch (Exception e) {
                //例外エラーの場合
                CustomLogUtil.logError("batch params 作成失敗(GooglePlayService AdvertisingID)（ログの送信処理は継続されます）");
                CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
            }
        }
    }

    // 新たに再作成する
    // フィールドに設定したCLB送信の共通パラメータを初期化します。
    public final synchronized void initCommonParams() {
        // Replaces the shared object with a new one, so entries such as _diaidu and _duid are gone
        // until addAdIdParams and updateDuidParam write them again.
        synchronized (commonDataLock) {
            commonData = new JSONObject();
            // Keys are added in order inside one try block; the first exception stops the rest,
            // but the keys already written are kept.
            try {
                //_cl_tzos ライブラリー指定のTimeZone
                commonData.put("_cl_tzos", CustomLogUtil.getTimezoneOffset());
                //_cl_version JavaScript SDK/Android SDK等のライブリバージョン名
                commonData.put("_cl_version", sdkVersion);
                //_vc バージョンコード
                commonData.put("_vc", Integer.toString(CustomLogger.getSdkVersionCode()));
                //apptype クライアント種別
                commonData.put("apptype", "app");
                //_os オペレーティングシステムID ios / android / windows
                commonData.put("_os", "android");

                //_osv OSバージョン
                commonData.put("_osv", Build.VERSION.RELEASE);

                // Without a context, _an, _av, _cl_pn and aid are skipped; _cl_pn joins the app
                // label and version code, so "Foo" with code 12 gives "Foo12".
                if (config.context != null) {
                    //_an アプリ名
                    commonData.put("_an", config.context.getPackageManager().getApplicationLabel(config.context.getApplicationInfo()).toString());

                    //_av アプリバージョンコード
                    commonData.put("_av", UltUtil.getAppVersionCode(config.context));

                    //_cl_pn 製品名
                    commonData.put("_cl_pn", config.context.getPackageManager().getApplicationLabel(config.context.getApplicationInfo()).toString() + UltUtil.getAppVersionCode(config.context));

                    //aid デバイスID (Android::パッケージ名)
                    commonData.put("aid", config.context.getPackageName());
                }
                //appv アプリバージョン名
                commonData.put("appv", UltUtil.getAppVersion());

                //_dm 端末製造メーカー
                commonData.put("_dm", Build.MANUFACTURER);

                //_dl 端末機種名
                commonData.put("_dl", Build.MODEL);

                //_dv 製品名称
                commonData.put("_dv", Build.DEVICE);

                //_sr 解像度
                commonData.put("_sr", UltUtil.getScreenResolution());

                //_mnc MobileNetworkCode 回線登録時のネットワークキャリア
                commonData.put("_mnc", UltUtil.getMobileNetworkCode());

                //_mcc MobileCountryCode 回線登録時のネットワーク国
                commonData.put("_mcc", UltUtil.getMobileCountryCode());

                //_nt 接続しているネットワーク回線の種別
                commonData.put("_nt", UltUtil.getPhoneTypeName());

                //_lo 言語(日本語：ja)
                commonData.put("_lo", Locale.getDefault().getLanguage());

                //_dc OS に設定されている国コード
                commonData.put("_dc", Locale.getDefault().getCountry());

                //_gpv GooglePlayServiceバージョン
                commonData.put("_gpv", UltUtil.getGooglePlayVersion());

                //dpr 画面密度
                commonData.put("dpr", Float.toString(CustomLogManager.getInstance().context.getResources().getDisplayMetrics().density));
            } catch (Exception e) {
                //例外エラーの場合
                CustomLogUtil.logError("batch params 作成失敗（ログの送信処理は継続されます）");
                // The partly filled object stays as commondata, and sending goes on.
                CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
            }
        }
    }

    /**
     * デバイス識別子(DUID)をバッチコモンパラメーターに追加します
     */
    public final void updateDuidParam() {
        // Creates the common data first if no send has done so yet.
        if (commonData == null) {
            initCommonParams();
        }
        synchronized (commonDataLock) {
            // _duid is rewritten on every call from the stored preference; when there is no
            // context or no stored value it becomes an empty string.
            try {
                // デバイスIDパラメータを取得します
                SharedPreferences prefs = config.context == null ? null : config.context.getSharedPreferences("yssens_preferences",
                        Context.MODE_PRIVATE);
                // バッチパラメータに追加
                commonData.put("_duid", prefs != null ? prefs.getString("yssens_duid", "") : "");
            } catch (Exception e) {
                //例外エラーの場合
                CustomLogUtil.logError("updateBatchParams 失敗（ログの送信処理は継続されます）");
                // A failure here leaves the previous _duid value in place.
                CustomLogUtil.logError(CustomLogUtil.stackTraceOf(e));
            }
        }
    }
}
