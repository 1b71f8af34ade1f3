/*
 * Picasso callback for a forecast icon. On success it shows the icon and then runs the given
 * ForecastImageAction. On error it sets the icon to GONE, so the icon takes no space.
 */
package app.weather.ui

import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.ui.view.custom.WeatherForecastModuleView

class ImageLoadCallback(
    val moduleView: WeatherForecastModuleView,
    val icon: ImageView,
    val tintAction: ForecastImageAction
) : Callback {
    /**
     * 画像取得完了時に呼ばれるコールバック<br></br>
     * 画像取得後に実行する処理
     */
    override fun onSuccess() {
        icon.visibility = View.VISIBLE

        tintAction()
    }

    /**
     * 画像取得エラー時に呼ばれるコールバック<br></br>
     * 画像取得に失敗した場合の処理
     */
    override fun onError(e: Exception) {
        icon.visibility = View.GONE

        // アイコンの画像取得に失敗した場合は表示をしない
    }
}
