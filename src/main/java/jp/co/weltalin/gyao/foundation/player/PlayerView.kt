/*
 * Shows the current player's view inside a ViewGroup that the caller supplies, with a full-size
 * black overlay kept on top. attachVideo subscribes to playerSubject, so each emitted player's
 * view replaces the group's children, and the overlay is then brought to the front. A replacement
 * subject must be set before attachVideo, because the subscription binds to the subject held at
 * that moment.
 */
package jp.co.weltalin.gyao.foundation.player

import adplayer.AdPlayback

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

open class PlayerView(
    context: Context?,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private lateinit var video: ViewGroup
    private var adPlayback: AdPlayback? = null
    private lateinit var screenView: View

    private var playerSubject: fa.a_2<Player> = fa.a_2.z()
    private val disposables: o9.a_2 = o9.a_2(0)

    fun getPlayer(): fa.a_2<Player> {
        return playerSubject
    }

    fun setPlayer(playerSubject: fa.a_2<Player>) {
        this.playerSubject = playerSubject
    }

    /**
     * A null player is ignored, and subscribers keep the last player they received.
     */
    open fun setPlayer(player: Player?) {
        if (player == null) return
        playerSubject.onNext(player)
    }

    fun attachVideo(video: ViewGroup, adPlayback: AdPlayback?) {
        this.video = video
        this.adPlayback = adPlayback
        val screenViewFocusable = playerSubject
            .h({ player ->
                video.removeAllViews()
                video.addView(player.getView())
            }, q9.a_2.d, q9.a_2.c, q9.a_2.c)
        disposables.b(screenViewFocusable.t({ screenView.bringToFront() }, q9.a_2.e, q9.a_2.c))

        screenView = View(context).apply {
            setBackgroundColor(Color.BLACK)
            // Zero alpha keeps the overlay invisible, even though it covers the whole layout.
            alpha = 0f
        }.also {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            addView(it, params)
        }
    }

    /**
     * Needs attachVideo to have run first, since video is lateinit. Disposing the subscriptions
     * stops later players from being added.
     */
    open fun detach() {
        video.removeAllViews()
        adPlayback?.release()
        disposables.c()
    }
}
