package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import retrofit2.Call
import retrofit2.http.GET

/** The app's settings file on the static host, read by AppSettingLoader. */
class AppSetting : ServiceFactory() {
    interface AppSettingService {
        @GET("/conf/app_setting.json")
        fun get(): Call<AppSettingData>
    }

    val service: AppSettingService by lazy {
        createService(AppSettingService::class.java, false, true, "https://static.example", false)
    }
}
