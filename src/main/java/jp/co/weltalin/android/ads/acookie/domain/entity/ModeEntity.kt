package jp.co.weltalin.android.ads.acookie.domain.entity

/**
 * A-Cookieの実行モードを表すクラス
 */
enum class ModeEntity {
    /** 広告SDKの初期化開始時 */
    ON_START,

    /** ユーザのauthIDが取得できた時など、起動ごとに前回からの変更がないかユーザ端末の状態を確認する時 (キーが存在しない場合のみ更新する)*/
    UPDATE,

    /** 設定ファイルの有効期限切れなど、ユーザ端末の状態を強制的に確認する必要がある時 (キーが存在する場合も強制的に更新する) */
    UPDATE_FORCIBLY,

    /** ログイン時など、通信を行ってでも必ず更新する必要がある場合 */
    LOGIN,

    /** ログアウト時など、通信を行ってでも必ず更新する必要がある場合 */
    LOGOUT,
}
