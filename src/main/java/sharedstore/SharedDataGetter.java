/*
 * Fetches shared login data asynchronously, first from this app's own storage and otherwise by
 * binding to SharedDataService in every package that PackageUtil lists. Each GetConnection asks
 * its service for SharedData. In DEFAULT_MODE it finishes with the first non-null answer, while in
 * MERGE_MODE it fills the getter's mergedData until both snonce and token are present. All
 * connections share the getter's boundCount, sharedData, mergedData and done fields. finishOnce,
 * used by the connections and the timeout, lets only the first of them run finish, which unbinds,
 * saves the snonce, cancels the timeout, calls the callback and clears state.
 */
package sharedstore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ad.size.CoroutineUtils;

import app.sso.error.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.util.PackageUtil;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sdk.SharedDataService;

import cybevio.storage.DataStorage;

/**
 * 共有データの取り込み機能を提供するクラス.
 *
 * 各アプリのServiceにbindして共有データの取得を指示し、レスポンスを保持して、unbindする。<br>
 */
public final class SharedDataGetter {

    /**
     * GetShared専用のServiceConnectionを実装したクラス.
     */
    public final class GetConnection implements ServiceConnection {

        /**
         * 親クラスのインスタンス.
         */
        public final SharedDataGetter owner;

        /**
         * Service側のインターフェース.
         */
        public ISharedDataService sharedDataService;

        /**
         * コンストラクタ.
         *
         * @param outer
         *            外部クラスのインスタンス
         */
        public GetConnection(final SharedDataGetter outer) {
            // owner is the enclosing getter itself, passed in by start's bind loop.
            owner = outer;
            // sharedData and mergedData here are fields of the enclosing getter, not of the
            // connection, so building each connection in start's loop resets the one result and
            // merge buffer that all connections share.
            sharedData = null;
            // 取得結果とマージ用の共有データを初期化する。
            mergedData = new SharedData("", "");
        }

