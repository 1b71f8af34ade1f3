/*
 * Collects the views of a tabbed screen layout as final fields: a TabHost, two frame layouts, a
 * linear layout, three text views and an image. The constructor only stores the views a subclass
 * has found; there are no bindable variables, so this type supplies no data binding logic of its
 * own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MelribexTabHostBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout lineNameLayout;

  @NonNull
  public final TextView lineNameText;

  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final TextView footerText;

  public MelribexTabHostBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout contentFrame, LinearLayout lineNameLayout, TextView lineNameText, TabHost tabHost,
      TextView titleText, ImageView iconImage, FrameLayout footerFrame, TextView footerText) {
    // 0 local fields: no observed objects, so views change only when callers set them directly.
    super((Object) _bindingComponent, _root, 0);
    this.contentFrame = contentFrame;
    this.lineNameLayout = lineNameLayout;
    this.lineNameText = lineNameText;
    this.tabHost = tabHost;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.footerFrame = footerFrame;
    this.footerText = footerText;
  }
}
