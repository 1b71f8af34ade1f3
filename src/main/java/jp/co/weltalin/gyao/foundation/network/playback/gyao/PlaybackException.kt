/*
 * Player exception that carries a content id and an error code; callers either give an explicit
 * code with an optional message, or wrap another exception, which sets the code to UNKNOWN.
 */
package jp.co.weltalin.gyao.foundation.network.playback.gyao

import jp.co.weltalin.gyao.foundation.player.Player

class PlaybackException : Player.PlayerException {
    val contentId: String
    val code: String

    internal constructor(
        code: String,
        contentId: String,
        message: String = ""
    ) : super(message) {
        this.code = code
        this.contentId = contentId
    }

    internal constructor(
        contentId: String,
        exception: Exception
    ) : super(exception) {
        this.code = CODE_UNKNOWN
        this.contentId = contentId
    }

    /**
     * Codes are plain strings, so the first constructor accepts any code, not just these two.
     */
    companion object {
        const val CODE_CONTENT_NOT_FOUND = "CONTENT_NOT_FOUND"
        const val CODE_UNKNOWN = "UNKNOWN"
    }
}
