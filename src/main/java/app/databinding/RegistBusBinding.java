/*
 * Binds the bus-edit screen's two buttons to an EditBusHandler. setSelectedBus stores the handler
 * and marks bit 1 dirty. executeBindings then points each button at a small listener class that
 * forwards the click to the handler's delete or cancel method. The two listener objects are
 * created on first use and reused, with only their handler reference replaced on each pass. A null
 * handler leaves both buttons without listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditBusActivity;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public final class RegistBusBinding extends OthersEditBusBinding {
  @Nullable
  public static final SparseIntArray sViewIds;
  /**
   * Cached across rebinds, so a new handler only updates the value of the existing listener
   * instead of allocating another.
   */
  @Nullable
  public CancelClickListener mAppTransitMelribexUiActivityMelribexOthersEditBusActivityCancelAppStationInfoStationSearchActivityAndroidViewViewOnClickListener;
  @Nullable
  public DeleteClickListener mAppTransitMelribexUiActivityMelribexOthersEditBusActivityDeleteAppDialogsDialogHelperAndroidViewViewOnClickListener;
  public long mDirtyFlags;

  static {
    sViewIds = new SparseIntArray();
    // Slots start at 3 here; the constructor takes its buttons and list directly and never reads
    // this table.
    sViewIds.put(R.id.regist_body, 3);
    sViewIds.put(R.id.timetable_scroll_view, 4);
    sViewIds.put(R.id.no_regist, 5);
    sViewIds.put(R.id.regist_list, 6);
    sViewIds.put(R.id.delete_btn_area, 7);
  }

  public RegistBusBinding(DataBindingComponent bindingComponent, View root, Button cancel, Button delete, DividerRecyclerView registList) {
    super(bindingComponent, root, cancel, delete, registList);
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the invalidate-all bit and bit 1 belongs to selectedBus; mask 3 in
      // executeBindings reacts to either.
      this.mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      // Any other id returns false; a value that is not an EditBusHandler fails at the cast.
      setSelectedBus((OthersEditBusActivity.EditBusHandler) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override // OthersEditBusBinding
  public final void setSelectedBus(@Nullable OthersEditBusActivity.EditBusHandler SelectableAdapter) {
    this.selectedBus = SelectableAdapter;
    synchronized (this) {
      this.mDirtyFlags |= 1;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    DeleteClickListener deleteClickListener;
    CancelClickListener cancelClickListener;
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    OthersEditBusActivity.EditBusHandler SelectableAdapter = this.selectedBus;
    long selectedBus2 = dirtyFlags & 3;
    // With neither bit set, nothing is assigned. With a bit set but a null handler, both listeners
    // stay null, so the buttons below are cleared rather than left pointing at an old handler.
    if (selectedBus2 == 0 || SelectableAdapter == null) {
      deleteClickListener = null;
      cancelClickListener = null;
    } else {
      CancelClickListener cancelClickListener2 = this.mAppTransitMelribexUiActivityMelribexOthersEditBusActivityCancelAppStationInfoStationSearchActivityAndroidViewViewOnClickListener;
      if (cancelClickListener2 == null) {
        cancelClickListener2 = new CancelClickListener();
        this.mAppTransitMelribexUiActivityMelribexOthersEditBusActivityCancelAppStationInfoStationSearchActivityAndroidViewViewOnClickListener = cancelClickListener2;
      }
      // The handler is written into the listener before it is attached, so a click reaches the
      // handler from the latest pass.
      cancelClickListener2.value = SelectableAdapter;
      cancelClickListener = cancelClickListener2;
      DeleteClickListener deleteClickListener2 = this.mAppTransitMelribexUiActivityMelribexOthersEditBusActivityDeleteAppDialogsDialogHelperAndroidViewViewOnClickListener;
      if (deleteClickListener2 == null) {
        deleteClickListener2 = new DeleteClickListener();
        this.mAppTransitMelribexUiActivityMelribexOthersEditBusActivityDeleteAppDialogsDialogHelperAndroidViewViewOnClickListener = deleteClickListener2;
      }
      deleteClickListener2.value = SelectableAdapter;
      deleteClickListener = deleteClickListener2;
    }
    if (selectedBus2 != 0) {
      this.confirmButton.setOnClickListener(deleteClickListener);
      this.deleteButton.setOnClickListener(cancelClickListener);
    }
  }

  /**
   * Forwards each click, with the clicked view, to the stored handler's delete method;
   * executeBindings sets value before attaching the listener.
   */
  public static final class DeleteClickListener implements View.OnClickListener {
    public OthersEditBusActivity.EditBusHandler value;

    @Override // android.view.View.OnClickListener
    public final void onClick(View arg0) {
      this.value.delete(arg0);
    }
  }

  /**
   * Same as DeleteClickListener but forwards to cancel.
   */
  public static final class CancelClickListener implements View.OnClickListener {
    public OthersEditBusActivity.EditBusHandler value;

    @Override // android.view.View.OnClickListener
    public final void onClick(View arg0) {
      this.value.cancel(arg0);
    }
  }
}
