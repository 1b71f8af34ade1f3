/*
 * Holds the icon and label views of an item layout and gives a static inflate helper that returns
 * this binding for that layout. DataBindingUtil builds the concrete subclass and fills the two
 * fields through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class IconTextBinding3 extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  static {
    NONE = 0;
  }

  /**
   * The root comes first and the component last. The 0 tells ViewDataBinding no observable fields
   * are tracked.
   */
  public IconTextBinding3(View _root, ImageView iconView, TextView labelView,
      DataBindingComponent _bindingComponent) {
    super((Object) _bindingComponent, _root, 0);
    this.iconView = iconView;
    this.labelView = labelView;
  }

  /** Inflates one near-spot item (icon and label), unattached. */
  @NonNull
  public static IconTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the layout root's layout params; the
    // caller must add the view and give it params. The generic result is cast to IconTextBinding3,
    // so a layout whose binding is another type fails with ClassCastException here.
    return DataBindingUtil.inflate(inflater, R.layout.item_station_info_near_spot, null, false);
  }
}
