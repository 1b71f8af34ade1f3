/*
 * Exposes four views of one layout as final fields: an image view, a frame layout and two text
 * views. The constructor takes the views already found by a subclass and only stores them; it adds
 * no bindable variables and no behaviour of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout imarkLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView title;

  public ImageTextBinding2(DataBindingComponent _bindingComponent, View _root,
      ImageView iconImage, FrameLayout imarkLayout, TextView labelText, TextView title) {
    // 0 local fields are reserved, so there is no change tracking and nothing to rebind.
    super((Object) _bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.imarkLayout = imarkLayout;
    this.labelText = labelText;
    this.title = title;
  }
}
