/*
 * Supplies app setting data to a callback. While the preference cache is fresh the data comes from
 * there; otherwise it comes from a Retrofit request whose body is then written back to the cache.
 * readCachedAppSetting both checks freshness and parses, and loadAppSetting reaches the network
 * only when it returns null. Cached and fetched results reach the same callback, so callers cannot
 * tell them apart.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.weltalin.android.apps.transit.api.AppSetting
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AppSettingLoader {
    @JvmStatic
    fun loadAppSetting(context: Context, callback: AppSettingCallback) {
        val cached = readCachedAppSetting(context)
        if (cached != null) {
            callback.onResponse(cached)
            return
        }

        AppSetting().service.get().enqueue(object : Callback<AppSettingData> {
            override fun onResponse(call: Call<AppSettingData>, response: Response<AppSettingData>) {
                // Retrofit gives a null body for non-2xx responses, so this routes such responses
                // through onFailure and the caller gets onFailure.
                val body = response.body() ?: run {
                    onFailure(call, Throwable())
                    return
                }
                val now = DateUtils.now()
                context.getSharedPreferences("taxi_campaign", Context.MODE_PRIVATE)
                    .edit {
                        putString("app_setting_json", Gson().toJson(body))
                        putLong("last_update", now)
                    }
                callback.onResponse(body)
            }

            override fun onFailure(call: Call<AppSettingData>, t: Throwable) {
                callback.onFailure()
            }
        })
    }

    fun readCachedAppSetting(context: Context): AppSettingData? {
        val prefs = context.getSharedPreferences("taxi_campaign", Context.MODE_PRIVATE)
        val now = DateUtils.now()
        // The cache is used only while now minus last_update is below 5. Stored 100 and now 104
        // gives 4, so the cache is read; now 105 gives 5, so a fetch is forced.
        if (now - prefs.getLong("last_update", 0L) >= 5L) return null
        return try {
            val json = prefs.getString("app_setting_json", "")
            json.takeIf { !it.isNullOrEmpty() }?.let {
                Gson().fromJson<AppSettingData>(
                    it,
                    object : TypeToken<AppSettingData>() {}.type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    interface AppSettingCallback {
        fun onResponse(data: AppSettingData)
        fun onFailure()
    }
}
