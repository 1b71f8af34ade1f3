/*
 * Binding for a countdown list screen with a title bar, rail, direction and station labels and a
 * body container, and no layout variables. A single dirty flag drives it: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reads it, and executeBindings resets it without
 * updating views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class CountdownListBinding extends BaseCountdownListBinding {

  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.title_bar, 1);
    viewIdMap.put(R.id.list_countdown_railname, 2);
    viewIdMap.put(R.id.list_countdown_dir, 3);
    viewIdMap.put(R.id.list_countdown_stname, 4);
    // This id comes from a dependency's R class rather than the app's.
    viewIdMap.put(jp.co.weltalin.android.customlog.R.id.body, 5);
    viewIdMap.put(R.id.AdView, 6);
  }

  /**
   * 1 after invalidateAll, 0 after executeBindings; all access in this class is synchronized on
   * this.
   */
  public long dirtyFlags;

  public CountdownListBinding(DataBindingComponent bindingComponent, View root, LinearLayout titleBar, TextView listCountdownRailname,
      TextView listCountdownDir, TextView listCountdownStname, LinearLayout body) {
    super(bindingComponent, root, titleBar, listCountdownRailname, listCountdownDir, listCountdownStname, body);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is stored; true is returned for any id.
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
      // Only clears the flag; no view is changed here.
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // False means no observed-field change triggers a rebind.
    return false;
  }
}
