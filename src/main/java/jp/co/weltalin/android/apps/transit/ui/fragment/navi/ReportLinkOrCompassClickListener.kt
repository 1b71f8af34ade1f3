package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.compass.CompassViewImpl
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.AppUtil
import r7.b0_2

/**
 * 「乗換案内詳細画面」の「不具合を報告」のクリックリスナーです。<br></br>
 * 地図のコンパスアイコンのクリックリスナーです。<br></br>
 */
class ReportLinkOrCompassClickListener(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Type 0 opens the report page for a SearchResultDetailFragment; any other type treats the
     * target as the map compass.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // 「不具合を報告」を実行します。
                val fragment = target as SearchResultDetailFragment
                val context = fragment.requireContext()

                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                var url = "https://support.transit.example/voc/s/transit-appandroid-report"
                // The base URL is passed through AppUtil.buildFeedbackUrl with "searchresult"
                // before it is opened.
                url = AppUtil.buildFeedbackUrl(context, url, "searchresult")
                intent.data = Uri.parse(url)

                // The activity can disappear between resolveActivity and startActivity, so both
                // the missing handler and the caught exception show the same toast.
                if (intent.resolveActivity(context.packageManager) != null) {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
                }

            }
            else -> {
                // コンパスアイコンのクリックを実行します。
                val impl = target as CompassViewImpl
                val mapView = impl.a
                if (mapView != null && mapView.h.k) {
                    val cameraAnimationsPlugin = mapView.f_3
                    // Bearing 0.0 turns the map back to north-up.
                    val cameraOptions = CameraOptions.Builder().bearing(0.0).build()
                    // The camera is animated when the plugin is present; otherwise it is set at
                    // once with no animation.
                    if (cameraAnimationsPlugin != null) {
                        val options = b0_2.a_2().apply {
                            a = "Maps-Compass"
                            b(300L)
                        }
                        cameraAnimationsPlugin.O(cameraOptions, options.a(), null)
                    } else {
                        val cameraManager = mapView.d
                        cameraManager.setCamera(cameraOptions)
                    }
                    for (mapEventListener in mapView.i_2) mapEventListener.a()
                }
            }
        }
    }

}
