/*
 * Exposes a layout's flexbox tag container as a final field; the base constructor gets a
 * tracked-field count of 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexboxBinding2 extends ViewDataBinding {
  /**
   * Assigned in the static block, so it is not a compile-time constant and every read goes through
   * the field.
   */
  public static final int DEFAULT_FLAG;

  @NonNull
  public final FlexboxLayout tagLayout;

  static {
    DEFAULT_FLAG = 0;
  }

  public FlexboxBinding2(DataBindingComponent _bindingComponent, View _root,
      FlexboxLayout tagLayout) {
    super((Object) _bindingComponent, _root, 0);
    this.tagLayout = tagLayout;
  }
}
