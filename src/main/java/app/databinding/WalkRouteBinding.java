/*
 * Abstract binding for a screen with a route view, a button and one bindable listener. A concrete
 * subclass must implement setViewModel, which is the only abstract member.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.WalkRouteActivity;
import jp.co.weltalin.android.walk.navi.view.YWRouteView;

public abstract class WalkRouteBinding extends ViewDataBinding {
  @NonNull
  public final YWRouteView routeView;

  @NonNull
  public final Button button;

  @Bindable
  public WalkRouteActivity.BindingListener mViewModel;

  public WalkRouteBinding(DataBindingComponent _bindingComponent, View _root,
      YWRouteView routeView, Button button) {
    // The 0 tells ViewDataBinding there are no observable local fields to track.
    super((Object) _bindingComponent, _root, 0);
    this.routeView = routeView;
    this.button = button;
  }

  public abstract void setViewModel(@Nullable WalkRouteActivity.BindingListener viewModel);
}
