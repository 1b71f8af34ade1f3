/*
 * Holds an icon ImageView and a label TextView as final fields, filled once by a concrete binding.
 * It declares no variables or binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  /**
   * The root view comes first and the binding component last, the reverse of most sibling
   * bindings, so callers must pass arguments in this order.
   */
  public IconLabelBinding(View _root, ImageView iconView, TextView labelText,
      DataBindingComponent _bindingComponent) {
    super((Object) _bindingComponent, _root, 0);
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
