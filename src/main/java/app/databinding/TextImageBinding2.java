/*
 * Abstract binding base holding four views of a row (title text, divider, icon and subtitle text),
 * each assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextImageBinding2 extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  public TextImageBinding2(DataBindingComponent bindingComponent, View root_, TextView titleText, View divider, ImageView icon,
      TextView subtitleText) {
    // Passes zero local fields, so this base observes nothing.
    super((Object) bindingComponent, root_, 0);
    this.titleText = titleText;
    this.divider = divider;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }
}
