/*
 * Starts deferred deep link requests against hosts taken from the shared AppConfig in
 * ApproachManager.instance. postDeferred builds parameters and submits a fetch task to the
 * executor. openDeferredLink builds a redirect URL with a query string and opens it in a browser.
 * Both use an explicit host from the config when one is set, and otherwise choose a host by mode,
 * treating a null mode as PROD.
 */
package deferred;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import approach.deeplink.AppConfig;
import approach.deeplink.ApproachManager;
import audio.AudioSourceController;
import app.deeplink.DeferredDeepLinkFetchTask;
import app.provider.ConfigProvider;
import app.url2.UrlUtil;

/**
 * 遅延ディープリンク機能を管理するクラス。
 */
public final class DeferredLinkManager {

    public static String buildUrl(String endpoint) {
        AppConfig config = ApproachManager.instance.config;
        String host = "";
        String apiHost = config.apiHost;
        if (apiHost == null) {
            String mode = config.mode;
            if (mode == null) mode = "PROD";
            if (mode.equals("TEST")) {
                host = "stg-api.service.example";
            } else if ((config.mode == null ? "PROD" : config.mode).equals("DEV")) {
                host = "api.service.example";
            } else {
                host = "api.service.example";
            }
        } else {
            host = apiHost;
        }
        return "https://" + host + endpoint;
    }

    /**
     * Read by openDeferredLink to start the browser. If it is still null, startActivity throws
     * NullPointerException.
     */
    public Context context;

    /**
     * Runs the fetch task built by postDeferred, and must be assigned before that call.
     */
    public ExecutorService executor;

    /**
     * 遅延ディープリンク取得リクエストを実行する。
     *
     * @param appIdentifier アプリケーションを識別するID
     * @param expire 有効期限
     * @param token トークン
     * @param accessor コンフィグを提供するプロバイダ
     */
    public final void postDeferred(String appIdentifier, Integer expire, @Nullable String token, ConfigProvider accessor) {
        AppConfig config = ApproachManager.instance.config;

        // API パラメータを生成
        HashMap<String, String> params = new HashMap<>();
        params.put("app_identifier", appIdentifier);
        // expire must not be null, since toString on it throws NullPointerException.
        params.put("expire", expire.toString());

        // 遅延ディープリンク取得の内部APIを呼び出す
        String baseUrl;
        // A null token selects the plain endpoint and adds the configured appid. A non-null token
        // selects the auth endpoint and is passed in extraParam instead of params.
        if (token == null) {
            baseUrl = buildUrl("/v1/deferred");
            params.put("appid", config.appId);
        } else {
            baseUrl = buildUrl("/v1/deferredAuth");
        }
        DeferredDeepLinkFetchTask task = new DeferredDeepLinkFetchTask();
        task.baseUrl = baseUrl;
        task.params = params;
        task.extraParam = token;
        AudioSourceController controller = new AudioSourceController();
        controller.manager = this;
        controller.configProvider = accessor;
        task.accessor = controller;
        // 遅延ディープリンク取得スレッド開始
        executor.submit(task);
    }

    /**
     * 指定されたパラメータに基づいて遅延ディープリンクを開くためのブラウザを起動する。
     *
     * @param fallback フォールバックURL
     * @param appIdentifier アプリケーションを識別するID
     * @param expire 有効期限
     * @param preferredPackage 優先的に使用するブラウザのパッケージ名
     */
    public final void openDeferredLink(String fallback, String appIdentifier, Integer expire, String preferredPackage) {
        AppConfig config = ApproachManager.instance.config;
        String baseUrl = "";
        // Reads backupApiHost rather than the apiHost used by buildUrl, so the two methods can
        // target different hosts.
        String apiHost = config.backupApiHost;
        if (apiHost == null) {
            String mode = config.mode;
            if (mode == null) {
                mode = "PROD";
            }
            if (mode.equals("TEST")) {
                baseUrl = "stg-web.service.example";
            } else {
                if ((config.mode == null ? "PROD" : config.mode).equals("DEV")) {
                    baseUrl = "web.service.example";
                } else {
                    baseUrl = "web.service.example";
                }
            }
        } else {
            baseUrl = apiHost;
        }
        baseUrl = "https://" + baseUrl + "/rd/get_deferred";

        // API パラメータを生成
        HashMap<String, String> params = new HashMap<>();
        params.put("fallback", fallback);
        params.put("app_identifier", appIdentifier);
        params.put("expire", expire.toString());
        String queryString = UrlUtil.buildQuery(params);

        Uri uri = Uri.parse(baseUrl + "?" + queryString);
        Context context = this.context;
        try {
            // まず preferredPackage 指定でブラウザを開く
            if (uri == null) {
                throw new IllegalArgumentException("Invalid uri has given!");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An empty preferredPackage lets the system choose the app. A null one throws
            // NullPointerException, which the catch below does not handle.
            if (!preferredPackage.equals("")) {
                intent.setPackage(preferredPackage);
            }
            // NEW_TASK is needed because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {  // preferredPackage で開けなかったのでパッケージ指定なしで開く
            // Only ActivityNotFoundException leads here. The retry drops the package restriction
            // and is not caught, so it fails when no app at all can view the URI.
            if (uri == null) {
                throw new IllegalArgumentException("Invalid uri has given!");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
