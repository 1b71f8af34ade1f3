/*
 * Collects the status code strings returned by cloud memo synchronization, each paired with its
 * meaning in the comment above it. The class is final and holds only static constants, so callers
 * compare a response code against these with equals.
 */
package jp.co.weltalin.android.apps.transit.api.data;

public final class CloudResponseStatus {
    // ローカルと同期したメモがクラウドに存在しない。
    public static final String RMEMO_NO_DATA_ON_SERVER = "S11002";
    // ユーザが存在しない。
    public static final String RMEMO_NO_USER = "S11001";
    // 既に同期済み。
    public static final String RMEMO_ALREADY_SYNCED = "S11003";
    // 成功。
    public static final String RMEMO_SUCCESS = "S11000";
    // メモIDが既に存在する。
    public static final String RMEMO_EXIST_MEMO_ID = "E13001";
    // 更新日時が古い。
    public static final String RMEMO_UPDATE_DATE_OLD = "E12000";
    // DB接続失敗。
    public static final String RMEMO_DATABASE_CONNECTION_FAILED = "E10001";
    // メンテナンス中。
    public static final String RMEMO_MAINTENANCE = "E10004";
    // メモ数がクラウドの上限を超えた。
    public static final String RMEMO_MEMO_COUNT_EXCEED_LIMIT = "E13000";
    // 共通エラー。
    public static final String RMEMO_COMMON_ERROR = "E10000";
}
