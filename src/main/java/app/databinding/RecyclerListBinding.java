/*
 * Gives typed access to a header view, a RecyclerView and a footer view of one layout, stored as
 * given by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
  @NonNull
  public final View headerView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final View footerView;

  public RecyclerListBinding(DataBindingComponent _bindingComponent, View _root,
      View headerView, RecyclerView itemList, View footerView) {
    // 0 local fields, so nothing is observed.
    super((Object) _bindingComponent, _root, 0);
    this.headerView = headerView;
    this.itemList = itemList;
    this.footerView = footerView;
  }
}
