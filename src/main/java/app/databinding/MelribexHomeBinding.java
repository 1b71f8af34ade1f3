/*
 * Binds the home screen's radio group of tab buttons, a spot area, a timetable coordinator layout
 * and related views. The constructor forwards all of them to the base class, and no variables are
 * declared. executeBindings only resets the dirty flag that invalidateAll raises, so tab state is
 * driven elsewhere.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class MelribexHomeBinding extends RadioGroupHomeBinding {
  @Nullable
  public static final SparseIntArray sViewIds;

  public long dirtyFlags;

  static {
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.snackbar_layout, 1);
    sViewIds.put(R.id.AdView_D, 2);
    sViewIds.put(R.id.radio_group_home, 3);
    // Slot 4 is keyed by the home id from the Mapbox maps R class rather than the app R class, so
    // this entry depends on the value that library assigns.
    sViewIds.put(com.mapbox.maps.R.id.home, 4);
    sViewIds.put(R.id.spot, 5);
    sViewIds.put(R.id.time_table, 6);
    sViewIds.put(R.id.melribex, 7);
    sViewIds.put(R.id.timer, 8);
  }

  public MelribexHomeBinding(DataBindingComponent bindingComponent, View root, RadioButton home, RadioButton melribex, RadioGroup radioGroup, LinearLayout spot, CoordinatorLayout timeTable, RadioButton timer2, RadioButton timetable, RadioButton timerSearch) {
    super(bindingComponent, root, home, melribex, radioGroup, spot, timeTable, timer2, timetable, timerSearch);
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
      // Any nonzero flag, including the 1 written by invalidateAll, counts as a pending binding.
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
      this.dirtyFlags = 0L;
    }
  }
}
