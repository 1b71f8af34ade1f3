package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds five views plus the constant NONE, fixed at 0 in the static block.
 */
public abstract class ProgressBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  static {
    NONE = 0;
  }

  public ProgressBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView iconView, TextView titleText,
      View overlayView, ProgressBar progressBar,
      TextView messageText) {
    // Zero observable local fields, so onFieldChange is never called. Views go straight into
    // @NonNull fields and must not be null.
    super((Object) _bindingComponent, _root, 0);
    this.iconView = iconView;
    this.titleText = titleText;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }
}
