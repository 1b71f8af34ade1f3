/*
 * Holds the layout's single spot list view as a final field; the base constructor is told to track
 * no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView;

public abstract class MySpotListViewBinding extends ViewDataBinding {
  @NonNull
  public final MySpotListView spotList;

  public MySpotListViewBinding(DataBindingComponent _bindingComponent, View _root,
      MySpotListView spotList) {
    super((Object) _bindingComponent, _root, 0);
    this.spotList = spotList;
  }

}
