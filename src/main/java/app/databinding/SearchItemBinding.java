/*
 * Binding for a search result row with text, kana, subtext, an error message and a line, carrying
 * no layout variables. A single dirty flag is its state: invalidateAll sets it before requesting a
 * rebind, hasPendingBindings tests it, and executeBindings resets it without touching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class SearchItemBinding extends DetailBinding {

  /**
   * Six view ids, one per slot from 1 to 6.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.item_text, 1);
    viewIdMap.put(R.id.kana, 2);
    // Slot 3's id comes from a library's R class rather than the app's.
    viewIdMap.put(androidx.media.R.id.text, 3);
    viewIdMap.put(R.id.subtext, 4);
    viewIdMap.put(R.id.err_msg_connect, 5);
    viewIdMap.put(R.id.line, 6);
  }

  /**
   * Guarded by the monitor of this binding.
   */
  public long dirtyFlags;

  public SearchItemBinding(DataBindingComponent bindingComponent, View root, TextView errMsgConnect, LinearLayout itemText, TextView kana, View line,
      TextView subtext, TextView text3) {
    super(bindingComponent, root, errMsgConnect, itemText, kana, line, subtext, text3);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Always true; nothing is stored.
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
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field change is handled.
    return false;
  }
}
