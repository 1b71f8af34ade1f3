/*
 * Keeps a debug list of spots, each a latitude, longitude and threshold, as one JSON string in
 * DebugPreferences, alongside a timestamp that also works as an on/off switch. A fixed sentinel
 * value in the timestamp marks the feature as disabled, and any other value is the last update
 * time. Writes replace the whole JSON string, and reads parse it again each time through one
 * shared list adapter that is built lazily.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.debug.util

import android.content.Context
import android.text.format.DateFormat
import com.squareup.moshi.Types
import java.util.Calendar
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

/**
 * マイスポットのデータ操作を提供します。
 */
class DebugMyspotDataSource(context: Context) {

    private val debugPreferences = DebugPreferences(context)

    /**
     * マイスポットを追加します。
     *
     * @param lat 緯度
     * @param lon 経度
     * @param threshold 閾値
     */
    fun addMyspot(lat: Double, lon: Double, threshold: Int) {
        // Adding is ignored while disabled, so enableMyspot must run first.
        if (isMyspotDisabled()) return

        // A missing string yields null here, and malformed JSON turns the chain into a failure
        // that skips the save.
        MYSPOT_LIST_JSON_ADAPTER.runCatching {
            debugPreferences.myspotJsonString?.let { fromJson(it) }
        }.map { myspotList ->
            if (myspotList != null) {
                // The parsed list is copied before appending, so a stored list of two spots is
                // saved back as three.
                myspotList.toMutableList().also { it.add(Myspot(lat, lon, threshold)) }
            } else {
                // Both a missing string and JSON that parses to null start a new one-element list.
                listOf(Myspot(lat, lon, threshold))
            }
        }.fold(
            onSuccess = {
                // マイスポットを追加
                debugPreferences.myspotJsonString = MYSPOT_LIST_JSON_ADAPTER.toJson(it)
                debugPreferences.myspotTime = System.currentTimeMillis()
            },
            onFailure = {
                // パースに失敗した場合は保存しない
            }
        )
    }

    /**
     * マイスポットを削除し、更新日時を現在時刻にします。
     */
    fun deleteMyspot() {
        // Writing the current time also replaces the disabled sentinel, so this clears both the
        // spots and the disabled state.
        debugPreferences.myspotJsonString = null
        debugPreferences.myspotTime = System.currentTimeMillis()
    }

    /**
     * マイスポットを無効化します。
     */
    fun disableMyspot() {
        SdkLog.debug(TAG, "disable myspot")
        val json = MYSPOT_LIST_JSON_ADAPTER.toJson(emptyList())
        debugPreferences.myspotJsonString = json
        // The sentinel here is exactly what isMyspotDisabled compares against, while the JSON
        // stays a valid empty list.
        debugPreferences.myspotTime = DISABLED_TIME
    }

    /**
     * マイスポットを有効化します。
     */
    fun enableMyspot() {
        SdkLog.debug(TAG, "enable myspot")
        // Enabling works the same as deleting: the stored spots are cleared and the time becomes
        // now.
        deleteMyspot()
    }

    /**
     * マイスポットを取得します。
     */
    fun getMyspot(): List<String> {
        // The result is one display line per spot, or a single status line for disabled, nothing
        // stored, or unreadable JSON; a stored empty list gives an empty result.
        return if (!isMyspotDisabled()) {
            MYSPOT_LIST_JSON_ADAPTER.runCatching {
                debugPreferences.myspotJsonString?.let { fromJson(it) }
            }.fold(
                onSuccess = {
                    it?.map { spot ->
                        "緯度=${spot.lat}, 経度=${spot.lng}, 閾値=${spot.threshold}"
                    } ?: listOf(NOT_ACQUIRED)
                },
                onFailure = {
                    listOf(PARSE_ERROR)
                }
            )
        } else {
            listOf(DISABLED_STATE)
        }
    }

    /**
     * マイスポットの最終更新日時を文字列で取得します。
     */
    fun getMyspotTimeString(): String = if (isMyspotDisabled()) {
        "--------"
    } else {
        // If no time was ever stored, the default 0 is formatted as the epoch in the local time
        // zone.
        DateFormat.format("yyyy/MM/dd HH:mm:ss", debugPreferences.myspotTime).toString()
    }

    fun isMyspotDisabled(): Boolean = debugPreferences.myspotTime == DISABLED_TIME

    companion object {
        private const val TAG = "DebugMyspotDataSource"
        private const val PARSE_ERROR = "パースエラー"
        private const val DISABLED_STATE = "無効中"
        private const val NOT_ACQUIRED = "未取得"
        /**
         * The millisecond field is zeroed because Calendar.getInstance starts from the current
         * time, so without it the sentinel would carry the current milliseconds and never match a
         * stored value exactly.
         */
        private val DISABLED_TIME = Calendar.getInstance().apply { set(2099, 1, 1, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        private val objectType = Types.newParameterizedType(
            MutableList::class.java,
            Myspot::class.java
        )

        /**
         * The adapter is created on first use from the parameterized list type above.
         */
        private val MYSPOT_LIST_JSON_ADAPTER by lazy { OBJECT_MAPPER.adapter<List<Myspot>>(objectType) }
    }
}
