/*
 * Wraps a layout that contains a frame, three plain views and an included radio group layout. The
 * included part is exposed as its own RadioGroupHomeBinding rather than as a raw view, so callers
 * reach its views through that nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IncludedContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RadioGroupHomeBinding includedRadioGroup;

  @NonNull
  public final View spacerView;

  public IncludedContainerBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout containerFrame, View topDivider, View bottomDivider,
      RadioGroupHomeBinding includedRadioGroup, View spacerView) {
    // 1 reserves one local field slot for an observed object, where the other bindings here pass
    // 0; the constructor otherwise only stores the views.
    super((Object) _bindingComponent, _root, 1);
    this.containerFrame = containerFrame;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.includedRadioGroup = includedRadioGroup;
    this.spacerView = spacerView;
  }
}
