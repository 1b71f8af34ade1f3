/*
 * Pushes SharedData to other apps' SharedDataService instances and then releases the connections.
 * Each SaveConnection sends its own data through saveSharedData once bound and decrements the
 * saver's shared count. The connection that brings count to zero, or timeoutTask if it runs first,
 * calls doFinish once, guarded by the timedOut flag. doFinish unbinds every connection in
 * connections, cancels the timer and clears helper and context, and finish is a second name for
 * it. logger and errorReporter hold the same reporter.
 */
package sharedstore;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import app.ad.size.CoroutineUtils;

import app.sso.error.ErrorReporter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;

/**
 * 共有データを保存する機能を提供するクラス.
 *
 */
public final class SharedDataSaver {


    /**
     * デフォルトモード.
     * <br>
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * 共有データを保存するServiceConnectionの実装クラス.
     */
    public final class SaveConnection implements ServiceConnection {

        /**
         * このクラスの親オブジェクト.
         */
        public final SharedDataSaver owner;

        /**
         * 保存する共有データの保持.
         */
        public final SharedData data;

        /**
         * 外部IFオブジェクト.
         */
        public ISharedDataService remoteService;

        /**
         * コンストラクタ.
         *
         * @param data
         *            保存する共有データ
         * @param owner
         *            このクラスの親オブジェクト
         */
        public SaveConnection(final SharedData data, final SharedDataSaver owner) {
            this.data = data;
            this.owner = owner;
        }

        @Override
        public void onServiceConnected(
                final ComponentName name, final IBinder binder) {
            // asInterface wraps the binder in the AIDL proxy used for the save call.
            remoteService = ISharedDataService.Stub.asInterface(binder);
            try {
                // A Throwable from the remote save is only reported, and the countdown below still
                // runs, so one failing app cannot hold up the finish.
                remoteService.saveSharedData(data);
            } catch (Throwable tr) {
                // 他アプリ側のエラーによるクラッシュを防ぐ。
                logger.reportError("SaveSharedData:callRemoteService",
                        "[" + tr.getClass().getSimpleName() + "] "
                                + tr.getMessage());
            }
            // 保存数のカウントダウンを行う。
            count--;
            // For example, count 2 becomes 1 after the first save and 0 after the second, which
            // triggers the finish; <= 0 also covers extra callbacks past zero.
            if (count <= 0) {
                // 終了処理は一度だけ行う
                synchronized (owner) {
                    // timedOut also marks a normal finish, so whichever of this path and
                    // timeoutTask sets it first is the only one to call doFinish.
                    if (!owner.timedOut) {
                        owner.timedOut = true;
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
     * 終了時に破棄される補助オブジェクト.
     */
    public androidx.appcompat.graphics.drawable.a_2 helper;

    /**
     * Service側に共有データ保存を指示する時に使用するServiceConnectionオブジェクトのリスト.
     */
    public ArrayList<SaveConnection> connections;

    /**
     * アクティビティコンテキスト.
     */
    public Context context;

    /**
     * SharedDataの保存要求数.
     */
    public int count;

    /**
     * タイムアウト時に終了処理を行うタスク.
     */
    public final TimerTask timeoutTask = new TimerTask() {
        @Override
        public final void run() {
            // TimerTask.run executes on the Timer's own background thread, not on the thread that
            // bound the services.
            if (!timedOut) {
                timedOut = true;
                Log.w("e", "SaveSharedData is timeout.");
                doFinish();
            }
        }
    };

    /**
     * タイムアウト監視用のタイマー.
     */
    public Timer timer;

    /**
     * 終了処理（タイムアウトを含む）が実行済みかどうか.
     */
    public boolean timedOut;

    /**
     * アプリのエラーログを記録する.
     */
    public final ErrorReporter logger;

    /** The same reporter under the name the token loader reads. */
    public final ErrorReporter errorReporter;

    /**
     * コンストラクタ.
     *
     * @param context
     *        アプリケーションコンテキスト
     */
    public SharedDataSaver(final Context context) {
        this.context = context;
        logger = new ErrorReporter(context,
                YJLoginManager.getInstance().e());
        // Both fields point to the one ErrorReporter created above.
        errorReporter = logger;
    }

    /**
     * doFinish under the name the token loader calls.
     */
    public void finish() {
        // Unlike the connection and timeout paths, this does not check or set timedOut.
        doFinish();
    }

    /**
     * 共有データ保存用の接続を全て解放し、タイマーを停止して状態を破棄する.
     */
    public synchronized void doFinish() {
        // 共有データ保持用のコネクションをすべて解放する。
        if (context != null) {
            // context is null after an earlier doFinish, so a repeated call skips unbinding.
            boolean unbindError = false;
            // Each SaveConnection is unbound in its own try, so one failure does not stop the
            // rest.
            for (SaveConnection connection : connections) {
                try {
                    context.unbindService(connection);
                } catch (Exception e) {
                    if (!unbindError) {
                        // Only the first unbind exception goes to the error reporter; each one is
                        // still logged locally.
                        logger.reportException("saveShared:unbindService", e);
                    }
                    Log.w("e", "Unknown unbindService error.");
                    CoroutineUtils.logError("e", e.getMessage());
                    unbindError = true;
                }
            }
        }

        if (timer != null) {
            // Timer.cancel discards any scheduled run of timeoutTask and ends the timer's thread.
            timer.cancel();
        }

        timer = null;
        // helper is released here together with timer and context as part of clearing state.
        helper = null;
        // 状態を破棄する
        context = null;
    }
}
