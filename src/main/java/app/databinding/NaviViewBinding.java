/*
 * Concrete binding over NaviFinishedBinding that passes both views through unchanged. It keeps a
 * one-bit dirty flag so the base class can schedule and run rebinds. invalidateAll sets the bit
 * and requests a rebind, and executeBindings clears it without binding any expression.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.walk.navi.view.YWNaviView;

public final class NaviViewBinding extends NaviFinishedBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 of the bindings array hold these two views; slot 0 is not assigned here.
    sViewsWithIds.put(R.id.navi_view, 1);
    sViewsWithIds.put(R.id.finished_notification, 2);
  }

  public long mDirtyFlags;

  public NaviViewBinding(DataBindingComponent bindingComponent, View root,
      TextView finishedNotification, YWNaviView naviView) {
    super(bindingComponent, root, finishedNotification, naviView);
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
    // Reports every variable as set without keeping it.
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
