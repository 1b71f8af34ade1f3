/*
 * Binding for a zero-state layout with three images and no layout variables; invalidateAll sets a
 * dirty flag and requests a rebind, hasPendingBindings reads it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class ZeroStateBinding extends ThreeImageBinding {

  /**
   * Three image ids in slots 1 to 3.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.zero_your, 1);
    viewIdMap.put(R.id.zero_around, 2);
    viewIdMap.put(R.id.error, 3);
  }

  /**
   * Synchronized on this binding wherever it is used here.
   */
  public long dirtyFlags;

  public ZeroStateBinding(DataBindingComponent bindingComponent, View root, ImageView error, ImageView zeroAround, ImageView zeroYour) {
    super(bindingComponent, root, error, zeroAround, zeroYour);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is accepted and ignored.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Requested outside the lock, once the flag is set.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Resetting the flag is the whole rebind; views stay unchanged.
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
