/*
 * Abstract data binding whose one view is a Material Components TabLayout, stored by the
 * constructor with no bound variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;

  public TabLayoutBinding(DataBindingComponent bindingComponent, View root, TabLayout tabLayout) {
    // Zero observed local fields are tracked.
    super((Object) bindingComponent, root, 0);
    this.tabLayout = tabLayout;
  }

}
