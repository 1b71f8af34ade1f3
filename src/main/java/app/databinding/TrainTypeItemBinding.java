/*
 * Builds a train type row binding from an inflated root. mapBindings places the five id-mapped
 * views into a six-slot array. The private constructor hands slots 3, 5, 2, 1 and 4 to
 * TrainTypeBinding in the order that constructor expects, clears the tag of the LinearLayout in
 * slot 0 and tags the root. invalidateAll then schedules the first rebind, which only clears the
 * dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class TrainTypeItemBinding extends TrainTypeBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.time_text_on_time, 1);
    sViewsWithIds.put(R.id.time_text_delay, 2);
    sViewsWithIds.put(R.id.color_bar, 3);
    sViewsWithIds.put(R.id.train_type_text, 4);
    sViewsWithIds.put(R.id.destination_station_text, 5);
  }

  public long mDirtyFlags = -1L;

  public TrainTypeItemBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    // Six slots cover slot 0 plus the five ids numbered 1 to 5 in sViewsWithIds.
    this(root, component, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
  }

  // Receives the views mapped once so they can be handed to the base constructor.
  private TrainTypeItemBinding(View root, DataBindingComponent component, Object[] bindings) {
    // Slot 3 is color_bar, passed as a plain View. Slots 5, 2, 1 and 4 are the destination, delay,
    // on-time and train type texts.
    super(component, root, (View) bindings[3], (TextView) bindings[5], (TextView) bindings[2],
        (TextView) bindings[1], (TextView) bindings[4]);
    ((LinearLayout) bindings[0]).setTag(null);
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
