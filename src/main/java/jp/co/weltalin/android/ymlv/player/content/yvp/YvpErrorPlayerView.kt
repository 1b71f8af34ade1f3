/*
 * Lays out the player's error state; its only exposed control is the fullscreen back button, held
 * by an ErrorViewHolder bound to this layout.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import player.ui.ErrorViewHolder

internal open class YvpErrorPlayerView : RelativeLayout {

    /**
     * Built during property initialization, which runs after the RelativeLayout constructor has
     * finished.
     */
    private val errorView: ErrorViewHolder = ErrorViewHolder(context, this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun getBackButton(): View {
        return errorView.fullscreenBackButton
    }
}
