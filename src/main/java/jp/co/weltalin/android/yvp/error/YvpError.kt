/*
 * Enumerates the errors the player reports, each with a fixed integer code, and lets an exception
 * be attached to a constant so that detail can describe what went wrong. detail reads the attached
 * exception through getExceptionDetail and falls back to the constant's name when none is set.
 */
package jp.co.weltalin.android.yvp.error

import androidx.annotation.VisibleForTesting

/**
 * YvpPlayer上で発生しうるエラーの種類
 *
 */
enum class YvpError(val code: Int) {
    /**
     * 動画リスト取得で発生したエラー
     */
    INVALID_PLAYLIST_URL(11201),

    /**
     * 無効なYvpPlaylistです。
     */
    INVALID_DELIVERY(11202),

    /**
     * 動画が再生できませんでした。
     */
    CANNOT_PLAYBACK_VIDEO(11203),

    /**
     * 動画の読み込みに失敗しました。
     */
    CANNOT_LOAD_VIDEO(11204),

    /**
     * 動画再生に失敗しました。
     */
    CANNOT_CREATE_PLAYER(11205),

    /**
     * 動画リスト取得で発生したエラー
     */
    MALFORMED_URL(12201),

    /**
     * サーバーと接続できません。
     */
    CANNOT_CONNECT_TO_SERVER(12202),

    /**
     * JSON解析に失敗しました。
     */
    CANNOT_PARSE_JSON(12203),

    /**
     * 内部エラー
     */
    LOOPER_IS_NILL(12204),

    /**
     * サーバーと接続できません。
     */
    UNAVAILABLE_PROTOCOL(12205),

    /**
     * サーバーと接続できません。
     */
    UNAVAILABLE_IO(12206),

    /**
     * 接続がタイムアウトしました。
     */
    CONNECTION_TIMEOUT(12207),

    /**
     * SPEC上サポートしていないアスペクト比が指定された場合
     */
    INVALID_ASPECT_RATIO(12208),

    /**
     * 再生可能な地域からの再生ではありません。
     */
    INVALID_VIDEO_REGION_RESTRICTION_DENIED(13201),

    /**
     * 指定されたデバイス以外からは再生できません。
     */
    INVALID_VIDEO_DEVICE_DENIED(13202),

    /**
     * 動画リスト取得で発生したエラー
     */
    INVALID_VIDEO_ACCESS_FORBIDDEN(13203),

    /**
     * 期限が切れています。
     */
    INVALID_VIDEO_OUT_OF_TERM(13204),

    /**
     * ドメインが許可されていません。
     */
    INVALID_VIDEO_DOMAIN_DENIED(13205),

    /**
     * sessionId生成失敗
     */
    CANNOT_CREATE_SESSIONID(24202);

    /**
     * Set from inside the module; because each enum constant is a single instance, a value stored
     * here is what every later read of detail on that same constant sees until it is replaced.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var exception: Exception? = null

    /**
     * エラーがハンドリングした例外があればそのエラー詳細を、なければエラー名を返します。
     *
     */
    val detail: String
        get() = getExceptionDetail(exception) ?: name

    /**
     * 例外からエラー詳細を取り出します。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getExceptionDetail(exception: Exception?): String? {
        // A null exception yields null; an exception without a message yields its simple class
        // name, so a messageless IOException gives "IOException".
        return exception?.let { it.message ?: it.javaClass.simpleName }
    }

    internal companion object {}
}
