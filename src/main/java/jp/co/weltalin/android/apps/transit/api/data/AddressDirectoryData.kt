/*
 * Gson-mapped model of the address directory search response. It holds a result-info block and an
 * optional feature list, and each feature has a name, a coordinate string and a property of
 * directory entries. The @Keep annotations stop the shrinker from removing these classes, which
 * reflection-based parsing relies on.
 */
package jp.co.weltalin.android.apps.transit.api.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * アドレスディレクトリAPI 検索用 GeoJSONクラス
 *
 * @property[resultInfo] 関連情報(件数、言語等）
 * @property[features] features
 */
@Keep
data class AddressDirectoryData(
    @SerializedName("ResultInfo")
    val resultInfo: ResponseData.ResultInfo,
    @SerializedName("Feature")
    @JvmField val features: List<Feature>?
) {
    /**
     * Each feature groups the place name, its coordinates and the nested directory entries.
     */
    @Keep
    data class Feature(
        @SerializedName("Name")
        @JvmField val name: String,
        @SerializedName("Geometry")
        @JvmField val geometry: Geometry,
        @SerializedName("Property")
        @JvmField val property: Property
    ) {
        /**
         * Coordinates stay one raw string and are never split into numbers here, so callers parse
         * them themselves.
         */
        @Keep
        data class Geometry(
            @SerializedName("Coordinates")
            @JvmField val coordinates: String
        ) : Serializable

        @Keep
        data class Property(
            @SerializedName("AddressDirectory")
            @JvmField val addressDirectory: ArrayList<AddressDirectory>
        ) {
            /**
             * One directory entry carries area and aza codes, a kana reading, its own geometry and
             * the server's next flag.
             */
            @Keep
            data class AddressDirectory(
                @SerializedName("AreaCode")
                @JvmField val areaCode: String,
                @SerializedName("Name")
                @JvmField val name: String,
                @SerializedName("Kana")
                @JvmField val kana: String,
                @SerializedName("AzaCode")
                @JvmField val azaCode: String,
                @SerializedName("Next")
                @JvmField val next: Boolean,
                @SerializedName("Geometry")
                @JvmField val geometry: Geometry
            ) : Serializable {
                /**
                 * These parameter keys are spelled exactly like the AreaCode and AzaCode JSON keys
                 * above.
                 */
                companion object {
                    /**
                     * アドレスディレクトリAPI エリアコード用パラメータキー
                     */
                    const val AD_DR_PARAM_KEY_AREA_CODE = "AreaCode"

                    /**
                     * アドレスディレクトリAPI 字コード用パラメータキー
                     */
                    const val AD_DR_PARAM_KEY_AZA_CODE = "AzaCode"
                }
            }
        }
    }
}
