/*
 * Inflates the error layout into the given YvpErrorPlayerView and keeps references to the inline
 * error text, the fullscreen error text and the fullscreen back button, so the player can show or
 * hide them.
 */
package player.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.ymlv.player.content.yvp.YvpErrorPlayerView

internal class ErrorViewHolder(
    context: Context,
    view: YvpErrorPlayerView
) {

    val playerErrorText: View

    val fullscreenErrorText: View

    val fullscreenBackButton: View

    init {
        // Must run before the lookups below, which search the children this call adds.
        View.inflate(context, R.layout.ymlv_player_error_view, view)
        view.findViewById<TextView>(R.id.ymlv_error_title)
        playerErrorText = view.findViewById<View>(R.id.ymlv_player_error_text)
        fullscreenErrorText = view.findViewById<View>(R.id.ymlv_fullscreen_error_text)
        fullscreenBackButton = view.findViewById<View>(R.id.ymlv_fullscreen_back_button)
    }
}
