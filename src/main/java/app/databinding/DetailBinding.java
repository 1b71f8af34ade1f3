/*
 * Holds the views of a detail layout as final fields: title, row, subtitle, divider, price and
 * note text. A concrete binding supplies them once through the constructor. This class adds no
 * variables or binding code.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView noteText;

  /**
   * The arguments are stored as given. The 0 tells ViewDataBinding there are no observable fields,
   * so rebinding is only ever driven by the concrete subclass.
   */
  public DetailBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleText, LinearLayout rowLayout,
      TextView subtitleText, View divider, TextView priceText,
      TextView noteText) {
    super((Object) _bindingComponent, _root, 0);
    this.titleText = titleText;
    this.rowLayout = rowLayout;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.priceText = priceText;
    this.noteText = noteText;
  }
}
