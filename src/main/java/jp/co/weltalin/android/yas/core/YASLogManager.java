/*
 * Keeps the send machinery in one static shared state object. getInstance lazily creates both the
 * instance and the state, and must be called before initialize or sendLog, which dereference the
 * state directly. initialize stores the context, sets up the buffered writer and the other
 * listener, and fills in the error reporter's app name, version and device kind. sendLog runs only
 * after initialization and queues one send task per call.
 */
package jp.co.weltalin.android.yas.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.room.RoomDatabase;

import com.google.android.gms.internal.fido.e0_2;

/**
 * ログ送信を担っています。
 *
 * <p>YASInitContentProvider#attachInfo()を初期化の機会とします。</p>
 */
public final class YASLogManager {

    public static YASLogManager instance;

    public static volatile BeaconSender state;

    public static void initialize(Context context) {
        // debugMode works as the "initialized" flag. It is set true only at the end, so later
        // calls do nothing.
        if (!state.debugMode) {
            if (context == null) {
                e0_2.a("アプリのコンテキストがnullです。内部実装の初期化に失敗したため、ログが送信されません。");
                // With no context the flag stays false, so a later call can still complete
                // initialization.
                state.debugMode = false;
            } else {
                // The first context wins, and later ones are ignored.
                if (state.context == null) {
                    state.context = context;
                }
                if (state.primaryListener == null) {
                    state.primaryListener = new LogWriter();
                    try {
                        // If opening the buffer fails, the partly opened database is closed and
                        // both BufferHolder references are cleared under its lock. primaryListener
                        // is then left null.
                        state.primaryListener.database = new BufferInitializer(state.context);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            // バッファDBを閉じる
                            synchronized (BufferHolder.class) {
                                RoomDatabase database = BufferHolder.database;
                                if (database != null) {
                                    database.close();
                                    synchronized (BufferHolder.class) {
                                        BufferHolder.database = null;
                                        BufferHolder.dao = null;
                                    }
                                }
                            }
                        } catch (Throwable closeError) {
                            e0_2.a("バッファのクローズに失敗しました。");
                        }
                        state.primaryListener = null;
                        e0_2.a("ログバッファリング機能開始に失敗しました。ログは発生の都度送信されます。");
                    }
                }
                if (state.secondaryListener == null) {
                    state.secondaryListener = new LogBuffer();
                }
                ((Application) state.context.getApplicationContext()).registerActivityLifecycleCallbacks(state.throttle);
                ErrorReporter reporter = ErrorReporter.getInstance();
                // The device kind is "tablet" when the smallest screen width is at least 600dp,
                // otherwise "mobile".
                reporter.appName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                String versionName = null;
                try {
                    // Stays null when the package lookup fails.
                    versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                reporter.appVersion = versionName;
                reporter.deviceId = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "mobile";
                state.debugMode = true;
            }
        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance and one state.
     */
    public static synchronized YASLogManager getInstance() {
        if (instance == null) {
            instance = new YASLogManager();
        }
        if (state == null) {
            state = new BeaconSender();
        }
        return instance;
    }

    /**
     * ログ送信タスクを実行キューに積みます。
     */
    public static void sendLog(final String pageId, final String areaId, final String extra, final String data) {
        // Every Throwable is caught, so logging can never crash the caller.
        try {
            if (YASLogManager.state.debugMode) {
                final long createdTime = System.currentTimeMillis();
                // Counts each queued send. A flush is scheduled whenever the state is not enabled,
                // and also once the count reaches 50.
                YASLogManager.state.pendingFlushCount++;
                final ListenerSendTask listenerSendTask = new ListenerSendTask(YASLogManager.state, pageId, areaId, extra, data, createdTime);
                // The creation time is taken at call time, not when the task later runs on the
                // executor.
                YASLogManager.state.taskExecutor.execute(listenerSendTask);
                if (!YASLogManager.state.enabled) {
                    YASLogManager.state.scheduleFlush();
                }
                if (YASLogManager.state.pendingFlushCount >= 50) {
                    YASLogManager.state.scheduleFlush();
                }
            } else {
                e0_2.a("内部実装の初期化が完了していないため、ログが送信されません。");
            }
        } catch (Throwable e) {
            e0_2.a("ログの送信に失敗しました。");
        }
    }
}
