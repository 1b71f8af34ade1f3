package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of the weather forecast module (view_weather_forecast_module): two weather
 * icons and two texts in one row. Fields follow the order in which WeatherBindingImpl hands them on.
 */
public abstract class WeatherForecastModuleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected WeatherForecastModuleBinding(DataBindingComponent component, View rootView, LinearLayout linearLayout,
            ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText) {
        super((Object) component, rootView, 0);
        this.linearLayout = linearLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
