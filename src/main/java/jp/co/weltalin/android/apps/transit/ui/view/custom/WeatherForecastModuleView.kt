/*
 * Hosts the weather forecast module layout and loads forecast icons into image views with Picasso.
 * The constructor inflates the layout and assigns binding only outside edit mode, so binding is
 * unavailable in the preview. loadIcon collects the icon URL, JIS code, gray-image flag and a
 * status value into a ForecastImageAction, then passes it to the Picasso load callback.
 */
package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Picasso
import app.databinding.WeatherForecastModuleBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.WeatherForecast
import app.navi.detail.HeaderIndexCallback
import app.weather.ui.ForecastImageAction
import app.weather.ui.ImageLoadCallback

class WeatherForecastModuleView : ConstraintLayout {
    lateinit var binding: WeatherForecastModuleBinding

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_weather_forecast_module, this)
        } else {
            // レイアウトのインフレートとバインディングを行う
            val inflater = LayoutInflater.from(context)
            binding =
                DataBindingUtil.inflate(inflater, R.layout.view_weather_forecast_module, this, true)
        }
    }
    /**
     * 天気アイコン画像を読み込む
     */
    fun loadIcon(
        imageView: ImageView,
        data: WeatherForecast.WeatherForecastItem,
        statusSupplier: () -> Int,
        callback: HeaderIndexCallback
    ) {
        val imageData = data.data
        val imageUrl = imageData.info.pngIconUrl
        val jisCode = imageData.jisUrl
        val alphaRate = imageData.isGrayImage()
        // The supplier is called once, when the request starts, so the action keeps the status
        // from that moment and not from when the image arrives.
        val lineStatus = statusSupplier()
        val action = ForecastImageAction(alphaRate, imageView, this, jisCode, callback, lineStatus)
        // Picasso loads the image asynchronously and calls ImageLoadCallback after the load
        // finishes.
        Picasso.get()
            .load(imageUrl)
            .into(imageView, ImageLoadCallback(this, imageView, action))
    }
}
