/*
 * Handles the result of the station timetable request for a TimeTableStationListFragment. On
 * failure it closes the loading dialog and shows either a no-match dialog for three API error
 * codes or the fragment's generic load error, then resets the train load flag. On success it fills
 * the comment area and finds the origin stop by station id and departure time. It then adds one
 * row per stop through addStationRow, fills in a missing station name and type, and refreshes the
 * header. Location updates start only when stationPair's second value passes isToday; otherwise
 * the loading state is cleared at once.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.Context
import android.graphics.LightingColorFilter
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import app.dialogs.CustomTitleDialogBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationTrainData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexItemClickListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class TimetableStationResponseCallback(
    private val fragment: TimeTableStationListFragment,
    private val stationPair: Pair<String?, String?>
) : retrofit2.Callback<TimetableStationTrainData> {
    override fun onFailure(call: retrofit2.Call<TimetableStationTrainData>, t: Throwable) {
        // ApiFailException carries a code that selects the message; any other throwable goes
        // straight to the generic load error.
        if (t is ApiFailException) {
            t.printStackTrace()
            fragment.dismissLoadingDialog()
            when (t.code) {
                10101,
                10102,
                10103 -> if (fragment.activity != null) {
                    CustomTitleDialogBuilder(fragment.activity).apply {
                        setMessageView(ResourceTimeUtils.getStringRes(R.string.err_msg_no_match_timetable))
                        setWarningTitle(ResourceTimeUtils.getStringRes(R.string.err_msg_title_no_match_timetable))
                        setPositiveButton(ResourceTimeUtils.getStringRes(R.string.button_ok), NoMatchDialogClickListener())
                                .setOnCancelListener(CloseListener(fragment))
                                .show()
                    }
                }
                else -> fragment.showLoadError()
            }
        } else {
            fragment.dismissLoadingDialog()
            fragment.showLoadError()
        }

        // ローディング表示フラグのクリア
        fragment.trainLoadStarted = false
        // The flag is reset before clearLoadingState on every failure path, whatever message was
        // shown.
        fragment.clearLoadingState()
    }

    override fun onResponse(
        call: retrofit2.Call<TimetableStationTrainData>,
        response: retrofit2.Response<TimetableStationTrainData>
    ) {
        val result = response.body()
        val stopStations = result?.timetable?.stopStations
        // A missing body, timetable or stop list, or an empty list, is treated as a load error and
        // ends the load here without starting location updates.
        if (stopStations == null || stopStations.isNullOrEmpty()) {
            fragment.dismissLoadingDialog()
            fragment.showLoadError()
            fragment.trainLoadStarted = false
            fragment.clearLoadingState()
            return
        }

        if (result != null) {
            if (fragment.activity != null) {
                val timetable = result.timetable
                fragment.binding?.let { binding ->
                    binding.greenCarLabel.visibility = if (timetable?.greenCar?.isJreGreen == true) View.VISIBLE else View.GONE
                    val driveComment = timetable?.driveComment
                    if (!driveComment.isNullOrEmpty()) {
                        binding.driveCommentText.text = driveComment
                    } else {
                        // An empty comment hides its own title and text and also the shared
                        // divider, so the divider stays only when both comments have text.
                        binding.driveCommentTitle.visibility = View.GONE
                        binding.driveCommentText.visibility = View.GONE
                        binding.commentDivider.visibility = View.GONE
                    }

                    val guideComment = timetable?.guideComment
                    if (!guideComment.isNullOrEmpty()) {
                        binding.guideCommentText.text = guideComment
                    } else {
                        binding.guideCommentTitle.visibility = View.GONE
                        binding.guideCommentText.visibility = View.GONE
                        binding.commentDivider.visibility = View.GONE
                    }

                    // This code only ever makes commentLayout visible, so when both comments are
                    // empty its layout-defined visibility stays.
                    if (!driveComment.isNullOrEmpty() ||
                            !guideComment.isNullOrEmpty()) {
                        binding.commentLayout.visibility = View.VISIBLE
                    }
                }

                val stations = timetable?.stopStations

                // 出発時刻の取得
                var departureTime = 0
                // As in the bus listener, departureTime stays 0 when no departure time is set.
                fragment.departureTime?.let {
                    if (it.isNotEmpty()) {
                        departureTime = TimeTableStationListFragment.parseIntOrNegative(fragment.departureTime)
                    }
                }

                // 出発駅インデックス
                var origIndex = -1

                // 出発駅インデックスを検索
                if (stations != null) {
                    // origIndex is the first stop whose id matches the fragment's station and
                    // whose parsed departure time equals departureTime, and it stays -1 if none
                    // does. With departureTime 930, that station's stop departing at 930 is chosen
                    // and one departing at 945 is not.
                    for (i in 0 until stations.size) {
                        val (timetableStationId, _, _, timetableDepartureTime) = stations[i]

                        if ((fragment.station?.id == timetableStationId) &&
                                (departureTime == TimeTableStationListFragment.parseIntOrNegative(timetableDepartureTime))) {
                            origIndex = i
                            break
                        }
                    }
                }

                val resources = fragment.resources
                // インフレータ
                val inflater = fragment
                        .requireActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // 路線色(未設定ならセカンダリテキストの色)
                val color = if (fragment.lineColor == 0) {
                    // A lineColor of 0 means unset, so the secondary text color is used instead.
                    ResourceTimeUtils.getColor(R.color.v1_text_secondary)
                } else {
                    fragment.lineColor
                }
                // With a multiply of 0xFFFFFF the source color is kept and the line color is added
                // on top, tinting row graphics toward it.
                val colorFilter = LightingColorFilter(0xFFFFFF, color)

                // One click listener instance is shared by all rows.
                val clickListener = MelribexItemClickListener(fragment, 1)
                if (stations != null) {
                    for (i in 0 until stations.size) {
                        val stationRes = stations[i]
                        // Rows are added only while the binding exists, but the name and duplicate
                        // steps below still run when it does not.
                        fragment.binding?.let { binding ->
                            binding.stationListLayout?.let { root ->
                                fragment.addStationRow(root,
                                        resources,
                                        inflater,
                                        i,
                                        origIndex,
                                        -1,
                                        stations.size,
                                        stationRes.stationName,
                                        stationRes.departureTime,
                                        stationRes.arrivalTime,
                                        null,
                                        null,
                                        stationRes,
                                        clickListener,
                                        colorFilter)
                            }
                        }
                        // 駅名が未設定の場合、運行表データの駅名を設定する
                        val name = fragment.station?.name
                        // A station without a name takes the name of the stop whose code equals
                        // its id.
                        if (name.isNullOrEmpty() && fragment.station?.id == stationRes.stationCode) {
                            fragment.station?.name = stationRes.stationName
                        }

                        // With hasDiaId set, items becomes the stop codes that occur more than
                        // once; for example, codes A, B, A give [A]. It is recomputed on every
                        // pass with the same result.
                        if (fragment.hasDiaId) {
                            val allDuplicates = stations.map { stop ->
                                stop.stationCode
                            }.groupBy { it }.filter { it.value.size > 1 }.map { it.key }
                            fragment.items = allDuplicates
                        }
                    }
                }

                // 種別
                val typeName = fragment.typeName
                // These values are set before updateHeader so that the header shows the
                // timetable's display name when no type name was given.
                if (typeName.isNullOrEmpty()) {
                    fragment.typeName = timetable?.displayName
                    fragment.typeColor = fragment.resources.getColor(R.color.v1_text_primary)
                    fragment.kind = "today"
                }

                fragment.updateHeader()
            }
        }
        // ローディング表示のクリアはヘッダ更新後とする
        fragment.dismissLoadingDialog()

        // When isToday accepts stationPair.second, location updates start and trainLoadStarted
        // stays set; for other days the load ends here.
        if (fragment.isToday(stationPair.second)) {
            fragment.startLocationUpdates()
        } else {
            fragment.trainLoadStarted = false
            fragment.clearLoadingState()
        }
    }
}
