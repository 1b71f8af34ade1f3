/*
 * Abstract binding for a screen with a toolbar, a web view and one bindable click handler. A
 * concrete subclass must implement setViewModel, which is the only abstract member.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.navi.RealTimeTrainWebActivity;

public abstract class RealTimeTrainWebBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  @Bindable
  public RealTimeTrainWebActivity.ClickHandler mViewModel;

  public RealTimeTrainWebBinding(DataBindingComponent _bindingComponent, View _root,
      Toolbar toolbar, WebView webView) {
    // The 0 tells ViewDataBinding there are no observable local fields to track.
    super((Object) _bindingComponent, _root, 0);
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable RealTimeTrainWebActivity.ClickHandler viewModel);
}
