/*
 * Persists the Myspot list as one JSON string in SdkPreferences and reads it back. updateMyspot
 * serialises the whole list into that preference. getMyspot parses it with the same companion
 * adapter, so the written and read formats match.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType

import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

internal class LocalMyspotDataSource(context: Context) {

    private val preferences = SdkPreferences(context)

    /**
     * Null means nothing is stored or the stored JSON failed to parse.
     */
    fun getMyspot(): List<Myspot>? {
        return try {
            val jsonString = preferences.myspotJsonString
            // let yields null when no string is stored, so the adapter is not called at all.
            jsonString?.let { MYSPOT_LIST_ADAPTER.fromJson(jsonString) }
        } catch (e: Exception) {
            SdkLog.debug(TAG, "parse error.")
            null
        }
    }

    fun updateMyspot(myspotList: List<Myspot>) {
        preferences.myspotJsonString = MYSPOT_LIST_ADAPTER.toJson(myspotList)
    }

    companion object {

        private const val TAG = "LocalMyspotDataSource"

        internal val objectType: ParameterizedType = Types.newParameterizedType(List::class.java, Myspot::class.java)
        /**
         * lazy builds the adapter from OBJECT_MAPPER once, on the first read or write.
         */
        private val MYSPOT_LIST_ADAPTER: JsonAdapter<List<Myspot>> by lazy { OBJECT_MAPPER.adapter(objectType) }
    }
}
