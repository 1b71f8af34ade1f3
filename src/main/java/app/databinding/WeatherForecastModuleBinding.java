package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of view_weather_forecast_module, in the order WeatherBindingImpl passes them. It declares
 * no variables or observed fields.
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

  protected WeatherForecastModuleBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout linearLayout, ImageView firstImage, ImageView secondImage,
      TextView firstText, TextView secondText) {
    super((Object) _bindingComponent, _root, 0);
    this.linearLayout = linearLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
