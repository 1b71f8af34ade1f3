/*
 * Wraps an input list item view, its image variant and a divider recycler list as fields of one
 * binding. The constructor stores the three views and tells the base class to track zero
 * observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemImageView;
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView;

public abstract class InputListItemBinding4 extends ViewDataBinding {
  @NonNull
  public final InputListItemView inputItem;

  @NonNull
  public final InputListItemImageView inputItemImage;

  @NonNull
  public final DividerRecyclerView itemList;

  public InputListItemBinding4(DataBindingComponent _bindingComponent, View _root,
      InputListItemView inputItem, InputListItemImageView inputItemImage,
      DividerRecyclerView itemList) {
    super((Object) _bindingComponent, _root, 0);
    this.inputItem = inputItem;
    this.inputItemImage = inputItemImage;
    this.itemList = itemList;
  }

}
