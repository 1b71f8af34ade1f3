/*
 * On a click, the stored position is reported to the callback, and then the stored URL is opened
 * using the forecast view's context.
 */
package app.weather.ui;

import android.view.View;

import app.navi.detail.HeaderIndexCallback;
import jp.co.weltalin.android.apps.transit.ui.view.custom.WeatherForecastModuleView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class WeatherForecastClickListener implements View.OnClickListener {
    public final HeaderIndexCallback callback;
    public final int position;
    public final WeatherForecastModuleView view;
    public final String url;

    public WeatherForecastClickListener(HeaderIndexCallback callback, int position, 
            WeatherForecastModuleView view, String url) {
        this.callback = callback;
        this.position = position;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View clickedView) {
        // The callback runs first, so it has already been notified even if openUrl later throws.
        this.callback.invoke(this.position);
        DateUtils.openUrl(this.view.getContext(), this.url, null);
    }
}
