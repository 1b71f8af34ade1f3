/*
 * Gives the melribex screen typed access to its address input, appeal list and bottom ad. It also
 * holds the register and around lists with their loading, empty and error layouts, the
 * location-setting prompt and several fare layouts. MelribexFragmentBinding supplies the views and
 * the rebind bookkeeping; this class only stores them. Because every field is final and set in the
 * one constructor, no view can be replaced after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.MelribexBottomAdView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.AppealMelribexListView;

/**
 * Holds 29 views of the melribex layout, each assigned once in the constructor; no fields are
 * observed.
 */
public abstract class MelribexListBinding extends ViewDataBinding {
  @NonNull
  public final EditText addressText;

  @NonNull
  public final AppealMelribexListView appealMelribexList;

  @NonNull
  public final MelribexBottomAdView bottomAdView;

  /**
   * One of four LinearLayouts for the register area, together with loadingRegister, listNoRegister
   * and listRegisterError.
   */
  @NonNull
  public final LinearLayout listRegister;

  @NonNull
  public final ImageView imagePromo;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView historyIcon;

  /**
   * Paired with listNoAround, loadingAround and loadingAroundProgress for the around area.
   */
  @NonNull
  public final LinearLayout listAround;

  @NonNull
  public final LinearLayout listNoAround;

  /**
   * Typed as a plain View, so callers get only View methods and must cast for anything more.
   */
  @NonNull
  public final View popupOnBoarding;

  @NonNull
  public final LinearLayout loadingRegister;

  /**
   * Kept as NestedScrollView, so its nested-scroll methods are available without a cast.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout listRegisterError;

  @NonNull
  public final TextView melribexExp;

  @NonNull
  public final LinearLayout listNoRegister;

  @NonNull
  public final LinearLayout layoutPushRecommend;

  @NonNull
  public final LinearLayout loadingAround;

  @NonNull
  public final LinearLayout listNoLocationSetting;

  /**
   * A LinearLayout rather than a Button, so any click handling has to be set on the layout itself.
   */
  @NonNull
  public final LinearLayout locationSettingBtn;

  @NonNull
  public final TextView textLocalSetting;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ProgressBar loadingAroundProgress;

  @NonNull
  public final ImageView currentRouteIcon;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout melribexLocalLayout;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout expressLayout;

  @NonNull
  public final LinearLayout ltdExpressLayout;

  public MelribexListBinding(DataBindingComponent _bindingComponent, View _root,
      EditText addressText, AppealMelribexListView appealMelribexList,
      MelribexBottomAdView bottomAdView, LinearLayout listRegister, ImageView imagePromo,
      ImageView searchIcon, ImageView historyIcon, LinearLayout listAround,
      LinearLayout listNoAround, View popupOnBoarding, LinearLayout loadingRegister,
      NestedScrollView scrollView, ImageView linkIcon, LinearLayout listRegisterError,
      TextView melribexExp, LinearLayout listNoRegister, LinearLayout layoutPushRecommend,
      LinearLayout loadingAround, LinearLayout listNoLocationSetting,
      LinearLayout locationSettingBtn, TextView textLocalSetting, ProgressBar loadingProgress,
      ProgressBar loadingAroundProgress, ImageView currentRouteIcon,
      Button registerButton, LinearLayout melribexLocalLayout, LinearLayout cardLayout,
      LinearLayout expressLayout, LinearLayout ltdExpressLayout) {
    // The count of 0 tells the base class to allocate no observable-field listeners. Casting the
    // component to Object selects the base constructor overload that takes an Object.
    super((Object) _bindingComponent, _root, 0);
    // Assignments follow parameter order. Every field is final, so each must be assigned exactly
    // once here for the class to compile.
    this.addressText = addressText;
    this.appealMelribexList = appealMelribexList;
    this.bottomAdView = bottomAdView;
    this.listRegister = listRegister;
    this.imagePromo = imagePromo;
    this.searchIcon = searchIcon;
    this.historyIcon = historyIcon;
    this.listAround = listAround;
    this.listNoAround = listNoAround;
    this.popupOnBoarding = popupOnBoarding;
    this.loadingRegister = loadingRegister;
    this.scrollView = scrollView;
    this.linkIcon = linkIcon;
    this.listRegisterError = listRegisterError;
    this.melribexExp = melribexExp;
    this.listNoRegister = listNoRegister;
    this.layoutPushRecommend = layoutPushRecommend;
    this.loadingAround = loadingAround;
    this.listNoLocationSetting = listNoLocationSetting;
    this.locationSettingBtn = locationSettingBtn;
    this.textLocalSetting = textLocalSetting;
    this.loadingProgress = loadingProgress;
    this.loadingAroundProgress = loadingAroundProgress;
    this.currentRouteIcon = currentRouteIcon;
    this.registerButton = registerButton;
    this.melribexLocalLayout = melribexLocalLayout;
    this.cardLayout = cardLayout;
    this.expressLayout = expressLayout;
    this.ltdExpressLayout = ltdExpressLayout;
  }

}
