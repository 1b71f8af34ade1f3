/*
 * Exposes a divider, a row layout and its label as final fields. The constructor stores them and
 * passes a tracked-field count of 0 to the base constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final View itemDivider;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemLabel;

  public ItemBinding(DataBindingComponent _bindingComponent, View _root,
      View itemDivider, LinearLayout itemLayout, TextView itemLabel) {
    super((Object) _bindingComponent, _root, 0);
    this.itemDivider = itemDivider;
    this.itemLayout = itemLayout;
    this.itemLabel = itemLabel;
  }
}
