/*
 * Holds the views of a status panel and a SearchStatusViewModel slot. The panel has an icon, a
 * title, delay and detail texts, two constraint groups and two plain views. The subclass
 * implements setViewModel, while getViewModel just returns the stored field, so reading it never
 * triggers a binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchStatusViewModel;

public abstract class MelribexStatusBinding extends ViewDataBinding {
  @NonNull
  public final View statusDivider;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final Group delayGroup;

  @NonNull
  public final TextView delayText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Group normalGroup;

  @Bindable
  public SearchStatusViewModel mViewModel;

  public MelribexStatusBinding(DataBindingComponent _bindingComponent, View _root,
      View statusDivider, ImageView statusIcon, TextView statusTitle, Group delayGroup,
      TextView delayText, TextView detailText, View separatorView, Group normalGroup) {
    // 7 reserves seven local field slots, so the subclass can observe up to seven observable
    // values and rebind when they change; every other binding here passes 0 or 1.
    super((Object) _bindingComponent, _root, 7);
    this.statusDivider = statusDivider;
    this.statusIcon = statusIcon;
    this.statusTitle = statusTitle;
    this.delayGroup = delayGroup;
    this.delayText = delayText;
    this.detailText = detailText;
    this.separatorView = separatorView;
    this.normalGroup = normalGroup;
  }

  public abstract void setViewModel(@Nullable SearchStatusViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  @Nullable
  public SearchStatusViewModel getViewModel() {
    return mViewModel;
  }
}
