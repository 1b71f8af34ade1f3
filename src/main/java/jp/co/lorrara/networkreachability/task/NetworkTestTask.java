/*
 * Runs one reachability measurement: after cancellation and INTERNET-permission checks, it
 * snapshots cell information into params, optionally times three TCP connects to the test host,
 * then times an HTTP GET of a test file and records timings, sizes and error codes. Both stage
 * results are copied into params by the static fillResultMap. It then pauses, publishes a
 * cell-info update request carrying the measurement time on the event bus, pauses again and
 * snapshots cellInfo a second time under end-prefixed keys. params and cellInfo are the caller's
 * maps, so results land in the caller's map and the end snapshot sees any changes made to cellInfo
 * meanwhile.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.utils.DebugFlags;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;

/**
 * ネットワークテストタスク用クラス
 *
 */
public final class NetworkTestTask extends BaseTask {

    /** ログタグ */
    private static final String TAG = "l";
    /** 通信テスト用ログタグ */
    private static final String LATENCY_TAG = "h";

    /** Context */
    public final Context context;
    /** パラメータ */
    public final Map params;
    /** セルラー情報取得用セット */
    public final Map cellInfo;
    /** イベントバス */
    public final EventBus eventBus;
    /** テストモード */
    public final int testMode;

    /**
     * コンストラクタ
     *
     * @param context
     *            コンテキスト
     *
     * @param params
     *            パラメータ
     */
    public NetworkTestTask(Context context,
            EventBus eventBus,
            HashMap params,int _mode,Map _cellInfo) {
        // The maps are stored as given, not copied, so run writes into the caller's params and
        // reads cellInfo as it stands at each snapshot.
        this.context = context;
        this.params = params;
        this.testMode = _mode;
        this.cellInfo = _cellInfo;
        this.eventBus = eventBus;
    }



    /**
     * Copies the same seven cellInfo entries into params, under their own names for the start
     * snapshot or with an "end" prefix and capitalised first letter when is_end is true; an absent
     * entry is stored as whatever cellInfo.get returns for it.
     */
    public final void saveCellInfo(boolean is_end) {
        if (is_end) {
            //計測時の情報を保存しておく
            params.put("endRadioNetworkType", cellInfo.get("radioNetworkType"));
            params.put("endNetworkType", cellInfo.get("networkType"));
            params.put("endLteRsrpV2", cellInfo.get("lteRsrpV2"));
            params.put("endLteRsrqV2",  cellInfo.get("lteRsrqV2"));
            params.put("endDozeMode", cellInfo.get("dozeMode"));
            params.put("endPowerSaveMode", cellInfo.get("powerSaveMode"));
            params.put("endEcgi", cellInfo.get("ecgi"));
        }
        else {
            //計測時の情報を保存しておく
            params.put("radioNetworkType", cellInfo.get("radioNetworkType"));
            params.put("networkType", cellInfo.get("networkType"));
            params.put("lteRsrpV2", cellInfo.get("lteRsrpV2"));
            params.put("lteRsrqV2",  cellInfo.get("lteRsrqV2"));
            params.put("dozeMode", cellInfo.get("dozeMode"));
            params.put("powerSaveMode", cellInfo.get("powerSaveMode"));
            params.put("ecgi", cellInfo.get("ecgi"));
        }

    }

