/*
 * Handles the response of a request for JreIntroductionData: caches the result in the
 * "jre_Introduction_list" preferences, then tells the observer about the entries filtered for one
 * line. On success it writes an expiry time and the JSON list, shares the preferences object and
 * the raw list with the caller through the two Ref holders, and then calls onNext and onCompleted.
 * On failure it reports only onError. On cancel it does nothing.
 */
package app.congestion

import android.content.Context
import android.content.SharedPreferences
import app.api.client.CancellableCallback
import retrofit2.Response
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.api.data.melribex.JreIntroductionData
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexListObserver
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import kotlin.jvm.internal.Ref

class JreIntroductionCallback(
    val observer: MelribexListObserver,
    val key: Ref.ObjectRef<SharedPreferences>,
    val listData: JreIntroductionFilter,
    val calendar: Calendar,
    val introductionListData: Ref.ObjectRef<List<JreIntroductionData.ListData>>,
    val yjLineId: String,
    val oCode: String
) : CancellableCallback<JreIntroductionData> {

    override fun onFailure(
        call: retrofit2.Call<JreIntroductionData>,
        t: Throwable?
    ) {
        // Only onError is called here, so the observer never gets onCompleted after a failure.
        observer.onError(t)
    }

    override fun onResponse(
        call: retrofit2.Call<JreIntroductionData>,
        response: Response<JreIntroductionData>
    ) {
        // A null body skips the cache write and onNext but still reaches onCompleted.
        val data = response.body()
        if (data != null) {
            // Stored in the shared Ref so the caller can reuse the same preferences object after
            // this callback.
            key.element = listData.context.getSharedPreferences(
                "jre_Introduction_list",
                Context.MODE_PRIVATE
            )
            val preferences = key.element.edit()

            // キャッシュを保存
            preferences.putLong(
                "jre_expire",
                calendar.timeInMillis +
                        (data.cachetime?.toLong()?.times(1000L) ?: 0L)
            )

            introductionListData.element = data.list
            // With a null list, "jre_list" is left as it was, and the filter below returns an
            // empty list.
            if (introductionListData.element != null) {
                preferences.putString(
                    "jre_list",
                    GsonProvider.gson.toJson(introductionListData.element)
                )
            }
            // データを取得
            val filteredList = JreIntroductionFilter.filterByDateAndLine(
                yjLineId,
                oCode,
                introductionListData.element
            )

            // apply() commits both puts together and writes to disk asynchronously.
            preferences.apply()

            observer.onNext(filteredList)
        }
        observer.onCompleted()
    }

    override fun onCanceled() {
    }
}
