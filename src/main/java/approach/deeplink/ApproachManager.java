/*
 * Holds the process-wide singleton that wires the deeplink parts together and routes an incoming
 * Intent through them. initialize must run first. On its first call it stores the application
 * context, builds an AppConfig from the given Properties, and creates the DestinationLogger and
 * DeeplinkIdManager. It also binds LogDispatcher through RuntimeInitializer and sets up the shared
 * ApproachDbHelper and TaskRunner singletons. Later calls do nothing, because instance.context is
 * then non-null. handleIntent then saves deeplink ids, sends the destination event and builds a
 * HistoryRecorder, in that order, while openFallbackUrl hands a fixed URL to LogDispatcher.
 */
package approach.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Properties;
import java.util.concurrent.Executors;

import jp.co.weltalin.approach.ApproachLogger;

import org.json.JSONObject;

import app.transit.support.ApproachDbHelper;
import tasks.TaskRunner;

public final class ApproachManager {
    /**
     * Created eagerly; its public fields stay null until initialize fills them, so openFallbackUrl
     * and handleIntent depend on initialize having run first.
     */
    public static final ApproachManager instance = new ApproachManager();

    /**
     * Application context; a non-null value marks the singleton as initialized and is the only
     * thing initialize checks.
     */
    public Context context = null;

    public AppConfig config = null;
    public DestinationLogger customLogger = null;
    public DeeplinkIdManager deeplinkIdManager = null;
    public LogDispatcher logDispatcher = null;

    /**
     * 初期化する。初期化済みの場合は何もしない
     * @param context コンテキスト
     * @param properties 設定値
     */
    public static void initialize(@NonNull Context context, @Nullable Properties properties) {
        // Passing null throws here, before any state of the singleton is touched.
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        // The application context is stored rather than the caller's, so an Activity passed in is
        // not held by the singleton's fields.
        Context c = context.getApplicationContext();

        // コンテキストがnullの場合は未初期化なので
        if (instance.context == null) {
            instance.context = c;

            // Every field starts null, so without Properties the whole config stays null,
            // including mode.
            AppConfig conf = new AppConfig();
            conf.apiHost = null;
            conf.backupApiHost = null;
            conf.appId = null;
            conf.mode = null;

            if (properties != null) {
                // 動作モード
                String mode = properties.getProperty("CONFIG_KEY_MODE");
                // A missing mode key defaults to PROD, while a value other than PROD, TEST or DEV
                // leaves mode null; for example "prod" in lowercase gives null, because equals is
                // case-sensitive.
                if (mode == null) {
                    conf.mode = "PROD";
                } else {
                    if (mode.equals("PROD") ||
                            mode.equals("TEST") ||
                            mode.equals("DEV")) {
                        conf.mode = mode;
                    }
                }

                // アプリID
                conf.appId = properties.getProperty("CONFIG_KEY_APPID");

                // ログ
                properties.getProperty("CONFIG_KEY_LOGGING");

                // apiホスト
                String apiHost = properties.getProperty("CONFIG_KEY_API_HOST");
                if (apiHost != null) {
                    conf.apiHost = apiHost;
                }

                String backupApiHost = properties.getProperty("CONFIG_KEY_API_HOST");
                if (backupApiHost != null) {
                    conf.backupApiHost = backupApiHost;
                }

                // DEFAULT_REFERER
                properties.getProperty("CONFIG_KEY_DEFAULT_REFERER");
            }

            // The config is published before the loggers are created.
            instance.config = conf;

            // カスタムログ
            instance.customLogger = new DestinationLogger(c);

            // dlidマネージャ
            instance.deeplinkIdManager = new DeeplinkIdManager(c);  //c = getApplicationContext

            // runtime初期化
            RuntimeInitializer.initialize(c);

            // Dispatcher
            instance.logDispatcher = LogDispatcher.instance;

            // DB初期化
            Context dbContext = c.getApplicationContext();
            // Guarded by ApproachDbHelper.lock, so only one helper is created even if other code
            // also creates it; the database file is approach.db at schema version 1.
            synchronized (ApproachDbHelper.lock) {
                if (ApproachDbHelper.instance == null) {
                    ApproachDbHelper.instance = new ApproachDbHelper(dbContext.getApplicationContext(), "approach.db", null, 1);
                }
            }

            // 単一スレッドの実行環境を用意
            if (TaskRunner.instance == null) {
                // The runner's executor is replaced by a single-thread executor, which runs its
                // tasks one at a time in submission order; an existing TaskRunner.instance is kept
                // as it is.
                TaskRunner runner = new TaskRunner(2);
                runner.executor = Executors.newSingleThreadExecutor();
                TaskRunner.instance = runner;
            }

            // RuntimeInitializer再度初期化
            RuntimeInitializer.initialize(c);

            c.getApplicationContext();
        }
    }

    /**
     * fallback urlを開く
     */
    public final void openFallbackUrl() {
        // Passed unchanged to the deferred-link worker as its timer argument.
        Integer timer = 600;
        String scheme = null;
        try {
            Uri fallbackUri = Uri.parse("exampleapp://search");
            scheme = fallbackUri.getScheme();
        } catch (NullPointerException e) {
            // 解析できないURLは不正として扱う
        }
        // A URL with no scheme is rejected with IllegalArgumentException before anything is sent.
        if (scheme == null) {
            throw new IllegalArgumentException("fallbackUrl is invalid.");
        }

        // Needs logDispatcher, which is assigned only in initialize.
        logDispatcher.sendLog(
                "exampleapp://search",
                "",
                timer);
    }

    /**
     * 処理の流れ(Intentの作り方に依存する
     * 1.JSONObjectに変換
     * 2.dltokenの参照チェック
     * 3.dlidの記録
     * 4.カスタムログ発火
     * 5.JSONObjectを再度再構築
     * 6.historyを記録
     */
    public final void handleIntent(@NonNull Intent intent) {
        JSONObject json = null;

        try {
            // If TransitFragmentFactory.d throws or returns null, handling stops here: no dlid is saved and no event
            // is sent.
            json = com.bumptech.glide.TransitFragmentFactory.d(intent);
        } catch (Exception e) {
            return;
        }
        if (json == null) {
            return;
        }

        try {
            /**
             * 初回起動の場合
             *
             * deeplinkイベント送出，1回しか送らない
             * deeplinkパラメータを記録
             */
            // dlid
            if (deeplinkIdManager != null) {
                // Ids are saved before logDestination runs, so the event reads the
                // install-deeplink preferences that this call may have just written.
                deeplinkIdManager.saveDeeplinkIds(intent);
            }

            // deeplinkイベントを送出
            if (customLogger != null) {
                customLogger.logDestination(intent, deeplinkIdManager);
            }

            // Failures while recording history are caught here, so they do not reach the outer
            // catch.
            try {
                json = com.bumptech.glide.TransitFragmentFactory.d(intent);
                if (json != null) {
                    // HistoryRecorder does all its work in its constructor; the instance itself is
                    // not kept.
                    new HistoryRecorder(context, intent);
                }
            } catch (Exception e) {
                ApproachLogger.d("Approach", "Failed to set history!", e);
            }
        } catch (Exception e) {
            // Any other exception from saving ids or sending the event stops here, so handleIntent
            // does not throw it to the caller.
            ApproachLogger.a("Approach", "unexpected error on setApproach().");
        }
    }
}
