package jp.co.weltalin.android.apps.transit.api.data.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * マイ時刻表登録 更新結果セット。
 *
 * Gson規約通り、プロパティ名が取得値そのものでは無く gson アノテーションでフィールド名を指定する。
 *
 * @property resultGet マイ時刻表一覧に反映した内容を返却する。
 */
data class RegistrationMyTimetableUpdateResult(
    @SerializedName("resultGet")
    val resultGet: RegistrationMyTimetableData
) : Serializable
