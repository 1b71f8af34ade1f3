/*
 * Wraps a VAST ad for playback, replacing its title with a fixed label before the base VastAd
 * chooses a media file, and holds a NonceManager for callers.
 */
package jp.co.weltalin.gyao.foundation.player.model

import android.content.Context

import androidx.annotation.VisibleForTesting

import jp.co.weltalin.gyao.foundation.value.Vast

import nonce.NonceManager

/**
 * 動画プレーヤーで再生する VAST 広告を [Ad] クラスとして扱うためのモデルです。
 * @param nonceManager 広告の nonce を管理するクラスです。
 */
internal class PalVastAd constructor(
    context: Context,
    val nonceManager: NonceManager,
    vastAd: Vast.Ad,
    currentBitrate: Int,
    maxBitrate: Int
) : VastAd(
    context = context,
    vastAd = replaceAdTitle(vastAd),
    currentBitrate = currentBitrate,
    maxBitrate = maxBitrate
) {

    companion object {

        /**
         * 広告タイトルを「広告：」に置き換えます。
         */
        @VisibleForTesting
        fun replaceAdTitle(vastAd: Vast.Ad): Vast.Ad {
            // Only the title changes; the media file list passed on to VastAd stays the same.
            return vastAd.copy(
                title = "広告："
            )
        }
    }
}
