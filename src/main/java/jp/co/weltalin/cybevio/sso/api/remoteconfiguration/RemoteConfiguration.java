/*
 * Holds retry settings, a request timeout and an expiry instant. The no-argument constructor
 * supplies defaults: 4 attempts, a 1000 ms initial wait, multiplier 1.5, a 10000 ms timeout and a
 * 15-minute lifetime. The JSON constructor reads the same fields with those defaults as fallbacks
 * and takes its lifetime from the caller.
 */
package jp.co.weltalin.cybevio.sso.api.remoteconfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * リモートコンフィグレーション情報を保持します。
 */
public class RemoteConfiguration {

    /**
     * デフォルトのキャッシュ有効期限(ミリ秒)
     */
    public static final int DEFAULT_EXPIRATION_MILLIS = 15 * 60 * 1000;

    private Retry retry;

    private int timeoutMillis;

    private long expirationTimeMillis;

    /**
     * コンストラクタ
     */
    public RemoteConfiguration() {
        int defaultTimeout = 10 * 1000;
        this.timeoutMillis = defaultTimeout;
        this.expirationTimeMillis = System.currentTimeMillis() + RemoteConfiguration.DEFAULT_EXPIRATION_MILLIS;

        int defaultMaxAttempts = 4;
        int defaultInitialWaitTime = 1 * 1000;
        double defaultWaitMultiplier = 1.5;
        this.retry = new Retry(defaultMaxAttempts, defaultInitialWaitTime, defaultWaitMultiplier);
    }

    /**
     * コンストラクタ
     * @param jsonResponse リモートコンフィグレーションAPIからのレスポンスJSON
     * @param maxAgeMillis キャッシュ有効期限(ミリ秒)
     * @throws JSONException レスポンスJSONのパースに失敗
     */
    public RemoteConfiguration(final String jsonResponse, final long maxAgeMillis) throws JSONException {
        JSONObject response = new JSONObject(jsonResponse);
        // getJSONObject throws JSONException when "retry" is missing or is not an object, so the
        // whole response fails even though each retry field has a default.
        JSONObject retryJson = response.getJSONObject("retry");
        this.retry = new Retry(
                retryJson.optInt("max_attempts", 4),
                retryJson.optInt("initial_wait_time", 1 * 1000),
                retryJson.optDouble("wait_multiplier", 1.5));
        // Read from the top level, not from retry; a missing or non-numeric value gives 10000.
        this.timeoutMillis = response.optInt("timeoutMillis", 10 * 1000);
        this.expirationTimeMillis = System.currentTimeMillis() + maxAgeMillis;
    }

    /**
     * リトライ設定を返します。
     * @return リトライ設定
     */
    public Retry getRetry() {
        return retry;
    }

    /**
     * タイムアウト時間(ミリ秒)を返します。
     * @return タイムアウト時間
     */
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * リモートコンフィグレーション情報の有効期限を確認します。
     * @return リモートコンフィグレーション情報の有効期限切れの場合はtrue、そうでない場合はfalse
     */
    public boolean isExpired() {
        // The comparison is strictly greater, so with maxAgeMillis of 0 the configuration is still
        // valid within the same millisecond and expired after it.
        return System.currentTimeMillis() > expirationTimeMillis;
    }
}
