/*
 * Binds the alarm settings layout without any layout variables: the static map lists the ids of
 * views to look up, and the methods below only track one dirty flag. invalidateAll raises the flag
 * and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class AlarmSettingBinding extends ScrollContentBinding {

  /**
   * Pairs each view id with its slot in the bindings array; slots here run from 1 to 9.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.alarm_confirm_no_alarm, 1);
    viewIdMap.put(R.id.loading, 2);
    viewIdMap.put(R.id.mypage_loading_circle, 3);
    viewIdMap.put(R.id.mypage_loading_text, 4);
    viewIdMap.put(R.id.alarm_setting_scroll_view, 5);
    viewIdMap.put(R.id.alarm_list, 6);
    viewIdMap.put(R.id.delete_btn_area, 7);
    viewIdMap.put(R.id.delete_btn, 8);
    viewIdMap.put(R.id.AdView, 9);
  }

  /**
   * Nonzero means a rebind is pending; this class reads and writes it only inside blocks
   * synchronized on this binding.
   */
  public long dirtyFlags;

  public AlarmSettingBinding(DataBindingComponent bindingComponent, View root, TextView alarmConfirmNoAlarm, LinearLayout alarmList, ScrollView alarmSettingScrollView,
      Button deleteBtn, LinearLayout deleteBtnArea) {
    super(bindingComponent, root, alarmConfirmNoAlarm, alarmList, alarmSettingScrollView, deleteBtn, deleteBtnArea);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Ignores the value and returns true for every id.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Set under the lock before requestRebind, so the pass that request schedules sees the flag
      // as raised.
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
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed-field change schedules a rebind.
    return false;
  }
}
