/*
 * Handles clicks in two modes chosen by mode, with first, second and third holding different types
 * in each mode. Mode 0 serves the area-check alert's button: it opens the configured URL in a
 * browser and may dismiss the alert. Any other mode turns two Dictionary.Station values into start
 * and end StationData. It picks a walking leg to or from a near station when such coordinates
 * exist and adds optional guide points. It then posts the resulting StationPair on the default
 * EventBus.
 */
package app.availablearea

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.model.StationPair
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

internal class StationRouteClickListener(
    private val first: Any,
    private val second: Any,
    private val mode: Int,
    private val third: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 is special; every other value takes the station branch, and the casts in each
        // branch throw if the arguments do not match that mode.
        when (mode) {
            // ダイアログのボタン押下時: ブラウザでURLを開く
            0 -> {
                // In mode 0 first is the owning fragment, second its AlertConfig and third the
                // AlertDialog.
                val owner = first as AvailableAreaCheckDialogFragment
                val config = second as AvailableAreaCheckConfiguration.AlertConfig
                val activity = owner.activity

                // A detached fragment has no activity, so nothing is launched, but the dismiss
                // step below still runs.
                if (activity != null) {
                    val launchUri =
                        Uri.parse(config.url)
                    val intent = Intent(Intent.ACTION_VIEW, launchUri)
                    val packageNames = listOf(
                        "com.android.chrome", "org.mozilla.firefox", "com.microsoft.emmx",
                        "com.sec.android.app.sbrowser", "com.android.browser",
                    )

                    // any stops at the first package whose launch succeeds; for example, if the
                    // first package is not installed its launch returns false and the second is
                    // tried.
                    val launched = packageNames.any { packageName ->
                        AvailableAreaCheckDialogFragment.launchWithPackage(packageName, activity, intent)
                    }

                    // When no listed package handles the URL, the package is cleared so the system
                    // can pick any matching activity.
                    if (!launched) {
                        AvailableAreaCheckDialogFragment.launchWithPackage(null, activity, intent)
                    }
                }

                // When keepDialog is true the dialog stays open after the link is opened.
                if (!config.keepDialog) {
                    (third as AlertDialog).dismiss()
                }
            }
            else -> {
                // Here first is the departure station and second the next station; third must be a
                // String, which is passed into StationPair.
                val station = first as Dictionary.Station
                val stationNext = second as Dictionary.Station

                // 出発駅、到着駅からデータを生成
                val latLonDeparture: Array<String>? = NaviDataUtils.splitCoordinates(
                    station.geometry?.coordinates
                )
                val latLonDepartureWalkNearStation: Array<String>? =
                    NaviDataUtils.splitCoordinates(station.nearStationCoordinates)

                val latLonArrival: Array<String>? = NaviDataUtils.splitCoordinates(
                    stationNext.geometry?.coordinates
                )
                val latLonReturnWalkNearStation: Array<String>? =
                    NaviDataUtils.splitCoordinates(stationNext.nearStationCoordinates)

                // 緯度・経度どちらかがnullの場合にスナックバーを表示する
                if (latLonDeparture == null || latLonDeparture.isEmpty()
                    ||
                    latLonArrival == null || latLonArrival.isEmpty()
                ) {
                    // Only the two main station coordinates are required; near-station and
                    // guide-point coordinates may be null. Nothing is posted when this check
                    // fails.
                    SnackbarUtil.show(
                        R.string.error_no_latlon_data,
                        Snackbar.LENGTH_SHORT
                    )
                    return
                }

                val startData = StationData()
                val endData = StationData()
                // A departure near station takes priority: the leg becomes a walk from the
                // departure station to its near station, and the near-station end gets no gid.
                if (latLonDepartureWalkNearStation != null) {
                    // Index 0 of each split array is used as longitude and index 1 as latitude.
                    startData.setLon(latLonDeparture[0])
                    startData.setLat(latLonDeparture[1])
                    startData.setName(station.name)
                    startData.setId(station.stationCode)
                    startData.setGid(station.gid)
                    endData.setLon(latLonDepartureWalkNearStation[0])
                    endData.setLat(latLonDepartureWalkNearStation[1])
                    endData.setName(station.nearStationName)
                    endData.setId(station.nearStationCode)
                } else if (latLonReturnWalkNearStation != null) {
                    // Otherwise a near station on the arrival side makes the leg run from that
                    // near station to the arrival station, again with a gid set only on the real
                    // station.
                    startData.setLon(latLonReturnWalkNearStation[0])
                    startData.setLat(latLonReturnWalkNearStation[1])
                    startData.setName(
                        stationNext.nearStationName
                    )
                    startData.setId(stationNext.nearStationCode)
                    endData.setLon(latLonArrival[0])
                    endData.setLat(latLonArrival[1])
                    endData.setName(stationNext.name)
                    endData.setId(stationNext.stationCode)
                    endData.setGid(stationNext.gid)
                } else {
                    // 到着駅情報を設定
                    startData.setLon(latLonDeparture[0])
                    startData.setLat(latLonDeparture[1])
                    startData.setName(station.name)
                    startData.setId(station.stationCode)
                    startData.setGid(station.gid)
                    endData.setLon(latLonArrival[0])
                    endData.setLat(latLonArrival[1])
                    endData.setName(stationNext.name)
                    endData.setId(stationNext.stationCode)
                    endData.setGid(stationNext.gid)
                }

                // 出発経由地点のデータ設定
                val latLonDepartureGuidePoint: Array<String>? =
                    NaviDataUtils.splitCoordinates(station.guidePointCoordinates)
                // Guide points are attached to whichever start and end data the cases above built.
                // In the arrival-near-station case, the departure station's guide point therefore
                // sits on the near-station start.
                if (latLonDepartureGuidePoint != null) {
                    startData.setLonGuide(latLonDepartureGuidePoint[0])
                    startData.setLatGuide(latLonDepartureGuidePoint[1])
                    startData.setLevelGuide(station.guidePointLevel.toString())
                }

                // 到着経由地点のデータ設定
                val latLonReturnGuidePoint: Array<String>? =
                    NaviDataUtils.splitCoordinates(stationNext.guidePointCoordinates)
                if (latLonReturnGuidePoint != null) {
                    endData.setLonGuide(latLonReturnGuidePoint[0])
                    endData.setLatGuide(latLonReturnGuidePoint[1])
                    endData.setLevelGuide(stationNext.guidePointLevel.toString())
                }

                // データの設定
                val eventData = StationPair(startData, endData, third as String)

                // イベントの送信
                de.greenrobot.event.EventBus.getDefault().post(eventData)
            }
        }
    }

}