        /**
         * Runs when a bind completes; it makes one synchronous remote call and then either
         * finishes the whole run or counts down.
         */
        @Override
        public void onServiceConnected(
                final ComponentName name, final IBinder binder) {
            // asInterface wraps the binder in the AIDL proxy used for the remote call below.
            sharedDataService = ISharedDataService.Stub.asInterface(binder);
            try {
                // Any Throwable from the remote call, including RemoteException, is only reported
                // through the getter's logger, and control falls through to the checks and
                // countdown below.
                sharedData = sharedDataService.getSharedData();
            } catch (Throwable tr) {
                // 他アプリ側のエラーによるクラッシュを防ぐ。
                logger.reportError("GetSharedData:callRemoteService",
                        "[" + tr.getClass().getSimpleName() + "] "
                                + tr.getMessage());
            }
            // 有効な値が読み込めれば採用する。
            if (sharedData != null) {
                // DEFAULT_MODE takes the first non-null answer as is and returns without touching
                // boundCount, since finishOnce ends the whole run.
                if (mode == DEFAULT_MODE) {
                    finishOnce(owner, sharedData);
                    return;
                } else if (mode == MERGE_MODE) {
                    // 空でない値のみをマージする。
                    if (!TextUtils.isEmpty(sharedData.getSharedSnonce())) {
                        // Later non-empty values overwrite earlier ones, so the last service to
                        // report a snonce is the one kept.
                        mergedData.setSharedSnonce(sharedData.getSharedSnonce());
                    }
                    if (!TextUtils.isEmpty(
                            sharedData.getSharedIdToken())) {
                        // The token is written through setV2SharedIdToken and read back through
                        // getSharedIdToken in the completeness check below.
                        mergedData.setV2SharedIdToken(sharedData.getSharedIdToken());
                    }
                    // 双方の値が揃った場合のみ、終了と処理の通知を行う。
                    if (!TextUtils.isEmpty(mergedData.getSharedSnonce())
                            && !TextUtils
                                    .isEmpty(mergedData.getSharedIdToken())) {
                        // Example: app A returns only the snonce, app B only the token; after B both
                        // are set and B's callback finishes with the merged pair.
                        finishOnce(owner, mergedData);
                        return;
                    }
                }
            }
            // 全サービスの応答を受け取ったら終了する。
            boundCount--;
            // Reached for a null answer or an incomplete merge; for example, with boundCount 3,
            // three such responses take it 3, 2, 1, 0, and the third one finishes the run.
            if (boundCount <= 0) {
                // A mode value other than the two constants matches neither branch here, so only
                // the timeout ends such a run.
                if (mode == DEFAULT_MODE) {
                    // No service gave a usable answer, so the callback receives null.
                    finishOnce(owner, null);
                } else if (mode == MERGE_MODE) {
                    // MERGE_MODE returns the partial result when the snonce is set, even if the token is empty.
                    if (TextUtils
                            .isEmpty(mergedData.getSharedSnonce())) {
                        finishOnce(owner, null);
                    } else {
                        finishOnce(owner, mergedData);
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // do nothing
        }
    }

    /**
     * GetShared用のServiceConnectionのリスト.
     */
    public ArrayList<GetConnection> connections;

    /**
     * コンテキスト.
     */
    public Context context;

    /**
     * 取得結果.
     * <br>
     */
    public SharedData sharedData;

    /**
     * 各サービスから受け取ったデータをマージさせる為の結果(Merge動作の場合のみ使用する)
     * <br>
     */
    public SharedData mergedData;

    /**
     * 取得のモード
     * <br>
     */
    public int mode;

    /**
     * デフォルトモード.
     * <br>
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * マージモード.
     * <br>
     */
    public static final int MERGE_MODE = 2;

    /**
     * 自アプリのデータストレージ.
     */
    public final DataStorage storage;

    /**
     * 取得結果を受け取るコールバック.
     * <code>非同期</code>のため、コールバックを使用する。<br>
     */
    public ResultCallback callback;

    /**
     * アプリのエラーログを記録する.
     */
    public final ErrorReporter logger;

    /**
     * タイムアウトを監視するためのHandler.
     */
    public Handler timeoutHandler;

    /**
     * 現在起動しているサービスの応答待ちの数.
     *
     * 各サービス毎の完了時に減数し、ゼロになった時点で完了する。
     */
    public int boundCount;

    /**
     * 終了処理が実行済みかどうか.
     */
    public boolean done;

    /**
     * コンストラクタ.
     *
     * @param context
     *            このライブラリを使用しているアプリのcontext
     */
    public SharedDataGetter(@NonNull final Context context) {
        // context stays set until finish clears it, and finish and unbindAll only unbind and save
        // while it is non-null.
        this.context = context;
        storage = DataStorage.getInstance();
        logger = new ErrorReporter(context,
                YJLoginManager.getInstance().e());
    }

    /**
     * 共有データの取得動作を開始する。<br>
     *
     * 動作は非同期で行われ、結果はcallbackに委ねられる。<br>
     *
     * @param cb
     *            結果を受け取ったら呼ばれるcallback
     * @param s_mode
     *            取得するモード
     */
    public void start(final ResultCallback cb, final int s_mode) {
        // Stored before any exit path, because the stored-token shortcut below also reports
        // through it.
        callback = cb;
        // 応答が返らない場合に備え、タイムアウトを設定
        timeoutHandler = new Handler();
        // Handler() binds to the calling thread's Looper, so start must run on a thread that has
        // one; after 10000 ms, 10 seconds, timeoutRunnable finishes with null unless finish
        // removed it first.
        timeoutHandler.postDelayed(timeoutRunnable, 10000);
        // [mode]の記録
        mode = s_mode;
        // 完了フラグを初期化する。
        done = false;
        // 自アプリに保存されている値を読み込み、利用出来た場合は動作を完了する。
        SharedData sharedData = null;
        // Only a non-empty stored token triggers the shortcut; the snonce is loaded alongside it
        // and may itself be empty.
        String encryptSharedToken = storage.loadSharedIdToken(context);
        if (!TextUtils.isEmpty(encryptSharedToken)) {
            String encryptSnonceString = storage.loadSnonce(context);
            // Built with the stored snonce as the first argument and the stored token as the
            // second.
            sharedData = new SharedData(encryptSnonceString, encryptSharedToken);
        }
        if (sharedData != null) {
            // Called directly rather than through finishOnce; on a first run connections is still
            // null, so unbindAll returns at once, and finish still removes the timeout posted
            // above.
            finish(sharedData);
            return;
        }
        // bindに成功した数を初期化する
        boundCount = 0;
        // One bind is attempted per listed package; an empty list leaves boundCount at 0 and ends
        // the run below.
        final List<String> packageNames = PackageUtil.getInstalledYahooPackageList(context);
        boolean unbindError = false;
        connections = new ArrayList<GetConnection>();
        // 各アプリのサービスへのバインド
        for (String packageName : packageNames) {
            try {
                GetConnection connection = new GetConnection(this);
                // The action is the service class name, and setClassName then targets that class
                // inside packageName explicitly.
                Intent intent = new Intent(
                        SharedDataService.class.getName());
                intent.setClassName(packageName,
                        SharedDataService.class.getName());
                // Only successful binds are counted, since only they will reach onServiceConnected
                // and decrement boundCount.
                if (context.bindService(intent, connection,
                        Context.BIND_AUTO_CREATE)) {
                    boundCount++;
                }
                // Added even when bindService returned false, so unbindAll also tries it, inside
                // its own per-connection try.
                connections.add(connection);
            } catch (Exception e) {
                // Only the first bind exception goes to the error reporter; every one is still
                // written to the local log.
                if (!unbindError) {
                    logger.reportException("getShared:bindService", e);
                }
                Log.w("c", "Unknown bindService error.");
                CoroutineUtils.logError("c", e.getMessage());
                unbindError = true;
            }
        }
        // With no successful bind no connection will ever call back, so the run ends at once with
        // null instead of waiting for the timeout.
        if (boundCount == 0) {
            Log.e("c", "bind service error.");
            finish(null);
        }
    }

    /**
     * タイムアウトした場合の終処理をするためのRunnableオブジェクト.
     */
    public final Runnable timeoutRunnable = () -> finishOnce(this, null);

    /**
     * 終了処理を一度だけ実行する.
     *
     * @param getter
     *            この動作を行っている自身のインスタンス
     * @param sharedData
     *            取得されたデータ
     */
    public static void finishOnce(
            final SharedDataGetter getter, final SharedData sharedData) {
        // Locks the same monitor as finish and the synchronized methods, so the check-and-set of
        // done cannot interleave between a connection callback and the timeout.
        synchronized (getter) {
            if (!getter.done) {
                getter.done = true;
                getter.finish(sharedData);
            }
        }
    }

    /**
     * 処理が成功/失敗に関係なく、タイムアウトを含めてすべての終了の場合にコールする。
     *
     * 接続の解放とSnonceの保存を行い、終了通知を投げる。<br>
     *
     * @param sharedData
     *            通知する共有データ
     */
    public void finish(final SharedData sharedData) {
        synchronized (this) {
            // context is null once an earlier finish has run, so a repeated call skips unbinding
            // and saving.
            if (context != null) {
                // 全ての接続を解放する
                unbindAll();
                // 取得したSnonceを自アプリに保存する
                saveSharedData(sharedData);
            }
            // 1. タイムアウトの停止
            if (timeoutHandler != null) {
                // Without this, the pending timeout would still fire after a normal finish.
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }
            // 2. 処理の通知
            if (callback != null) {
                // The callback runs while this getter's lock is held.
                callback.onResult(sharedData);
            }
            // 3. 状態の破棄と（他参照による）予想外のイベント処理の防止
            timeoutHandler = null;
            callback = null;
            // With these cleared, any later finish skips unbinding, saving and the callback.
            context = null;
        }
    }

    /**
     * 共有データのSnonceが空でなければ自アプリのストレージに保存する.
     *
     * @param sharedData 共有データ
     */
    private synchronized void saveSharedData(final SharedData sharedData) {
        // Only the snonce is stored; the token itself is not saved here.
        if (sharedData != null && !TextUtils.isEmpty(sharedData.getSharedSnonce())) {
            // Runs before finish clears context, since saveSnonce is given that context.
            storage.saveSnonce(context, sharedData.getSharedSnonce());
        }
    }

    /**
     * 共有データの受け渡しに使用していた接続を全て解放する。<br>
     */
    public synchronized void unbindAll() {
        // connections is still null before the first bind loop, as on the stored-token shortcut in
        // start.
        if (connections == null) {
            return;
        }
        boolean unbindError = false;
        for (GetConnection connection : connections) {
            try {
                // Each connection is unbound in its own try, so one failure does not stop the
                // rest.
                context.unbindService(connection);
            } catch (Exception e) {
                // Only the first unbind exception goes to the error reporter; each one is still
                // logged locally.
                if (!unbindError) {
                    logger.reportException("getShared:unbindService", e);
                }
                Log.w("c", "Unknown unbindService error.");
                CoroutineUtils.logError("c", e.getMessage());
                unbindError = true;
            }
        }
    }
}
