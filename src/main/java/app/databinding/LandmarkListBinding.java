/*
 * Binding for a landmark list with an anchor area, icons, labels, a nested scroll view and a rail
 * list, without layout variables. Its methods manage one dirty flag: invalidateAll raises it and
 * requests a rebind, hasPendingBindings reports whether it is raised, and executeBindings lowers
 * it with no view updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class LandmarkListBinding extends NestedScrollBinding {

  /**
   * Ten view ids in slots 1 to 10.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.anchor_area, 1);
    viewIdMap.put(R.id.img_sg_station, 2);
    viewIdMap.put(R.id.textView1, 3);
    viewIdMap.put(R.id.img_sg_bus, 4);
    viewIdMap.put(R.id.textView2, 5);
    viewIdMap.put(R.id.scroll_landmark, 6);
    viewIdMap.put(R.id.img_sg_poi, 7);
    viewIdMap.put(R.id.textView3, 8);
    // Slot 9's id is taken from a dependency's R class, not the app's.
    viewIdMap.put(com.mapbox.maps.R.id.scrollView, 9);
    viewIdMap.put(R.id.railList, 10);
  }

  /**
   * Zero when no rebind is pending; this class changes it only while holding this binding's lock.
   */
  public long dirtyFlags;

  public LandmarkListBinding(DataBindingComponent bindingComponent, View root, LinearLayout anchorArea, LinearLayout imgSgBus, NestedScrollView imgSgPoi,
      TextView imgSgStation, TextView scrollLandmark, TextView textView1) {
    super(bindingComponent, root, anchorArea, imgSgBus, imgSgPoi, imgSgStation, scrollLandmark, textView1);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // True for every id; the value is ignored.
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
      if (dirtyFlags != 0) {
        // Read under the lock so a write made by invalidateAll on another thread is visible.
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
    // Returning false keeps field changes from scheduling a rebind.
    return false;
  }
}
