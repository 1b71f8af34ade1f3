package jp.co.weltalin.android.apps.transit.api.data.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * マイ時刻表登録 更新クエリパラメータ。
 *
 * Gson規約通り、プロパティ名が取得値そのものでは無く gson アノテーションでフィールド名を指定する。
 *
 * @property withGet true:マイ時刻表一覧に反映した内容を返却する。（省略可、デフォルト true）
 * @property idList 更新対象のマイ時刻表IDの配列。
 * @property updateDate 更新日時。
 */
data class RegistrationMyTimetableUpdateParam(
    @SerializedName("withGet")
    val withGet: Boolean = true,
    @SerializedName("idList")
    val idList: List<Long>,
    @SerializedName("updateDate")
    val updateDate: String
) : Serializable
