/*
 * Holds the views of an onboarding screen: a title, a content area, a description and a button row
 * with next and skip buttons. It also declares a bindable page property of type
 * OnBoardingActivity.OnBoardingPage. The concrete binding fills the views through the constructor
 * and must implement setPage.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.OnBoardingActivity;

public abstract class OnBoardingBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button skipButton;

  /**
   * Declared abstract, so how a page is stored and applied to the views is left to the concrete
   * binding. The parameter may be null.
   */
  public abstract void setPage(@Nullable OnBoardingActivity.OnBoardingPage page);

  /**
   * The arguments are stored as given. The 0 tells ViewDataBinding there are no observable fields
   * to track.
   */
  public OnBoardingBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleText, LinearLayout contentLayout,
      TextView descriptionText, LinearLayout buttonLayout,
      Button nextButton, Button skipButton) {
    super((Object) _bindingComponent, _root, 0);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.buttonLayout = buttonLayout;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  /**
   * Starts null, and nothing in this class assigns it.
   */
  @Bindable
  public OnBoardingActivity.OnBoardingPage page;
}
