/*
 * Implements StatusManager with no state: attach notifications are ignored and both queries always
 * return false.
 */
package jp.co.weltalin.android.ymlv.player.content.common.status

internal class NoOpStatusManager : StatusManager {

    override fun onPlayerViewAttached(playerView: StatusManager.PlayerViewType) {
        // Nothing to do
    }

    override fun isCompleted(): Boolean {
        return false
    }

    override fun isAdPlaying(): Boolean {
        return false
    }
}
