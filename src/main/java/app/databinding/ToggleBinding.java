/*
 * Abstract binding for a layout with three included tab bindings, two side labels, an arrow icon,
 * a title and a subtitle. It also declares one bindable Boolean, selected, whose setter subclasses
 * implement. The static inflate builds the binding from R.layout.view_taxi using the default
 * component registered with DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class ToggleBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAG;

  @NonNull
  public final ButtonBarBinding2 leftTab;

  @NonNull
  public final ButtonBarBinding2 rightTab;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final ButtonBarBinding2 centerTab;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nullable Boolean, so subclasses have to handle null as well as true and false.
   */
  @Bindable
  public Boolean selected;

  static {
    DEFAULT_FLAG = 0;
  }

  public ToggleBinding(DataBindingComponent _bindingComponent, View _root,
      ButtonBarBinding2 leftTab, ButtonBarBinding2 rightTab, ImageView arrowIcon,
      TextView leftLabel, TextView rightLabel, ButtonBarBinding2 centerTab, LinearLayout container,
      TextView titleText, TextView subtitleText) {
    // Reserves 3 local observable-field slots in the base class, where every other binding in this
    // package passes 0.
    super((Object) _bindingComponent, _root, 3);
    this.leftTab = leftTab;
    this.rightTab = rightTab;
    this.arrowIcon = arrowIcon;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.centerTab = centerTab;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @NonNull
  public static ToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal's generic return is inferred as ToggleBinding, so the layout must produce a
    // ToggleBinding subclass or the call fails at runtime.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_taxi, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
