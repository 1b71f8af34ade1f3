/*
 * Turns a JSON payload carried in an Intent into a Lorrara logging request, sends it through
 * LorraraRepository, and reports each outcome to SilopSdkLorraraState. execute drives the flow.
 * extractMapFromIntent parses the Bundle string, convertLorraraMapToDataClass splits the
 * coordinates from the other fields and encodes only the coordinates, and createSendLoggingDsbData
 * wraps the result with a project name and token. A failed first send stores that request and
 * stops. A successful one calls deleteOldKey and then resends the rows returned by getData(9),
 * deleting each row whose resend succeeds.
 */
package jp.co.weltalin.android.silop.domain

import android.content.Context
import android.content.Intent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import jp.co.weltalin.android.silop.data.database.LorraraTable
import jp.co.weltalin.android.silop.data.network.TextEncoder
import jp.co.weltalin.android.silop.data.repository.LorraraRepository
import jp.co.weltalin.android.silop.extension.roundDecimal
import jp.co.weltalin.android.silop.model.LorraraNetworkLoggingData
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbSendData
import jp.co.weltalin.android.silop.model.EncodedText
import jp.co.weltalin.android.silop.util.LorraraSendStatusType
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SilopSdkLorraraState
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

/**
 * Lorrara SDK のネットワークロギングデータを送信するユースケース.
 *
 * interface [UseCase] から継承し、 suspend fun [execute] を動作させることで使用可能.
 *
 * データ送信は Intent 内包の Bundle にて受け取った JSON データを使用し、位置情報をエンコードしてから送信する.
 *
 * 送信に失敗したデータはここで保存し、次回の送信成功時に再送する.
 *
 * @param context パッケージ名の取得などに使用する.
 * @param state 送信状態の通知先.
 */
