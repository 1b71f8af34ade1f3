/*
 * Holds a toolbar row, its back button, title text and action layout as final fields. Both layouts
 * are LinearLayoutCompat, so callers can use its compat methods without casting. The base class
 * tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat toolbarLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayoutCompat actionLayout;

  public ToolbarBinding2(DataBindingComponent _bindingComponent, View _root,
      LinearLayoutCompat toolbarLayout, ImageButton backButton, TextView titleText,
      LinearLayoutCompat actionLayout) {
    super((Object) _bindingComponent, _root, 0);
    this.toolbarLayout = toolbarLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.actionLayout = actionLayout;
  }
}
