/*
 * Holds the six views of a layout with an action button, title, subtitle, row, price and note text
 * as final fields. Concrete bindings fill them once through the constructor. The class declares no
 * variables and no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView noteText;

  /**
   * Each argument is stored in the field of the same name. The 0 passed on to ViewDataBinding says
   * there are no observable fields to track, so nothing here ever marks the binding dirty.
   */
  public ActionBinding(DataBindingComponent _bindingComponent, View _root,
      Button actionButton, TextView titleText, TextView subtitleText,
      LinearLayout rowLayout, TextView priceText, TextView noteText) {
    super((Object) _bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rowLayout = rowLayout;
    this.priceText = priceText;
    this.noteText = noteText;
  }
}
