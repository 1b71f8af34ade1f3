/*
 * Generated binding for a search bar layout with a tab strip, view pager and balloon view, and
 * with no bindable variables. invalidateAll marks bit 0x1 and requests a rebind, and
 * executeBindings only clears that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.R;

public final class SearchBarBinding extends TabEditBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Maps six view ids to slot indices 1 through 6. The search bar id is taken from the Mapbox
    // maps library's R class, while the others come from the app's own R class.
    sViewsWithIds.put(R.id.tab_layout, 1);
    sViewsWithIds.put(R.id.search_background, 2);
    sViewsWithIds.put(com.mapbox.maps.R.id.search_bar, 3);
    sViewsWithIds.put(R.id.address_text, 4);
    sViewsWithIds.put(R.id.view_pager, 5);
    sViewsWithIds.put(R.id.balloon, 6);
  }

  public SearchBarBinding(DataBindingComponent bindingComponent, View root,
      EditText searchBar, ImageView searchClear, TabLayout tabLayout, ViewPager viewPager, View balloon) {
    super(bindingComponent, root, searchBar, searchClear, tabLayout, viewPager, balloon);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Setting 0x1 makes hasPendingBindings report true until the next executeBindings pass
        // resets the flags to zero.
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
    // The flag stays true, so any variable id is accepted as set even though nothing is stored.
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
      // With nothing to bind, clearing the flag under the lock is the whole pass.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
