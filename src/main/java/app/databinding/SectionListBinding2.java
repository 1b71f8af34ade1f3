/*
 * Generated binding for a section list layout: a frame root with a loading progress bar and a
 * SectionListView. The public constructor has mapBindings collect views into a three-slot array,
 * then hands slots 2 and 1 to the superclass and keeps slot 0 as the root frame. The constructor
 * ends by calling invalidateAll, so a rebind is pending from the start.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

public final class SectionListBinding2 extends SectionListBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot indices 1 and 2 match the casts in the private constructor: bindings[1] is the
    // ProgressBar and bindings[2] is the SectionListView.
    sViewsWithIds.put(R.id.loading, 1);
    sViewsWithIds.put(R.id.list_view, 2);
  }
  // views
  @NonNull
  public final FrameLayout rootFrame;

  public SectionListBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
    // The count 3 sizes the bindings array so that slot 0 holds the root and slots 1 and 2 hold
    // the mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private SectionListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        ((SectionListView) bindings[2])
        , ((ProgressBar) bindings[1])
        );
    // Slot 0 is the layout root, which the code casts to FrameLayout.
    this.rootFrame = (FrameLayout) bindings[0];
    // Clearing the frame's tag and setting the root tag runs before invalidateAll, so the view is
    // fully set up when the first rebind is requested.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Narrows the flags to the single bit 0x1, replacing the all-ones starting value once the
        // constructor calls this.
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
    // No variables exist, so the unchanged true result reports any id as set.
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
      // The pass only resets the flags, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
