/*
 * Runnable that starts logging. Inside a lock on CustomLogUtil.class it either creates the shared
 * cookie ID or copies the stored one to the app cookie. It then initializes the database buffer,
 * loads the install event time, sends automatic events, runs the first-launch check and tracks the
 * install. A Throwable at any step skips the remaining steps and is only logged.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * CustomLogを起動するタスク。
 */
public final class StartTask implements Runnable {

    /** コアのインスタンス */
    public final CustomLogManager core;

    /**
     * コンストラクタ。
     * @param manager {@link CustomLogManager} のインスタンス
     */
    public StartTask(final CustomLogManager manager) {
        core = manager;
    }

    @Override
    public void run() {
        try {
            // ユニークコード生成、BCookie抽出
            final Context context = core.context;
            // スレッド同期制御
            synchronized (CustomLogUtil.class) {
                // The lock keeps concurrent starts from each creating a new shared ID.
                final String shareCookieId = YJPvLibrary.getInstance().getSharedBCookieFromPreferences(context);
                if (shareCookieId == null) {
                    CustomLogUtil.initSharedBCookie(context);
                } else {
                    YJPvLibrary.getInstance().copySharedBCookieToAppBCookie(context);
                    CustomLogUtil.logInfo(
                            "AppSharedId is already saved.: ".concat(shareCookieId)
                    );
                }
            }

            // キャッシュ初期化のチェック
            core.initDatabaseBuffer();

            // インストールイベントの記録時刻を読み込む
            final Context prefContext = core.context;
            // With no context, or no stored value, the install time is 0.
            core.installEventTime = prefContext == null ? 0L
                    : prefContext.getSharedPreferences("YSSensInstallEvent", 0).getLong("time", 0L);

            // 自動イベント送信
            final CustomLogAutoEvent autoEvent = new CustomLogAutoEvent();
            autoEvent.logAutoEvent();

            // 初回起動判定
            CustomLogManager.ensureFirstLaunch(core);

            // Install計測
            final InstallTracker tracker = new InstallTracker();
            tracker.setContext(core.context);
            tracker.track();
        } catch (final Throwable e) {
            CustomLogUtil.logError("CustomLogPrivate.start.thread.run", e);
        }
    }
}
