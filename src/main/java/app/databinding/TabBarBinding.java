/*
 * Binds a tab bar of three image buttons and declares no variables. executeBindings only clears
 * the dirty flag raised by invalidateAll, so tab selection is handled outside this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class TabBarBinding extends ImageButtonBarBinding {
  @Nullable
  public static final SparseIntArray sViewIds;

  public long dirtyFlags;

  static {
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.fast_tab, 1);
    sViewIds.put(R.id.easy_tab, 2);
    sViewIds.put(R.id.cheap_tab, 3);
    // The tab line view has slot 4 but is not among the constructor's parameters, so this class
    // holds no reference to it.
    sViewIds.put(R.id.tab_line, 4);
  }

  public TabBarBinding(DataBindingComponent bindingComponent, View root, ImageButton fastTab, ImageButton easyTab, ImageButton cheapTab) {
    super(bindingComponent, root, fastTab, easyTab, cheapTab);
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
    // Returns false because no observable fields are tracked.
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
