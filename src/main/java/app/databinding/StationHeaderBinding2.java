/*
 * Concrete binding over ButtonBarBinding for a station header with two name text views, route,
 * register, unregister, timetable and share buttons, and a timetable popup image. It forwards the
 * eight views unchanged and keeps a single dirty bit. invalidateAll sets the bit and requests a
 * rebind, executeBindings clears it without touching any view, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class StationHeaderBinding2 extends ButtonBarBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Assigns slots 1 to 8, one distinct slot for each header view id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.station_name_kana, 1);
    sViewsWithIds.put(R.id.station_name, 2);
    sViewsWithIds.put(R.id.station_header_root_button, 3);
    sViewsWithIds.put(R.id.station_header_register_button, 4);
    sViewsWithIds.put(R.id.station_header_unregister_button, 5);
    sViewsWithIds.put(R.id.station_header_timetable_button, 6);
    sViewsWithIds.put(R.id.timetable_popup, 7);
    sViewsWithIds.put(R.id.station_header_share_button, 8);
  }

  public long mDirtyFlags;

  /**
   * The base constructor receives the views in the same order as these parameters, which is
   * alphabetical by name rather than by slot number.
   */
  public StationHeaderBinding2(DataBindingComponent bindingComponent, View root,
      AppCompatButton stationHeaderRegisterButton, AppCompatButton stationHeaderRootButton,
      AppCompatButton stationHeaderShareButton, AppCompatButton stationHeaderTimetableButton,
      AppCompatButton stationHeaderUnregisterButton, TextView stationName, TextView stationNameKana,
      AppCompatImageView timetablePopup) {
    super(bindingComponent, root, stationHeaderRegisterButton, stationHeaderRootButton,
        stationHeaderShareButton, stationHeaderTimetableButton, stationHeaderUnregisterButton,
        stationName, stationNameKana, timetablePopup);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
    // Returns true for any id and stores nothing.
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
      mDirtyFlags = 0;
    }
  }
}
