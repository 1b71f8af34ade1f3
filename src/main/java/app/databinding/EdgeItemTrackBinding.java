/*
 * Binds an edge-item track row built from two stacked text views inside a linear layout. It
 * declares no variables, so setVariable reports success for every id while changing nothing, and
 * executeBindings simply clears the single dirty bit raised by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class EdgeItemTrackBinding extends TextPairBinding2 {
  @Nullable
  public static final SparseIntArray sViewIds;

  public long dirtyFlags;

  static {
    sViewIds = new SparseIntArray();
    // Slot 1 is the track number view and slot 2 the bus link view; the constructor itself does
    // not consult this table.
    sViewIds.put(R.id.edge_item_track_number, 1);
    sViewIds.put(R.id.edge_item_track_bus_link, 2);
  }

  public EdgeItemTrackBinding(DataBindingComponent bindingComponent, View root, TextView topText, TextView bottomText, LinearLayout textLayout) {
    super(bindingComponent, root, topText, bottomText, textLayout);
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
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
    // No observable fields are registered, so a field change never triggers a rebind.
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
