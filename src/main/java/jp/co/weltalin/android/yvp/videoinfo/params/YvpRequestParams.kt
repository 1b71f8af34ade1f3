/*
 * Holds the values needed to request video information and converts them into a string map of
 * request parameters; it is Serializable with a fixed serialVersionUID.
 */
package jp.co.weltalin.android.yvp.videoinfo.params

import androidx.annotation.VisibleForTesting

import java.io.Serializable

/**
 * 動画情報を取得する際に必要なパラメータを保持します。
 *
 * @param contentId 動画ID
 * @param appId AppID
 * @param domain 端末のドメイン
 * @param isTablet タブレット端末かスマートフォン端末を指定します。(スマートフォン端末の場合はfalseを指定)
 */
open class YvpRequestParams(
    val contentId: String,
    val appId: String,
    val domain: String,
    val isTablet: Boolean
) : Serializable {

    /**
     * 端末の種別名と対応する値を定義します。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal enum class DeviceType(val rawValue: String) {
        /**
         * スマートフォン(スモールディバイスプラットフォーム)
         */
        TYPE_SMP("2212"),

        /**
         * タブレット
         */
        TYPE_TABLET("2222")
    }

    /**
     * Builds a new map on every call with appid, domain, device and device_type; contentId is not
     * put into it.
     */
    internal fun createParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["appid"] = appId
        params["domain"] = domain
        params["device"] = DEVICE_SMP // 現状スモールディバイスプラットフォーム固定
        // isTablet true gives "2222" and false gives "2212", while device stays "smp" either way.
        params["device_type"] =
            if (isTablet) DeviceType.TYPE_TABLET.rawValue else DeviceType.TYPE_SMP.rawValue
        return params
    }

    internal companion object {

        const val DEVICE_SMP = "smp"

        private const val serialVersionUID: Long = -6955426436011293363L
    }
}
