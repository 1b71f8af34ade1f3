package jp.co.weltalin.android.apps.transit.api.navi

import android.content.Context
import androidx.core.content.edit
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.CloudRouteMemoData
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The user's route memos in the cloud: check, download, reorder and delete (func parameter), and
 * the local cache of them in RouteMemoDatabase with its revision date (CLOUD_REV_SETTING).
 */
class RouteMemo : ServiceFactory() {

    interface RouteMemoService {
        @GET("v1/routememo")
        fun get(@QueryMap params: Map<String, String>): Call<String>
    }

    interface RouteMemoDataService {
        @GET("v1/routememo")
        fun get(@QueryMap params: Map<String, String>): Call<RouteMemoData>

        @FormUrlEncoded
        @POST("v1/routememo")
        fun post(@FieldMap params: Map<String, String>): Call<RouteMemoData>
    }

    val service: RouteMemoService by lazy {
        createService(RouteMemoService::class.java, refreshOnAuthFailure = true, baseUrl = BASE_URL, useGson = false)
    }

    private val dataService: RouteMemoDataService by lazy {
        createService(RouteMemoDataService::class.java, refreshOnAuthFailure = true, baseUrl = BASE_URL)
    }

    /** All cloud memos with their routes, as the raw JSON. */
    fun list(): Call<String> = service.get(mapOf("func" to "detail"))

    /** The ids of all cloud memos. */
    fun getMemoIds(): Call<RouteMemoData> = dataService.get(mapOf("func" to "list"))

    /** Sends the cloud memos' new order (or what is left of them) for the given revision date. */
    fun updateMemos(updateDate: String?, memoIds: List<String?>): Call<RouteMemoData> =
        dataService.post(mapOf("func" to "update", "update_date" to (updateDate ?: ""), "memo_ids" to memoIds.joinToString(",")))

    /**
     * Saves route routeIndex of a search in the cloud: the search's query (as NaviSearch sends it),
     * the route's number and its data as the memo's JSON; update asks to replace a memo of the same route.
     */
    fun register(update: Boolean, condition: ConditionData, naviData: NaviData, routeIndex: Int): Call<RouteMemoData> =
        dataService.post(NaviSearch.toQuery(condition) + mapOf("func" to "regist", "route" to routeIndex.toString(),
            "update" to (if (update) "1" else "0"), "memo_info" to naviData.toString()))

    /**
     * Replaces the cached cloud memos by the downloaded ones and keeps their revision date (or
     * rev when the answer has none). Null when the answer holds no memo list.
     */
    fun save(rev: String?, data: RouteMemoData): List<CloudRouteMemoData>? {
        val memos = data.memos ?: return null
        val list = ArrayList(memos.map { CloudRouteMemoData(it.memoId, it.memoInfo) })
        val database = RouteMemoDatabase(TransitApplication.getInstance())
        database.clearCloudMemos(false)
        database.saveCloudMemos(list)
        TransitApplication.getInstance().getSharedPreferences("CLOUD_REV_SETTING", Context.MODE_PRIVATE).edit {
            putString("REV_DATE", data.updateDate ?: rev ?: "")
        }
        return list
    }

    fun sync(rev: String?, data: RouteMemoData) = save(rev, data)

    fun handleLoginError(context: Context?, t: Throwable?) =
        Registration.handleLoginError(context, t, null, null)

    companion object {
        private val BASE_URL get() = API_BASE_URL

        /** Reads the API's JSON; an unreadable or empty body is an ApiFailException. */
        @JvmStatic
        fun parse(json: String?): RouteMemoData =
            try {
                GsonProvider.gson.fromJson(json, RouteMemoData::class.java)
            } catch (e: RuntimeException) {
                null
            } ?: throw ApiFailException(500, "route memo: unreadable response", json)

        @JvmStatic
        fun parseResponse(json: String?): RouteMemoData = parse(json)
    }
}
