/*
 * Builds a rail direction list binding directly from an inflated root. mapBindings finds the views
 * by id and puts them into a three-slot array. The private constructor passes slots 1 and 2 to
 * RailDirectionBinding, clears the tag on the NestedScrollView in slot 0 and tags the root with
 * this binding. invalidateAll then schedules the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class RailDirectionListBinding extends RailDirectionBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.station_name, 1);
    sViewsWithIds.put(R.id.rail_direction_list, 2);
  }

  /**
   * Starts at -1, but the constructor's invalidateAll replaces it with 0x1 before any rebind runs.
   */
  public long mDirtyFlags = -1L;

  public RailDirectionListBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    // The slot count of 3 must exceed the highest slot in sViewsWithIds, which is 2, or
    // mapBindings has no place for that view.
    this(root, component, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
  }

  // Receives the views mapped once so they can be handed to the base constructor.
  private RailDirectionListBinding(View root, DataBindingComponent component, Object[] bindings) {
    super(root, (LinearLayout) bindings[2], (TextView) bindings[1], component);
    ((NestedScrollView) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
      mDirtyFlags = 0;
    }
  }
}
