package jp.co.weltalin.gyao.foundation.player.model

import android.content.Context

import io.reactivex.rxjava3.core.Observable

import jp.co.weltalin.gyao.foundation.value.Vast

import selector.CurrentBitrateSelector
import selector.DeviceBitrateSelector
import selector.MaxBitrateSelector

/**
 * 動画プレーヤーで再生する VAST 広告を [Ad] クラスとして扱うためのモデルです。
 *
 * @property vastAd vast ad を保持します。
 * @property mediaFile 再生可能な動画ファイル（MediaFile）を保持します。適切な動画ファイルが無い場合は null となります。
 */
internal open class VastAd(
    context: Context,
    val vastAd: Vast.Ad,
    currentBitrate: Int,
    maxBitrate: Int
) : Ad() {

    fun hasMediaFile(): Boolean {
        return mediaFile != null
    }

    /**
     * Set once at construction from the bitrates given then. Later bitrate changes do not pick a
     * different file.
     */
    val mediaFile: Vast.Ad.MediaFile?
        = suitableMediaFile(vastAd.mediaFileList, currentBitrate, maxBitrate, context)

    companion object {

        // Must match the whole type string. The inline (?i) makes only the format suffix
        // case-insensitive, so "video/MP4" passes but "VIDEO/mp4" does not.
        private const val SUPPORTED_VIDEO_TYPES = "video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)"

        /**
         * 動画プレーヤーが再生可能な動画ファイルのみを抽出します。
         * - delivery が progressive または streaming
         * - url が http から始まる
         * - type が対応する video タイプに一致する
         */
        fun supportMedia(mediaFileList: List<Vast.Ad.MediaFile>): List<Vast.Ad.MediaFile> {
            // No scheduler is used, so blockingGet filters synchronously on the caller's thread.
            // The input order is kept.
            return Observable.fromIterable(mediaFileList)
                .filter {
                    // Exact, case-sensitive comparison.
                    it.delivery == "progressive"
                            || it.delivery == "streaming"
                }
                .filter {
                    // http 又は https から始まるもののみ対象
                    it.url.startsWith("http")
                }
                .filter {
                    // type が対応する video タイプのみ対象
                    it.type.matches(SUPPORTED_VIDEO_TYPES.toRegex())
                }
                .toList()
                .blockingGet()
        }

        /**
         * 再生可能な動画ファイルから帯域に合ったものを選択します。
         * 1) currentBitrate の指定があればその bitrate で選択
         * 2) maxBitrate の指定があればその bitrate で選択
         * 3) どちらも無ければ端末情報から選択
         */
        fun suitableMediaFile(
            mediaList: List<Vast.Ad.MediaFile>,
            currentBitrate: Int,
            maxBitrate: Int,
            context: Context
        ): Vast.Ad.MediaFile? {
            // まず、サポート対象のMediaFileのみにフィルタリング
            // サポートされているMediaFileが存在しない場合、広告を再生しない
            val targetMedia = supportMedia(mediaList)

            // With no supported file, the ad has no media file and hasMediaFile() returns false.
            return if (targetMedia.isEmpty()) {
                null
            } else {
                // 帯域に合った MediaFile を選択するクラスを決定
                val bandwidthCalc = if (currentBitrate > 0) {
                    // パラメータでのbitrateで選択
                    CurrentBitrateSelector(currentBitrate)
                } else if (maxBitrate > 0) {
                    // Zero or negative means unset. currentBitrate wins whenever it is positive,
                    // even if maxBitrate is also set.
                    MaxBitrateSelector(maxBitrate)
                } else { // 端末情報から選択
                    DeviceBitrateSelector(context)
                }
                // 1つの MediaFile を取得
                bandwidthCalc.select(targetMedia)
            }
        }
    }
}
