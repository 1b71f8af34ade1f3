/*
 * Holds the process-wide push state: config, context, Registrar and subscription client.
 * initialize stores the context and config, sets the global Logger2 level and debug flag, and then
 * builds the Registrar. If that fails, it clears the context and config so that isInitialized
 * reports false. getToken is guarded by isInitialized, and the fields are public so that tasks
 * such as UnsubscribeTask read them directly.
 */
package jp.co.weltalin.pushpf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.Nullable;

import jp.co.weltalin.pushpf.util.PushException;

import push.async.Logger2;

import push.registration.Registrar;

import push.subscription.BaseSubscription;

/**
 * プッシュ通知を制御する為のクラスです
 */
public final class PushManager {

    /**
     * インスタンスの取得
     */
    public static final PushManager INSTANCE = new PushManager();

    public PushConfig pushConfig = null;
    public BaseSubscription pushClient = null;
    public Context context = null;
    public Registrar registrar = null;

    /**
     * 初期化済みかを確認する
     *
     * @return 初期化済みの場合は true を返す
     */
    public boolean isInitialized() {
        // registrar is not checked here, but pushClient is set only after the Registrar is built,
        // so a non-null pushClient implies that a Registrar was created.
        if (pushConfig == null || context == null || pushClient == null) {
            Logger2.error("a", "Need initialize before this execute.");
            return false;
        }
        return true;
    }

    /**
     * トークンを取得する
     *
     * @return トークンの文字列
     */
    @Nullable
    public String getToken() {
        if (!isInitialized()) {
            return null;
        }
        return registrar.getToken();
    }

    /**
     * プッシュ通知の初期化処理
     *
     * @param context アプリ情報を提供する Context
     * @param pushConfig 設定内容
     */
    public void initialize(Context context, PushConfig pushConfig) {
        // These are stored before anything else, and a null pushConfig throws NullPointerException
        // at the switch.
        this.context = context;
        this.pushConfig = pushConfig;

        // Logger2.level is static, so this level applies to all logging. Any debug type not
        // listed falls back to INFO.
        switch (pushConfig.debugType) {
            case VERBOSE:
                Logger2.level = Logger2.VERBOSE;
                break;
            case DEBUG:
                Logger2.level = Logger2.DEBUG;
                break;
            case INFO:
                Logger2.level = Logger2.INFO;
                break;
            case WARNING:
                Logger2.level = Logger2.WARN;
                break;
            case ERROR:
                Logger2.level = Logger2.ERROR;
                break;
            default:
                Logger2.level = Logger2.INFO;
                Logger2.verbose("a", "Set default LogLevel INFO");
                break;
        }
        // debugEnabled follows the app's FLAG_DEBUGGABLE bit and is independent of the level
        // chosen above.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
            Logger2.verbose("f", "In debuggle mode.");
            Logger2.debugEnabled = true;
        } else {
            Logger2.verbose("f", "In non debuggle mode.");
            Logger2.debugEnabled = false;
        }

        Logger2.debug("a", "setLogLevel start. level=" + pushConfig.debugType);

        try {
            this.registrar = new Registrar(context, pushConfig);
        } catch (PushException e) {
            // The registrar and pushClient keep whatever an earlier successful call set, and
            // clearing the context and config is what makes isInitialized return false.
            this.context = null;
            this.pushConfig = null;
            Logger2.error("a", "PushRegister fail to init.");
            return;
        }
        // The client comes from the Registrar just built, so the two always come from the same
        // initialize call.
        this.pushClient = registrar.subscription;
        Logger2.verbose("a", "PushManager initialize complete.");
    }
}
