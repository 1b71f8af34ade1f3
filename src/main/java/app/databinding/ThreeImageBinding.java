/*
 * Holds three ImageViews as final fields, set once by a concrete binding through the constructor.
 * It has no variables or binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * The images are stored in argument order. The 0 means no observable fields are tracked.
   */
  public ThreeImageBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView firstImage, ImageView secondImage,
      ImageView thirdImage) {
    super((Object) _bindingComponent, _root, 0);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }
}
