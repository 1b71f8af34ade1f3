/*
 * Declares the typed view fields of the line detail screen and a bindable view model slot.
 * MelribexDetailBindingImpl finds the views, casts them into this constructor and implements
 * setViewModel, which wires the click handlers of the detour, push-set and push-delete buttons.
 * The view model is a callback object from MelribexDetailFragment, and the handlers reach that
 * fragment through it when a button is tapped. Every view field is final and non-null once
 * constructed, so callers can use any of them right after inflation.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.ad.MelribexDetailAdView;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexDetailFragment;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.RailInfoView;

public abstract class MelribexDetailBinding extends ViewDataBinding {
  @NonNull
  public final MelribexDetailAdView adViewBottom;

  @NonNull
  public final CongestionView congestionView;

  @NonNull
  public final TextView railNameText;

  @NonNull
  public final LinearLayout radioGroupContainer;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final LinearLayout lineButtonArea;

  @NonNull
  public final ImageButton detourButton;

  @NonNull
  public final TextView lineNameKanaText;

  @NonNull
  public final ImageButton pushSetButton;

  @NonNull
  public final ImageButton pushDeleteButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView mapCopyrightText;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final FrameLayout mapImageLayout;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final RailInfoView railInfoView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stays null until setViewModel runs; if null is set later, the Impl's next binding pass removes
   * the listeners from the three buttons.
   */
  @Bindable
  public MelribexDetailFragment.BindingCallback mViewModel;

  public MelribexDetailBinding(DataBindingComponent _bindingComponent, View _root,
      MelribexDetailAdView adViewBottom, CongestionView congestionView, TextView railNameText,
      LinearLayout radioGroupContainer, ImageView errorView, LinearLayout lineButtonArea,
      ImageButton detourButton, TextView lineNameKanaText, ImageButton pushSetButton,
      ImageButton pushDeleteButton, ProgressBar loadingView, TextView mapCopyrightText,
      ImageView mapImage, FrameLayout mapImageLayout, ImageView popupImage,
      RailInfoView railInfoView, SwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout) {
    // 0 local fields: nothing observable is tracked, so changes reach the views only through
    // setViewModel followed by a binding pass.
    super((Object) _bindingComponent, _root, 0);
    this.adViewBottom = adViewBottom;
    this.congestionView = congestionView;
    this.railNameText = railNameText;
    this.radioGroupContainer = radioGroupContainer;
    this.errorView = errorView;
    this.lineButtonArea = lineButtonArea;
    this.detourButton = detourButton;
    this.lineNameKanaText = lineNameKanaText;
    this.pushSetButton = pushSetButton;
    this.pushDeleteButton = pushDeleteButton;
    this.loadingView = loadingView;
    this.mapCopyrightText = mapCopyrightText;
    this.mapImage = mapImage;
    this.mapImageLayout = mapImageLayout;
    this.popupImage = popupImage;
    this.railInfoView = railInfoView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind. The buttons reflect
   * the new value only after executeBindings has run.
   */
  public abstract void setViewModel(@Nullable MelribexDetailFragment.BindingCallback viewModel);
}