    @Override
    public final void run() {

        // 処理のキャンセルフラグをチェックし、キャンセル状態の場合、処理を呼び出し元に戻します。
        if (cancelled) {
            return;
        }

        Logger2.debug(TAG, "run");

        // パーミッションチェック
        if(PermissionChecker.checkSelfPermission(context,
                android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){

            Logger2.error(TAG, "INTERNET permission is required.");

            // Without the permission nothing is measured and params receives neither the start
            // snapshot nor any results.
            return;
        }
        //テスト開始時のキャッシュを保存しておく
        this.saveCellInfo(false);
        
        //使用するURLの決定
        //テストモード12でネットワーク種別が1以外の場合は別ファイルを使用
        String useUrl="https://latency.example/test.gif";
        // networkType is compared only when it is an Integer; a missing or other-typed value keeps
        // the gif URL. Example: testMode 12 with networkType 0 selects the .dat file, with
        // networkType 1 keeps test.gif.
        Object networkType = cellInfo.get("networkType");
        if(this.testMode== 12 && networkType instanceof Integer &&
                ((int)networkType) != 1){
            useUrl="https://latency.example/latency_test/latency_file.dat";
        }
        Logger2.debug(TAG, useUrl);

        URL url = null;

        try {
            url = new URL(useUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Both candidate URLs are constants, so this guard only triggers if one is edited into an
        // invalid form.
        if (url == null) {
            Logger2.error(TAG, "Wrong URL format.");

            return;
        }

        //////////////////////////////////////////////
        // Ping Test
        //////////////////////////////////////////////

        String resultCode = "-9999";
        // Stays null when the ping test is disabled, which makes fillResultMap return before
        // writing any ping keys.
        PingResult pingResult = null;

        // The ping stage is off unless the preference has been set to true.
        boolean isEnablePingTest = new PrefsStore(context).preferences.getBoolean("pref_enable_ping_test", false);

        if (isEnablePingTest) {

            String hostname = url.getHost();
            // The probe times opening a TCP connection to port 80 of the test host rather than
            // sending ICMP.
            int port = 80;

            // 3回pingを飛ばす
            for (int cnt = 0; cnt < 3; cnt++) {

                String ec = "0";
                String ei = null;

                Socket socket = new Socket();
                long start = System.nanoTime();
                // TCPコネクション作成
                InetSocketAddress sockaddr = new InetSocketAddress(hostname, port);
                // pingにかかった時間
                long pingRttNanoTime;

                try {
                    // Elapsed time is taken on success and in both catch paths, so an attempt
                    // hitting the 2000 ms connect timeout reports roughly 2000 ms with code -3001.
                    socket.connect(sockaddr, 2000);

                    pingRttNanoTime = System.nanoTime() - start;
                } catch (SocketTimeoutException e) {
                    ec = "-3001";
                    ei = "SK:" + e.toString();

                    pingRttNanoTime = System.nanoTime() - start;

                } catch (Exception e) {
                    ec = "-3002";
                    ei = "SK:" + e.toString();

                    pingRttNanoTime = System.nanoTime() - start;
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e2) {
                        // A close failure replaces the error text but leaves the error code
                        // unchanged.
                        ei = "SK:" + e2.toString();
                    }
                }

                // A fresh PingResult is built on every pass and replaces the previous one, so the
                // values passed to fillResultMap are those of the third attempt.
                pingResult = new PingResult();
                pingResult.rttNanoTime = pingRttNanoTime;
                // Conversion truncates: 45,900,000 ns becomes 45 ms, while rttNanoTime keeps the
                // full value.
                pingResult.rtt = TimeUnit.NANOSECONDS.toMillis(pingRttNanoTime);
                pingResult.errorCode = ec;
                pingResult.errorInfo = ei;
            }
        }

        // pingの測定終了

        if (cancelled) {
            // Checked again because the ping stage can take up to three 2-second timeouts.
            return;
        }

        //////////////////////////////////////////////
        // 通信テスト開始
        //////////////////////////////////////////////

        // 測定時刻
        Date requestTime = null;
        // 受信データサイズ
        int readBytes = -1;
        // HTTP応答コード
        int responseCode = -1;
        // Filled only on a 200 response; left empty otherwise so latencyUrl is not set.
        String responseRedirectUrl = "";
        //エラーコード
        String errorCode = "";
        //エラースタック
        String errorStack = "";
        // 開始。 タイムスタンプ
        long start = 0;
        long start_nano = 0;
        // 接続、送受信後 タイムスタンプ
        long stop_connectionTime = 0;
        // 本処理 暫定最終 タイムスタンプ
        long stop_runTime = 0;
        // 接続を含むテスト全体の実行時間
        long runtime = 0;


        //0：接続完了前
        //1：接続完了後
        int timeOutError = 0;

        HttpURLConnection connection = null;
        BufferedInputStream bis = null;

        try {

            // -1003 set here survives only if a later step does not overwrite it: a 200 clears it,
            // a non-200 turns it into -1005, and only the generic Exception handler reads it back.
            if (!DebugFlags.isNetworkConnected(context)) {
                errorCode = "-1003";
            }

            Logger2.debug(LATENCY_TAG, "Downloading Starting ");
            requestTime=new Date();

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");

            // Connect and read each allow 10 seconds before a SocketTimeoutException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            // Disabling caches, sending If-Modified-Since 0 and asking for Connection close push
            // each run to fetch the file from the server over a new connection.
            connection.setUseCaches(false);
            connection.setIfModifiedSince(0L);

            connection.setRequestProperty("Connection", "close");


            // The wall-clock start feeds latencyTime; the nanoTime start feeds the monotonic
            // connect and run durations.
            start = System.currentTimeMillis();
            start_nano = System.nanoTime();

            connection.connect();
            Date connectionTime = new Date();
            stop_connectionTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start_nano);
            // Marks that connect succeeded; the catch handlers use it to separate connect-stage
            // failures (0) from failures during response reading (1).
            timeOutError = 1;

            Logger2.debug(LATENCY_TAG, "Connection Finished");

            responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                bis = new BufferedInputStream(connection.getInputStream());
                // The body is read byte by byte and discarded so the timing covers the whole
                // download.
                while (bis.read() != -1) {
                }

                if (!url.getHost().equals(connection.getURL().getHost())) {
                    Logger2.debug(LATENCY_TAG, "Url was redirected");
                }

                // This is the declared Content-Length header value, -1 when absent, not a count of
                // bytes actually read.
                readBytes = connection.getContentLength();
                Logger2.debug(LATENCY_TAG, String.format("Download file size (%d) ", readBytes));

                // Host plus path of the URL the connection ended on, which differs from the
                // request when a redirect was followed.
                responseRedirectUrl = connection.getURL().getHost() + connection.getURL().getPath();

                Logger2.debug(LATENCY_TAG, "File Loading Success");
                errorCode = "";
            }
            else {
                errorCode = "-1005";
                Logger2.debug(LATENCY_TAG, "File Loading Failure:" + responseCode);
            }

            // requestTime is moved to the completion time, so measuredTime marks the end of the
            // request.
            requestTime = new Date();
            runtime = System.currentTimeMillis() - start;
            stop_runTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start_nano);

        }
        catch (SocketTimeoutException ste) {
            requestTime = new Date();
            runtime = System.currentTimeMillis() - start;
            stop_runTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start_nano);
            // Connect completed (timeOutError 1) gives -1001 for a read timeout; a timeout while
            // connecting gives -1004.
            Logger2.error(LATENCY_TAG, "Connection Timeout.a " + ste.getMessage());

