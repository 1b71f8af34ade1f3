/*
 * Binding for a spot row with an arrow, name, distance, divider and progress bar, holding no
 * layout variables. Its only state is a dirty flag: invalidateAll sets it and requests a rebind,
 * hasPendingBindings checks it, and executeBindings clears it while leaving the views as they are.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class AroundSpotBinding extends ProgressBinding {

  /**
   * Maps five view ids to slots 1 to 5 of the bindings array.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.arrow, 1);
    viewIdMap.put(R.id.name_text, 2);
    viewIdMap.put(R.id.distance_text, 3);
    viewIdMap.put(R.id.divider, 4);
    viewIdMap.put(R.id.loading_around, 5);
  }

  /**
   * Guarded by this binding's monitor; zero means nothing is pending.
   */
  public long dirtyFlags;

  public AroundSpotBinding(DataBindingComponent bindingComponent, View root, ImageView arrow, TextView distanceText, View divider, ProgressBar loadingAround,
      TextView nameText) {
    super(bindingComponent, root, arrow, distanceText, divider, loadingAround, nameText);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is reported as accepted, and the value is dropped.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // The check sits inside the lock so it sees a flag set by invalidateAll on another thread.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
