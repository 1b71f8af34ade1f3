/*
 * Binding for a train route row that locates its own views: the public constructor fills a 20-slot
 * array from the root through the id map, and the private constructor passes selected slots to the
 * superclass, tags the root and invalidates. The rest tracks one dirty flag, which executeBindings
 * clears without updating views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class TrainRouteItemBinding extends BaseTrainRouteItemBinding {

  /**
   * Maps ids to slots 1 to 19; the constructor casts slot 0 to ConstraintLayout.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.line_color, 1);
    viewIdMap.put(R.id.start_margin, 2);
    viewIdMap.put(R.id.end_margin, 3);
    viewIdMap.put(R.id.bottom_margin_barrier, 4);
    viewIdMap.put(R.id.date, 5);
    viewIdMap.put(R.id.station_info_layout, 6);
    viewIdMap.put(R.id.center_guide_line, 7);
    viewIdMap.put(R.id.from_barrier, 8);
    viewIdMap.put(R.id.from_station, 9);
    viewIdMap.put(R.id.departure_time, 10);
    viewIdMap.put(R.id.arrow, 11);
    viewIdMap.put(R.id.to_station, 12);
    viewIdMap.put(R.id.arrival_time, 13);
    viewIdMap.put(R.id.rail_train_body_icon, 14);
    viewIdMap.put(R.id.rail_icon, 15);
    viewIdMap.put(R.id.rail_name, 16);
    viewIdMap.put(R.id.destination, 17);
    viewIdMap.put(R.id.bottom_margin, 18);
    viewIdMap.put(R.id.type_icon, 19);
  }

  /**
   * Replaced by 1 when the constructor calls invalidateAll, so a new binding starts with a rebind
   * pending.
   */
  public long dirtyFlags = -1L;

  private TrainRouteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers follow the id map: slot 13 holds arrival_time, so it is the first view passed;
    // slots 2, 3, 4, 7, 8, 11 and 18 are looked up but not passed on.
    super(bindingComponent, root, (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[17], (TextView) bindings[9], (View) bindings[1], (ImageView) bindings[15], (TextView) bindings[16], (ImageView) bindings[14], (ConstraintLayout) bindings[6], (TextView) bindings[12], (ImageView) bindings[19]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Tags the root with this binding after its plain tag has been cleared.
    setRootTag(root);
    // Marks the binding dirty and requests its first rebind.
    invalidateAll();
  }

  public TrainRouteItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 20 is one more than the highest slot in the map; null means no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, viewIdMap));
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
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
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Only clears the flag; no view values are set here.
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