            //０：接続時
            //1:接続後の読み込み時にエラー
            errorCode = timeOutError != 0 ? "-1001" : "-1004";

            // Only the first 30 characters of the message are kept as error info.
            errorStack = DebugFlags.truncate(ste.getMessage(), 30);
        }
        catch (SSLException sse) {
            // In this path runtime and stop_runTime keep their initial 0 and errorCode takes
            // resultCode, -9999.
            requestTime = new Date();
            Logger2.error(LATENCY_TAG, "Exception " + sse.getMessage());

            errorStack = DebugFlags.truncate(sse.getMessage(), 30);
            errorCode = resultCode;
        }
        catch (IOException ioe) {
            // SocketTimeoutException and SSLException are IOException subclasses, so they must be
            // caught above to get their own codes. Here -2001 means failure after connecting,
            // -1003 before.
            requestTime = new Date();
            runtime = System.currentTimeMillis() - start;
            stop_runTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start_nano);
            String msg = "IOException (" + responseCode + "). ";
            Logger2.error(LATENCY_TAG, msg + ioe.getMessage());

            errorCode = timeOutError != 0 ? "-2001" : "-1003";

            errorStack = DebugFlags.truncate(ioe.getMessage(), 30);
        } catch (Exception e) {
            requestTime = new Date();

            Logger2.error(LATENCY_TAG, "Exception " + e.getMessage());
            // Carries the offline code -1003 from the pre-connect check when it is still set;
            // otherwise errorCode becomes -9999.
            if (errorCode.equals("-1003")) {
                // 上の処理を引き継ぐ
                resultCode = errorCode;
            }

            errorStack = DebugFlags.truncate(e.getMessage(), 30);
            errorCode = resultCode;
        } finally {
            // Disconnect runs before closing the stream; the stream's close failure is ignored.
            if (connection != null) {
                connection.disconnect();
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ex) {
                    // Ignore.
                }
            }
        }


        TestResult result = new TestResult();


        // 接続を含むテスト全体の実行時間
        result.latencyTime = runtime;
        // Durations are in milliseconds and stay 0 when the run failed before they were assigned.
        result.latencyRunTime = stop_runTime;
        result.connectionRunTime = stop_connectionTime;
        result.speedSize = readBytes;

        if (url != null) {
            url.toString();
        }

        // latencyUrl stays unset unless the response was 200.
        if (!TextUtils.isEmpty(responseRedirectUrl)) {
            Logger2.debug(LATENCY_TAG, "responseRedirectUrl=" + responseRedirectUrl);

            result.latencyUrl = responseRedirectUrl;
        }

        // Response Status Code
        result.responseCode = responseCode;

        result.errorCode = errorCode;

        Logger2.debug(LATENCY_TAG, "ErrorCode=" + errorCode);

        result.measuredTime = requestTime;

        result.errorInfo = errorStack;

        Logger2.debug(LATENCY_TAG, String.format("StatusCode=%d, Latency=%d", responseCode, runtime));

        // 結果をMapに保存する
        fillResultMap(pingResult, result, params) ;

        //キャッシュ更新処理
        try {
            // Pauses 1.5 seconds before asking for a cell-info refresh.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            // Ignore.
        }

        Logger2.info( "EVENT_TAG", "NetworkTask update cell info.(two)" );

        //ここはエラー時も終了時刻
        //次のキャッシュ更新に使う
        Date endTime = result.measuredTime;
        // Falls back to the current time so the update event always carries a timestamp.
        if(endTime ==null){
            endTime = new Date();
        }

        //キャッシュ更新処理
        eventBus.publishUpdate(TelephonyInfoTask.CELL_INFO_UPDATE_ACTION,endTime.getTime());

        //セルラー情報更新を待つ
        try {
            // Gives the published refresh 1.5 seconds to update cellInfo before the end snapshot
            // is taken.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            // Ignore.
        }

        Logger2.debug(TAG, "RF Wait time end.");

        //セル情報を保存しておく
        this.saveCellInfo(true);


    }





    /**
     * 結果をMapに保存する
     *
     * @param latencyResult
     * @param pingResult
     * @param params
     */
    public static void fillResultMap(PingResult pingResult, TestResult latencyResult, Map params) {


        // 結果をMapに保存する
        params.put("latencyTime", latencyResult.latencyTime);
        // latencyUrl is null here unless run set it from a 200 response.
        params.put("latencyUrl", latencyResult.latencyUrl);
        params.put("responseCode", latencyResult.responseCode);

        params.put("latencyRunTime", latencyResult.latencyRunTime);
        // Each value is written first and then logged from params under its label.
        ValueLogger.logValue(params, "latencyRunTime", new StringBuilder("latencyRunTime:"), TAG);

        params.put("connectionRunTime", latencyResult.connectionRunTime);
        ValueLogger.logValue(params, "connectionRunTime", new StringBuilder("connectionRunTime:"), TAG);

        params.put("speedSize", latencyResult.speedSize);
        ValueLogger.logValue(params, "speedSize", new StringBuilder("speedSize:"), TAG);

        // エラーコード LatencyTask
        if (latencyResult.errorCode != null) {
            // Called from run, errorCode is never null (it may be the empty string), so this key
            // is always written before the ping codes are considered.
            params.put("errorCode", latencyResult.errorCode);
        }

        // エラー情報 LatencyTask
        if (latencyResult.errorInfo != null) {
            params.put("errorInfo", latencyResult.errorInfo);

            ValueLogger.logValue(params, "errorInfo", new StringBuilder("errorInfo:"), TAG);
        }

        if (pingResult == null) {
            return;
        }

        // エラー情報 PingTask
        if (pingResult.errorInfo != null) {
            // containsKey is true even for an empty string, so a latency error info already in
            // params takes precedence over the ping's.
            if (!params.containsKey("errorInfo")) {
                params.put("errorInfo", pingResult.errorInfo);

                ValueLogger.logValue(params, "errorInfo", new StringBuilder("pingErrorInfo:"), TAG);
            }
        }

        // エラーコード PingTask
        if (pingResult.errorCode != null) {
            // Same precedence rule as errorInfo: the ping code is used only when the latency stage
            // left no errorCode key.
            if (!params.containsKey("errorCode")) {
                params.put("errorCode", pingResult.errorCode);

                ValueLogger.logValue(params, "errorCode", new StringBuilder("pingErrorCode:"), TAG);
            }
        }

        // Mapping: -3002 gives 11, -3001 gives 12, -3999 gives 100; null, empty, "0" or any other
        // code gives 8.
        int pingResultCode = 8;

        if (!TextUtils.isEmpty(pingResult.errorCode)) {
            if (pingResult.errorCode.equals("-3002")) {
                pingResultCode = 11;
            } else if (pingResult.errorCode.equals("-3001")) {
                pingResultCode = 12;
            } else if (pingResult.errorCode.equals("-3999")) {
                pingResultCode = 100;
            } else {
                pingResultCode = 8;
            }
        }

        params.put("pingResult", pingResultCode);
        ValueLogger.logValue(params, "pingResult", new StringBuilder("pingResult:"), TAG);

        // A negative round trip is stored as null rather than as a negative number.
        Long rtt = pingResult.rtt;

        if (rtt != null) {

            if (rtt < 0) {
                rtt = null;
            }
        }

        params.put("pingRtt", rtt);
        ValueLogger.logValue(params, "pingRtt", new StringBuilder("pingRtt:"), TAG);

        // The nanosecond value is stored without the negative check applied to pingRtt.
        params.put("pingRttNanoTime", pingResult.rttNanoTime);
    }

}
