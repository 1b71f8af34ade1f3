package jp.co.weltalin.android.apps.transit.api.data.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * マイ時刻表登録 上書きクエリパラメータ。
 *
 * Gson規約通り、プロパティ名が取得値そのものでは無く gson アノテーションでフィールド名を指定する。
 *
 * @property withGet true:マイ時刻表一覧に反映した内容を返却する。（省略可、デフォルト true）
 * @property timetableInfoList 全ての更新後のマイ時刻表配列。
 * @property updateDate 更新日時。null 許容。
 */
data class RegistrationMyTimetableOverwriteParam(
    @SerializedName("withGet")
    val withGet: Boolean = true,
    @SerializedName("updateDate")
    val updateDate: String?,
    @SerializedName("timetableInfoList")
    val timetableInfoList: List<RegistrationMyTimetableData.TimetableInfo>
) : Serializable
