/*
 * Keeps a layout's icon, frame, title and subtitle as final fields. They are set once in the
 * constructor, and the base class tracks no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding2 extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout imarkLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public IconTextBinding2(DataBindingComponent _bindingComponent, View _root,
      ImageView icon, FrameLayout imarkLayout, TextView title, TextView subtitle) {
    super((Object) _bindingComponent, _root, 0);
    this.icon = icon;
    this.imarkLayout = imarkLayout;
    this.title = title;
    this.subtitle = subtitle;
  }
}
