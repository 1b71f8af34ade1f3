/*
 * Asks the SharedDataService of every package that PackageUtil lists to delete its shared ID token
 * and reports completion through a DeleteCallback. delete forwards to deleteSharedIdToken, which
 * stores the callback, posts a 10-second timeout and binds to each service, counting successful
 * binds in boundCount. Each DeleteConnection makes the delete call on connect and decrements
 * boundCount. The one that reaches zero, or timeoutRunnable, runs doFinish once under the finished
 * flag and this object's lock. doFinish unbinds, removes the timeout, calls onFinished and clears
 * state; onFinished carries no result.
 */
package sharedstore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.ad.size.CoroutineUtils;

import app.sso.error.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.util.PackageUtil;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;
import jp.co.weltalin.cybevio.sdk.SharedDataService;

/**
 * 各アプリの共有データサービスに共有トークンの削除を依頼する。<br>
 *
 * 通信は非同期のため、処理終了を受け取るための callbackが存在する。<br>
 */
public final class SharedTokenDeleter {

    /**
     * DeleteSharedIDToken専用のServiceConnection実装クラス.
     */
    public final class DeleteConnection implements ServiceConnection {

        /**
         * 親クラスのインスタンス.
         */
        public final SharedTokenDeleter owner;

        /**
         * Service側のインターフェース.
         */
        public ISharedDataService sharedDataService;

        /**
         * コンストラクタ.
         *
         * @param outer
         *            親クラスのインスタンス
         */
        public DeleteConnection(final SharedTokenDeleter outer) {
            owner = outer;
        }

        @Override
        public void onServiceConnected(
                final ComponentName name, final IBinder binder) {
            // asInterface wraps the binder in the AIDL proxy used for the delete call.
            sharedDataService = ISharedDataService.Stub.asInterface(binder);
            try {
                // Any Throwable from the remote delete is only reported, and the countdown below
                // still runs.
                sharedDataService.deleteSharedIdToken();
            } catch (Throwable tr) {
                logger.reportError("DeleteSharedIdToken:callRemoteService",
                        "[" + tr.getClass().getSimpleName() + "] "
                                + tr.getMessage());
            }
            boundCount--;
            // boundCount is the deleter's field, shared by all connections; with two bound
            // services, the second response takes it from 1 to 0 and finishes.
            if (boundCount <= 0) {
                // 終了処理は一度だけ行う
                synchronized (owner) {
                    // finished is shared with timeoutRunnable, so whichever path sets it first is
                    // the only one to run doFinish.
                    if (!owner.finished) {
                        owner.finished = true;
                        owner.doFinish();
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
     * Remote Service側にDeleteSharedIDTokenを実行してもらう際に使用する、ServiceConnection
     * オブジェクト.
     */
    public ArrayList<DeleteConnection> connections;

    /**
     * コンテキスト.
     */
    public Context context;

    /**
     * タイムアウトを監視するためのHandler.
     */
    public Handler handler;

    /**
     * 削除処理の終了を受領するコールバック.
     */
    public DeleteCallback callback;

    /**
     * アプリのエラーログを記録する.
     */
    public final ErrorReporter logger;

    /**
     * 現在bindしているサービス数.
     */
    public int boundCount = 0;

    /**
     * 終了処理が実行済みかどうか.
     */
    public boolean finished;

    /**
     * コンストラクタ.
     *
     * @param context
     *            アプリケーションコンテキスト
     */
    public SharedTokenDeleter(final Context context) {
        this.context = context;
        logger = new ErrorReporter(context,
                YJLoginManager.getInstance().e());
    }

    /**
     * トークンの削除動作を開始する。<br>
     *
     * 動作は非同期で行われ、終了の通知はcallbackに委ねられる。
     *
     * @param callback
     *            削除の終了を受け取るためのcall back
     */
    public void delete(final DeleteCallback callback) {
        // Same operation as deleteSharedIdToken under a shorter name.
        deleteSharedIdToken(callback);
    }

    /**
     * new Handler() below binds to the calling thread's Looper, so this must run on a thread that
     * has one.
     */
    public void deleteSharedIdToken(final DeleteCallback callback) {
        this.callback = callback;
        // 応答が返らない場合に備え、タイムアウトを設定
        handler = new Handler();
        // After 10000 ms, 10 seconds, timeoutRunnable ends the run unless doFinish removed it
        // first.
        handler.postDelayed(timeoutRunnable, 10000);
        // Cleared before any bind so that the first finishing path of this run can claim it.
        finished = false;
        final List<String> packageNames = PackageUtil.getInstalledYahooPackageList(context);
        boolean unbindError = false;
        connections = new ArrayList<DeleteConnection>();
        // 各アプリのサービスへのバインド
        for (String packageName : packageNames) {
            try {
                DeleteConnection connection = new DeleteConnection(this);
                // No action is set; setClassName alone makes the Intent explicit for that
                // package's SharedDataService.
                Intent intent = new Intent();
                intent.setClassName(packageName,
                        SharedDataService.class.getName());
                // Only successful binds are counted, since only they will reach onServiceConnected
                // and decrement boundCount.
                if (context.bindService(intent, connection,
                        Context.BIND_AUTO_CREATE)) {
                    boundCount++;
                }
                // Kept even if the bind failed, so doFinish also tries to unbind it inside its own
                // try.
                connections.add(connection);
            } catch (Exception e) {
                // Only the first bind exception goes to the error reporter; each one is still
                // logged locally.
                if (!unbindError) {
                    logger.reportException("deleteShared:bindService", e);
                }
                Log.w("a", "Unknown bindService error.");
                CoroutineUtils.logError("a", e.getMessage());
                unbindError = true;
            }
        }
        // With no successful bind no connection will call back, so doFinish runs now and removes
        // the posted timeout.
        if (boundCount == 0) {
            Log.e("a", "bind service error.");
            doFinish();
        }
    }

    /**
     * タイムアウトした場合の終処理をするためのRunnableオブジェクト.
     */
    public final Runnable timeoutRunnable = () -> {
        // Same lock as doFinish and the connection countdown, so the check-and-set of finished
        // cannot interleave across paths.
        synchronized (this) {
            if (!finished) {
                finished = true;
                doFinish();
            }
        }
    };

    /**
     * 処理が成功/失敗に関係なく、タイムアウトを含めてすべての終了の場合にコールする。
     *
     * サービスのunbind、タイムアウトの停止、終了通知を行う。
     */
    public synchronized void doFinish() {
        // context is null after an earlier doFinish, so a repeated call skips unbinding.
        if (context != null) {
            boolean unbindError = false;
            for (DeleteConnection connection : connections) {
                try {
                    // Each connection is unbound in its own try, so one failure does not stop the
                    // rest.
                    context.unbindService(connection);
                } catch (Exception e) {
                    if (!unbindError) {
                        logger.reportException("deleteShared:unbindService", e);
                    }
                    Log.w("a", "Unknown unbindService error.");
                    CoroutineUtils.logError("a", e.getMessage());
                    unbindError = true;
                }
            }
        }
        // 1. タイムアウトの停止
        if (handler != null) {
            // Stops the 10-second timeout from firing after a normal finish.
            handler.removeCallbacks(timeoutRunnable);
        }
        // 2. 処理の通知
        if (callback != null) {
            // Called while this object's lock is held.
            callback.onFinished();
        }
        // 3. 状態の破棄と（他参照による）予想外のイベント処理の防止
        handler = null;
        callback = null;
        // With these cleared, any later doFinish skips unbinding and the callback.
        context = null;
    }
}
