/*
 * Declares what player views ask about playback, namely whether it has completed and whether an ad
 * is playing, plus an attach callback for each player view type.
 */
package jp.co.weltalin.android.ymlv.player.content.common.status

internal interface StatusManager {

    fun onPlayerViewAttached(playerView: PlayerViewType)

    fun isCompleted(): Boolean

    fun isAdPlaying(): Boolean

    enum class PlayerStatus {
        BUFFERING,
        PAUSED,
        PLAYING,
        COMPLETED,
        ERROR,
    }

    enum class PlayerViewType {
        MAIN,
        AD,
    }
}
