/*
 * Holds one ad video's information: constructor ArrayLists are published as read-only List
 * properties that refer to the same instances, validity is computed once from whether any
 * invalid-reason codes were given, and the target aspect-ratio string is parsed into an
 * AspectRatio with a 16:9 fallback. Nested classes carry stlog, file and ad entries and the code
 * sets for invalid reasons and insertion positions.
 */
package jp.co.weltalin.android.yvp.videoinfo

import jp.co.weltalin.android.yvp.videoinfo.params.YvpRequestParams

/**
 * 広告動画情報
 *
 * @property videoId 動画 ID
 * @property duration 再生時間
 * @property stlogData ST-LOG 情報
 * @property videoFiles 動画ファイル一覧
 * @property ads 広告一覧
 * @property invalidReasons 動画が無効であれば無効な理由が入っている
 * @property valid 無効な理由がない（有効）な動画
 * @property aspectRatio 動画のアスペクト比（originalStringValue へ入る元の String 値は "width:height" 形式）
 * @property requestParams 動画情報取得リクエストへ渡されたパラメータ
 */
class YvpVideoInfo(
    val videoId:        String?,
    val duration:       Long,
    val stlogData:      StlogData?,
        videoFiles:     ArrayList<VideoFile>,
        ads:            ArrayList<AdInfo>,
          invalidReasons: ArrayList<Int>,
          targetAspectRatio: String,
    val requestParams:  YvpRequestParams
) {
    data class StlogData(
        val token:   String,
        val project: String,
        val dataSet: String,
        val dataList: Map<String, String>
    ) {
        override fun toString(): String =
            "YvpStlogData(token=$token, project=$project, dataSet=$dataSet, dataList=$dataList)"
    }

    data class VideoFile(
        val url:      String,
        val bitrate:  Int,
        val delivery: String
    ) {
        override fun toString(): String =
            "YvpVideoFile(url=$url, bitrate=$bitrate, delivery=$delivery)"
    }

    /**
     * Each constant carries a distinct Int code, while invalidReasons holds bare Ints rather than
     * these constants.
     */
    enum class InvalidReason(val value: Int) {
        REGION_RESTRICTION_DENIED(1),
        DEVICE_DENIED(2),
        ACCESS_FORBIDDEN(3),
        OUT_OF_TERM(4),
        DOMAIN_DENIED(5),
    }

    data class AdInfo(
        val insertPos:  String,
        val insertTime: Int,
        val position:   String
    ) {
        override fun toString(): String =
            "YvpAdInfo(insertPos=$insertPos, insertTime=$insertTime, position=$position)"
    }

    /**
     * Single-letter codes, while AdInfo.insertPos is a plain String rather than this enum.
     */
    enum class InsertPosition(val value: String) {
        PRE_ROLL("F"), MID_ROLL("M"), POST_ROLL("B"),
    }

    val videoFiles: List<VideoFile> = videoFiles

    val ads: List<AdInfo> = ads

    val invalidReasons: List<Int> = invalidReasons

    /**
     * Evaluated once at construction, so it is true exactly when no reason codes were passed.
     */
    val valid: Boolean          = invalidReasons.isEmpty()

    /**
     * Only originalStringValue is in the primary constructor, so equality and hashing ignore
     * width, height and valid.
     */
    data class AspectRatio(
        val originalStringValue: String
    ) {
        var width:  Int = 16
        var height: Int = 9
        val valid:  Boolean

        init {
            // Expects "width:height"; keeps 16:9 unless both parts parse
            val values = originalStringValue.split(":")
            var parsed = false
            if (values.size == 2) {
                try {
                    width  = values[0].toInt()
                    height = values[1].toInt()
                    parsed = true
                } catch (e: Exception) {
                }
            }
            // Parsed values are not range-checked: "21:9" gives 21 by 9 with valid true, "0:0" is
            // also valid, and "16/9" splits into one part and keeps 16:9 with valid false.
            valid = parsed
        }

        override fun toString(): String =
            "YvpAspectRatio(originalStringValue=$originalStringValue)"
    }

    val aspectRatio = AspectRatio(targetAspectRatio)
}
