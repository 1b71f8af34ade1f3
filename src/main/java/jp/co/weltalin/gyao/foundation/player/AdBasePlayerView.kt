/*
 * Abstract PlayerView base for ad playback: subclasses implement playAd to play one VAST ad,
 * configured by ViewOptions and by an untyped extras list for player-specific options.
 */
package jp.co.weltalin.gyao.foundation.player

import android.content.Context
import android.util.AttributeSet
import jp.co.weltalin.gyao.foundation.value.Vast

/**
 * Forwards the two-argument view constructor so that subclasses can be created from layout XML.
 */
abstract class AdBasePlayerView(
    context: Context,
    attributeSet: AttributeSet?
) : PlayerView(context, attributeSet) {

    /**
     * 動画広告の再生を開始する。
     *
     * @param ad 動画広告
     * @param options 動画広告再生プレイヤーのオプション
     * @param extras プレイヤー用拡張オプション
     */
    abstract fun playAd(
        ad: Vast.Ad,
        options: ViewOptions,
        extras: List<Any?>
    )

    /**
     * 広告: 動画広告と複数広告で用いる拡張PlayerView用のオプション
     */
    data class ViewOptions(
        val requiresSimpleDisplay: Boolean = false
    )
}
