/*
 * Holds the views of a station list item as final fields: an icon, a distance text, an overlay, a
 * loading ProgressBar and a message text. A static inflate helper returns this binding for that
 * layout, and DataBindingUtil supplies the concrete subclass that fills the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class ProgressBinding extends ViewDataBinding {
  /**
   * Constant 0, assigned in the static initializer.
   */
  public static final int NONE;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ProgressBar loadingAround;

  @NonNull
  public final TextView messageText;

  static {
    NONE = 0;
  }

  /**
   * Stores each view as given. The 0 passed to ViewDataBinding means no observable fields are
   * tracked.
   */
  public ProgressBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView iconView, TextView distanceText,
      View overlayView, ProgressBar loadingAround,
      TextView messageText) {
    super((Object) _bindingComponent, _root, 0);
    this.iconView = iconView;
    this.distanceText = distanceText;
    this.overlayView = overlayView;
    this.loadingAround = loadingAround;
    this.messageText = messageText;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_timetable_top_station, root, attachToRoot);
  }
}
