package jp.co.weltalin.android.apps.transit.api.registration

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableCheckResult
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableCreateDeleteParam
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableOverwriteParam
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableUpdateParam
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableUpdateResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import kotlin.coroutines.cancellation.CancellationException

/**
 * マイ時刻表の登録 API。失敗は例外を投げずに失敗の Result で返す（API のエラーは IOException の cause が
 * ApiFailException）。
 */
class RegistrationMyTimetable : ServiceFactory() {

    interface RegistrationMyTimetableService {
        @GET("registration/v1/mytimetable")
        suspend fun get(@Query("updateDate") updateDate: String?): RegistrationMyTimetableData

        @GET("registration/v1/mytimetable/check")
        suspend fun check(@Query("updateDate") updateDate: String?): RegistrationMyTimetableCheckResult

        @POST("registration/v1/mytimetable")
        suspend fun create(@Body param: RegistrationMyTimetableCreateDeleteParam): RegistrationMyTimetableUpdateResult

        @HTTP(method = "DELETE", path = "registration/v1/mytimetable", hasBody = true)
        suspend fun delete(@Body param: RegistrationMyTimetableCreateDeleteParam): RegistrationMyTimetableUpdateResult

        @PUT("registration/v1/mytimetable")
        suspend fun overwrite(@Body param: RegistrationMyTimetableOverwriteParam): RegistrationMyTimetableUpdateResult

        @POST("registration/v1/mytimetable/update")
        suspend fun update(@Body param: RegistrationMyTimetableUpdateParam): RegistrationMyTimetableUpdateResult
    }

    @Suppress("UNCHECKED_CAST")
    val service: RegistrationMyTimetableService by lazy(
        RegistrationMyTimetableServiceProvider(this) as () -> RegistrationMyTimetableService
    )

    /** 登録データを取得。 */
    suspend fun fetch(updateDate: String?): Result<RegistrationMyTimetableData> =
        runCatching { service.get(updateDate) }
            .onFailure { if (it is CancellationException) throw it }

    /** サーバーに updateDate より新しいデータがあるか。 */
    suspend fun checkUpToDate(updateDate: String?): Result<RegistrationMyTimetableCheckResult> =
        runCatching { service.check(updateDate) }
            .onFailure { if (it is CancellationException) throw it }

    suspend fun register(info: RegistrationMyTimetableData.TimetableInfo): Result<RegistrationMyTimetableUpdateResult> =
        runCatching { service.create(RegistrationMyTimetableCreateDeleteParam(timetableInfo = info)) }
            .onFailure { if (it is CancellationException) throw it }

    /** A call cancelled with its screen (left before the answer came) cancels the caller rather than failing. */
    suspend fun delete(info: RegistrationMyTimetableData.TimetableInfo): Result<RegistrationMyTimetableUpdateResult> =
        runCatching { service.delete(RegistrationMyTimetableCreateDeleteParam(timetableInfo = info)) }
            .onFailure { if (it is CancellationException) throw it }

    /** 登録データ全体を infos で置き換える。 */
    suspend fun syncAll(
        updateDate: String?,
        infos: List<RegistrationMyTimetableData.TimetableInfo>
    ): Result<RegistrationMyTimetableUpdateResult> =
        runCatching {
            service.overwrite(RegistrationMyTimetableOverwriteParam(updateDate = updateDate, timetableInfoList = infos))
        }
            .onFailure { if (it is CancellationException) throw it }

    /** 更新対象の時刻表の infoId を並び順どおりに送る。 */
    suspend fun updateTimetables(
        updateDate: String,
        timetables: List<RegistrationMyTimetableData.TimetableInfo>
    ): Result<RegistrationMyTimetableUpdateResult> =
        runCatching {
            service.update(RegistrationMyTimetableUpdateParam(idList = timetables.mapNotNull { it.infoId }, updateDate = updateDate))
        }
            .onFailure { if (it is CancellationException) throw it }
}
