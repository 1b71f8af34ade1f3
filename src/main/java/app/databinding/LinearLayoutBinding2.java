/*
 * Abstract binding base that keeps a reference to one LinearLayout used as an item container.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemContainer;

  public LinearLayoutBinding2(DataBindingComponent bindingComponent, View root_, LinearLayout container) {
    // Zero local fields, so this base observes no fields.
    super((Object) bindingComponent, root_, 0);
    this.itemContainer = container;
  }
}
