/*
 * Generated binding pairing a SlidingTabLayout with a CustomViewPager, with no bindable variables.
 * Its single dirty bit is set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomViewPager;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SlidingTabLayout;

public final class TabPagerBinding extends SlidingTabPagerBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Maps the tab layout and view pager ids to slot indices 1 and 2.
    sViewsWithIds.put(R.id.tab_layout, 1);
    sViewsWithIds.put(R.id.view_pager, 2);
  }

  public TabPagerBinding(DataBindingComponent bindingComponent, View root,
      SlidingTabLayout slidingTabLayout, CustomViewPager viewPager) {
    // Both views are passed straight to the superclass, and the dirty flags start at zero, so
    // nothing is pending until invalidateAll runs.
    super(bindingComponent, root, slidingTabLayout, viewPager);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 keeps hasPendingBindings true until the requested rebind clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // The result is always true, so any variable id is reported as handled while nothing is
    // stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flags under the lock is the whole binding pass, since this layout has no
      // expressions.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
