/*
 * Holds the views of a layout with header, content, ad and footer frames, a button row, a loading
 * ProgressBar and a YdnAdView as final fields. A concrete binding fills them once through the
 * constructor. No variables or binding code are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public abstract class YdnAdBinding4 extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final YdnAdView adView;

  @NonNull
  public final FrameLayout footerFrame;

  /**
   * The seven views are stored as given, and callers must keep this order because four parameters
   * are FrameLayouts. The 0 passed on means no observable fields are tracked.
   */
  public YdnAdBinding4(DataBindingComponent _bindingComponent, View _root,
      FrameLayout headerFrame, FrameLayout contentFrame,
      LinearLayout buttonLayout, FrameLayout adFrame,
      ProgressBar loadingBar, YdnAdView adView,
      FrameLayout footerFrame) {
    super((Object) _bindingComponent, _root, 0);
    this.headerFrame = headerFrame;
    this.contentFrame = contentFrame;
    this.buttonLayout = buttonLayout;
    this.adFrame = adFrame;
    this.loadingBar = loadingBar;
    this.adView = adView;
    this.footerFrame = footerFrame;
  }
}
