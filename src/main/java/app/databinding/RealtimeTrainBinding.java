/*
 * Maps a real-time train layout into binding slots and hands them to the base class: station and
 * section panels, plus eight train-icon strips. The class keeps only the root frame itself and
 * declares no variables. executeBindings merely clears the dirty flag, so panel contents are set
 * from outside.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.MultiTrainIconHorizontalView;
import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.MultiTrainIconVerticalView;
import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.StationPanelView;

public final class RealtimeTrainBinding extends RealtimeTrainBindingBase {
  @Nullable
  public static final SparseIntArray sViewIds;

  public long dirtyFlags;

  @NonNull
  public final FrameLayout rootLayout;

  static {
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.station0, 1);
    // Section panels use the same StationPanelView type as the stations; slot numbers interleave
    // them along the line, from station0 at 1 through station2 at 5.
    sViewIds.put(R.id.section0, 2);
    sViewIds.put(R.id.station1, 3);
    sViewIds.put(R.id.section1, 4);
    sViewIds.put(R.id.station2, 5);
    // Going by the constructor casts, icon slots 6 to 13 alternate types: horizontal at 6, 9 and
    // 12, vertical at the rest.
    sViewIds.put(R.id.icons0, 6);
    sViewIds.put(R.id.icons1, 7);
    sViewIds.put(R.id.icons2, 8);
    sViewIds.put(R.id.icons3, 9);
    sViewIds.put(R.id.icons4, 10);
    sViewIds.put(R.id.icons5, 11);
    sViewIds.put(R.id.icons6, 12);
    sViewIds.put(R.id.icons7, 13);
  }

  public RealtimeTrainBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewIds));
  }

  private RealtimeTrainBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    // The base class receives the icons first and then the panels, with sections 2 and 4 ahead of
    // stations 1, 3 and 5, so argument order does not follow slot order.
    super(bindingComponent, root, (MultiTrainIconHorizontalView) bindings[6], (MultiTrainIconVerticalView) bindings[7], (MultiTrainIconVerticalView) bindings[8], (MultiTrainIconHorizontalView) bindings[9], (MultiTrainIconVerticalView) bindings[10], (MultiTrainIconVerticalView) bindings[11], (MultiTrainIconHorizontalView) bindings[12], (MultiTrainIconVerticalView) bindings[13], (StationPanelView) bindings[2], (StationPanelView) bindings[4], (StationPanelView) bindings[1], (StationPanelView) bindings[3], (StationPanelView) bindings[5]);
    this.dirtyFlags = -1;
    this.rootLayout = (FrameLayout) bindings[0];
    // Slot 0 is the root frame; its tag is cleared after mapping, and setRootTag then attaches
    // this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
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
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
