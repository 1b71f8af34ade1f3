/*
 * Exposes a navigation view and a finished-notification text view as final fields. The constructor
 * stores them once, and the base class tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.walk.navi.view.YWNaviView;

public abstract class NaviFinishedBinding extends ViewDataBinding {
  @NonNull
  public final TextView finishedNotification;

  @NonNull
  public final YWNaviView naviView;

  public NaviFinishedBinding(DataBindingComponent _bindingComponent, View _root,
      TextView finishedNotification, YWNaviView naviView) {
    super((Object) _bindingComponent, _root, 0);
    this.finishedNotification = finishedNotification;
    this.naviView = naviView;
  }

}
