/*
 * Runs after a forecast icon has loaded. It may grey the icon with a colour filter, and when a
 * non-empty click URL is given it makes the module's whole root view open a
 * WeatherForecastClickListener for this forecast entry and index.
 */
package app.weather.ui

import android.widget.ImageView
import app.navi.detail.HeaderIndexCallback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.custom.WeatherForecastModuleView

class ForecastImageAction(
    val tintIcon: Boolean,
    val icon: ImageView,
    val moduleView: WeatherForecastModuleView,
    val clickUrl: String?,
    val forecastData: HeaderIndexCallback,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        if (tintIcon) {
            val tintColor = moduleView.context.getColor(R.color.gray)
            icon.setColorFilter(tintColor)
        }
        // Null and empty URLs both skip this, so any click listener already on the root stays in
        // place.
        if (clickUrl?.isNotEmpty() == true) {
            val root = moduleView.binding.root
            root.setOnClickListener(
                WeatherForecastClickListener(forecastData, index, moduleView, clickUrl)
            )
        }
    }
}
