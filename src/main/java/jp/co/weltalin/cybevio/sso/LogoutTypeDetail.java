package jp.co.weltalin.cybevio.sso;

/**
 * ログアウト種別の詳細です。
 */
public enum LogoutTypeDetail {
    /** ID削除によるログアウト */
    DELETE_ID
}
