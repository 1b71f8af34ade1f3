/*
 * Binding for a nearby-spot item with an image and a title and no layout variables; its dirty flag
 * is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class NearSpotItemBinding extends IconTextBinding3 {

  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots 1 and 2 hold the image and title ids.
    viewIdMap.put(R.id.near_spot_img14, 1);
    viewIdMap.put(R.id.near_spot_title14, 2);
  }

  public long dirtyFlags;

  /**
   * Passes the root first and the binding component last, matching the superclass order.
   */
  public NearSpotItemBinding(View root, ImageView nearSpotImg14, TextView nearSpotTitle14, DataBindingComponent bindingComponent) {
    super(root, nearSpotImg14, nearSpotTitle14, bindingComponent);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts and discards any variable.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // The flag is already set when the rebind is requested.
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
    // No observed field triggers a rebind.
    return false;
  }
}
