/*
 * Holds the six day text views of a week row with no bound variables: the constructor only hands
 * the views to the base class, setVariable accepts any id without storing it, and executeBindings
 * just clears the dirty flag that invalidateAll set, so no view is ever written from here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class DayWeekBinding extends DayWeekBindingBase {
  @Nullable
  public static final SparseIntArray sViewIds;

  public long dirtyFlags;

  static {
    // Maps each day view id to its binding slot, 1 through 6 in day order.
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.day1, 1);
    sViewIds.put(R.id.day2, 2);
    sViewIds.put(R.id.day3, 3);
    sViewIds.put(R.id.day4, 4);
    sViewIds.put(R.id.day5, 5);
    sViewIds.put(R.id.day6, 6);
  }

  public DayWeekBinding(DataBindingComponent bindingComponent, View root, TextView day1, TextView day2, TextView day3, TextView day4, TextView day5, TextView day6) {
    super(bindingComponent, root, day1, day2, day3, day4, day5, day6);
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
      // Value 1 is the only dirty bit this class uses; hasPendingBindings reports true until
      // executeBindings resets it.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
