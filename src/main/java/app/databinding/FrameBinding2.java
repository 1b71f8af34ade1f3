/*
 * Gives direct field access to an icon, a container frame, start and end frames and the two
 * dividers. The constructor stores each one once. Passing 0 to the base constructor declares no
 * observed fields, so nothing in this class triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout frameStart;

  @NonNull
  public final FrameLayout frameEnd;

  @NonNull
  public final View dividerStart;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final FrameLayout frameContainer;

  public FrameBinding2(DataBindingComponent _bindingComponent, View _root,
      ImageView icon, FrameLayout frameStart, FrameLayout frameEnd, View dividerStart,
      View dividerEnd, FrameLayout frameContainer) {
    super((Object) _bindingComponent, _root, 0);
    this.icon = icon;
    this.frameStart = frameStart;
    this.frameEnd = frameEnd;
    this.dividerStart = dividerStart;
    this.dividerEnd = dividerEnd;
    this.frameContainer = frameContainer;
  }

}
