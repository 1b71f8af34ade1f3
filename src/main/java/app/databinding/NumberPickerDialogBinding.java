/*
 * Generated binding for a dialog holding two number pickers with labels, with no bindable
 * variables. Its dirty flag only records that invalidateAll was called, and executeBindings just
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class NumberPickerDialogBinding extends TimePickerBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Maps the two picker ids and the cancel and OK button ids to slot indices 1 through 4.
    sViewsWithIds.put(R.id.number_picker_start, 1);
    sViewsWithIds.put(R.id.number_picker_end, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
    sViewsWithIds.put(R.id.btn_ok, 4);
  }

  public NumberPickerDialogBinding(DataBindingComponent bindingComponent, View root,
      TextView labelTimePickerStart, TextView labelTimePickerEnd, NumberPicker numPickerStart,
      NumberPicker numPickerEnd) {
    super(bindingComponent, root, labelTimePickerStart, labelTimePickerEnd, numPickerStart, numPickerEnd);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag here. It makes hasPendingBindings return true until the
        // requested rebind runs executeBindings.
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
    // variableSet is never changed, so every id, known or not, is reported as handled without
    // storing anything.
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
      // There are no expressions to evaluate, so binding consists only of clearing the flag under
      // the lock.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
