/*
 * Concrete time-picker binding that passes both pickers to its parent and binds nothing, keeping
 * only a pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class TimePickerBindingImpl extends TimePickerBinding2 {

    /**
     * Lookup from the hour and minute picker IDs to slots 1 and 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hour_picker, 1);
        sViewsWithIds.put(R.id.minute_picker, 2);
    }
    // dirty flag
    public long dirtyFlags;

    public TimePickerBindingImpl(DataBindingComponent bindingComponent, View root, NumberPicker hourPicker, NumberPicker minutePicker) {
        super(bindingComponent, root, hourPicker, minutePicker);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
