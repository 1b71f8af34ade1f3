/*
 * Binding for a door item with one image and a title, without layout variables; invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class DoorBinding extends IconLabelBinding {

  /**
   * Two ids, mapped to slots 1 and 2.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.door_title, 1);
    viewIdMap.put(R.id.door_image, 2);
  }

  public long dirtyFlags;

  /**
   * The superclass takes the root first and the binding component last, unlike most bindings here.
   */
  public DoorBinding(View root, ImageView doorImage, TextView doorTitle, DataBindingComponent bindingComponent) {
    super(root, doorImage, doorTitle, bindingComponent);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and stores nothing.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Called after the lock is released, with the flag already at 1.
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
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed to change.
    return false;
  }
}
