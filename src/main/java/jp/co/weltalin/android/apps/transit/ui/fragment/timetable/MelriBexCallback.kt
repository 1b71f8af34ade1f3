/*
 * Receives the train-data response for TimeTableDetailFragment. When the data applies between
 * startName and endName, it shows the melriBexExist section with the first route's status, and it
 * then marks the load as done.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 運行情報のレイアウトの表示制御を行う処理
 *
 * @param startName 乗車駅
 * @param endName 降車駅
 * @param fragment TimeTableDetailFragment
 */
class MelriBexCallback(
    private val startName: String,
    private val endName: String,
    private val fragment: TimeTableDetailFragment
) : Callback<MelribexTrainData> {
    /**
     * A failure hides the section but leaves melriBexLoaded unchanged.
     */
    override fun onFailure(call: Call<MelribexTrainData>, t: Throwable) {
        fragment.binding?.melriBexExist?.visibility = View.GONE
    }

    override fun onResponse(
        call: Call<MelribexTrainData>,
        response: Response<MelribexTrainData>
    ) {
        val trainData = response.body()
        val feature = trainData?.feature
        // 乗車区間に指定路線の運行情報があるかどうかの判定
        if (trainData != null && feature != null && feature.isNotEmpty() && trainData.isShowMelribex(startName, endName)) {
            val property = feature[0].routeInfo?.property
            fragment.binding?.melriBexExist?.visibility = View.VISIBLE
            fragment.binding?.melriBexExist?.showMelriBexDetail(
                property?.melribex?.get(0)?.status,
                TimetableSearchData(
                    property,
                    fragment
                )
            )
        }
        // Set on every response, whether the section was shown or not, including an error status
        // whose body is null.
        fragment.melriBexLoaded = true
    }
}