internal class SendLorraraUseCase(private val context: Context, state: SilopSdkLorraraState) :
    UseCase<SendLorraraUseCaseParameter, Boolean>() {


    /**
     * Declared as an internal var, so code in the same module can replace the repository, like the
     * encoder, after construction.
     */
    internal var lorraraRepository = LorraraRepository(context)

    /**
     * Receives every status change made in execute and convertLorraraMapToDataClass.
     */
    internal var state: SilopSdkLorraraState = state

    // 用途プロジェクト名
    companion object {
        /**
         * 本番用
         */
        private const val PROJECT_SILOP_PROD = "silop"

        /**
         * ステージング用.
         */
        private const val PROJECT_SILOP_STG = "silop_stg"

        /**
         * Lorrara ネットワークロギング用トークン.
         */
        private const val LORRARA_NETWORK_LOGGING_TOKEN = "YOUR_LORRARA_NETWORK_LOGGING_TOKEN"

        /**
         * 暗号化鍵の KeyStore エイリアス.
         */
        private const val KEYSTORE_ALIAS = "yssens.yssenslocation.haas_sdk_lorrara"

        /**
         * Handed to TextEncoder together with KEYSTORE_ALIAS when the encoder is built.
         */
        private const val API_KEY_NAME = "sigl"

        /**
         * Lorrara SDK へ渡す位置情報のデータ丸め桁数
         */
        private const val LOCATION_ROUNDING_DIGITS = 3

        private val TAG = "SendLorraraUseCase"

        /**
         * JSON データ (intent 内包) 利用時の [objectType].
         */
        internal val objectType: ParameterizedType =
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)

        /**
         * intent 内包の JSON データを Map に変換するアダプタ.
         */
        private val MAP_JSON_ADAPTER: JsonAdapter<Map<String, Any>> by lazy { OBJECT_MAPPER.adapter(objectType) }

        /**
         * `true` なら本番用プロジェクトへ、`false` ならステージング用プロジェクトへ送信する.
         */
        private val IS_RELEASE_BUILD = true
    }

    /**
     * 位置情報の暗号化に用いる.
     */
    internal var encoder = TextEncoder(context, KEYSTORE_ALIAS, API_KEY_NAME)

    /**
     * Map で送られてきたデータを [LorraraNetworkingLoggingDsbData] に変換.
     *
     * 位置情報が数値でない場合や、暗号化に失敗した場合は null を返す.
     */
    @Throws
    private suspend fun convertLorraraMapToDataClass(map: Map<String, Any?>, serviceKey: String): LorraraNetworkingLoggingDsbData? {
        // mapData collects only currentLongitude and currentLatitude and is the part that gets
        // encoded; mapLocation collects every other key and is sent as plain JSON.
        val mapData = mutableMapOf<String, Any?>()
        val mapLocation = mutableMapOf<String, Any?>()
        for ((key, value) in map) {
            if (key == "currentLongitude" || key == "currentLatitude") {
                // A coordinate key whose value is null or not a Number makes the cast yield null
                // and abandons the whole record; if both keys are absent, mapData stays empty and
                // is still encoded.
                val number = value as? Number

                // Each coordinate is rounded with roundDecimal to LOCATION_ROUNDING_DIGITS (3)
                // digits before it is encoded.
                number?.let { mapData[key] = number.roundDecimal(LOCATION_ROUNDING_DIGITS) } ?: return null

            } else {
                mapLocation[key] = value
            }
        }

        val jsonLocation = JSONObject(mapData.toMap())
        val jsonData = JSONObject(mapLocation.toMap())

        // 位置情報のみ暗号化する
        val encodedText = encoder.encode(jsonLocation.toString())
        // An EncodedText with both fields empty is treated as an encoding failure: the status
        // becomes FailedEncodedJsonText and nothing is sent or saved.
        if (encodedText == EncodedText("", "")) {
            state.changeStatus(LorraraSendStatusType.FailedEncodedJsonText)
            return null
        }

        // Moshi's Map<String, Any> adapter yields JSON numbers as Double, so codes are matched as
        // 12.0 and so on. For example, logType 35 becomes 35.0 and maps to "speed_log"; a missing
        // or unlisted code maps to "unknown".
        val dataset = when (map["logType"]) {
            12.0 -> "intensity_log"
            15.0 -> "intensity_log"
            20.0 -> "intensity_log"
            35.0 -> "speed_log"
            36.0 -> "speed_log"
            else -> "unknown"
        }

        // The same fields are rebuilt from a LorraraTable row in convertTableToDataClass, so a
        // resend carries the key version that produced agp_enc.
        return createSendLoggingDsbData(
            LorraraNetworkLoggingData(
            agp_enc = encodedText.text,
            agp_data = jsonData,
            service = serviceKey,
            aid = context.packageName,
            __lsdkv = "1.1.3",
            __lkeyv = encodedText.keyVersion
            ), dataset)
    }

    /**
     * @throws org.json.JSONException [LorraraTable.data] が JSON として不正な場合.
     */
    @Throws
    private fun convertTableToDataClass(lorraraTable: LorraraTable): LorraraNetworkingLoggingDsbData {
        // A stored row is resent without re-encoding: agp_enc, the key version and the SDK version
        // come from the row, and only aid is read from the current package.
        return createSendLoggingDsbData(
            LorraraNetworkLoggingData(
                agp_enc = lorraraTable.encoded,
                agp_data = JSONObject(lorraraTable.data),
                service = lorraraTable.serviceKey,
                aid = context.packageName, // from app package name
                __lsdkv = lorraraTable.sdkVersion,
                __lkeyv = lorraraTable.keyVersion
            ), lorraraTable.dataset)
    }

    /**
     * Lorrara API 経由で送信するための [LorraraNetworkingLoggingDsbData] を作成.
     *
     * @param data 送信データ
     * @param dataset データセット名
     */
    private fun createSendLoggingDsbData(data: LorraraNetworkLoggingData, dataset: String): LorraraNetworkingLoggingDsbData {
        // With IS_RELEASE_BUILD set to true, every request built here targets PROJECT_SILOP_PROD.
        val send =
            if (!IS_RELEASE_BUILD) {
                LorraraNetworkingLoggingDsbSendData(
                    PROJECT_SILOP_STG,
                    dataset,
                    data
                )
            } else {
                LorraraNetworkingLoggingDsbSendData(
                    PROJECT_SILOP_PROD,
                    dataset,
                    data
                )
            }

        // The request always holds exactly one entry, which execute relies on when it reads
        // r.first().
        return LorraraNetworkingLoggingDsbData(
            LORRARA_NETWORK_LOGGING_TOKEN,
            listOf(send)
        )
    }

    /**
     * UseCase 統一のメソッド.
     *
     * 呼び出されたら [extractMapFromIntent] を経由し、 [lorraraRepository] に初回データ送信を行わせる.
     */
    override suspend fun execute(parameter: SendLorraraUseCaseParameter): Boolean {
        // A missing or unparsable payload gives an empty map, which still goes on to conversion.
        val extractedMap = extractMapFromIntent(parameter.intent)
        // A null conversion, caused by a bad coordinate or an encoder failure, returns false
        // without saving anything.
        val firstData =
            convertLorraraMapToDataClass(extractedMap, parameter.serviceKey)?.let { return@let it } ?: return false

        val resultSend = lorraraRepository.sendData(firstData)
        if (resultSend) {
            // The dataset of the single entry picks the status; for example, logType 15.0 gives
            // "intensity_log" and then FinishedNetwork.
            val dataset = firstData.r.first().d
            val status = when(dataset) {
                "intensity_log" -> LorraraSendStatusType.FinishedNetwork
                "speed_log" -> LorraraSendStatusType.FinishedThroughput
                else -> LorraraSendStatusType.FinishedUnknown
            }
            state.changeStatus(status)
        } else  {
            state.changeStatus(LorraraSendStatusType.FailedUltLog)
        }

        // NOTE: 送信に失敗した場合のみデータ保存。
        if (!resultSend) {
            // Only the failed first request is saved, so stored rows are retried only after some
            // later first send succeeds.
            lorraraRepository.saveData(firstData)
            return false
        }

        // deleteOldKey receives the key version that was just sent successfully, and it runs
        // before any stored rows are resent.
        firstData.r.firstOrNull()?.let { sendData ->
            lorraraRepository.deleteOldKey(sendData.data.__lkeyv)
        }

        // Rows whose resend fails stay stored for the next call; a row with malformed JSON data
        // makes convertTableToDataClass throw, and the exception leaves execute.
        val lorraraTableList = lorraraRepository.getData(9)
        // 保存済みのデータを再送し、送信に成功したものは削除する.
        lorraraTableList.forEach { lorraraTable ->
            val data = convertTableToDataClass(lorraraTable)
            val sent = lorraraRepository.sendData(data)
            if (sent) {
                lorraraRepository.deleteData(lorraraTable)
            }
        }

        // true reflects only the first send, however many resends failed.
        return true
    }

    /**
     * [Intent] 内部の [android.os.Bundle] から JSON 文字列を取り出し Map に変換する. 失敗時は空の Map.
     */
    private fun extractMapFromIntent(intent: Intent): Map<String, Any> {
        // resultData stays empty when the extras, the key or the parse is missing; runCatching
        // swallows parse exceptions, and a null fromJson result keeps the empty map.
        var resultData: Map<String, Any> = mapOf()
        runCatching {
            val bundle = intent.extras
            bundle?.getString("key_on_network_connectivity_listener_json_string")?.let { jsonData ->
                resultData = MAP_JSON_ADAPTER.fromJson(jsonData) ?: resultData
                return@runCatching
            }
        }
        return resultData
    }
}
