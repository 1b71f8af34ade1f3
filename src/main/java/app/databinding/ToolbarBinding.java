/*
 * Binds a header layout containing a toolbar. The caller supplies the linear layout for the
 * superclass, and the binding tracks only a dirty flag: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class ToolbarBinding
  extends HeaderLayoutBinding
{
  /**
   * One entry, mapping the toolbar id to slot 1.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at 0; only invalidateAll makes a rebind pending.
   */
  public long mDirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.tool_bar, 1);
  }
  
  public ToolbarBinding(DataBindingComponent component, View view, LinearLayout layout)
  {
    super(component, view, layout);
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean pending;
      if (this.mDirtyFlags != 0L) {
        pending = true;
      } else {
        pending = false;
      }
      return pending;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, @Nullable Object value)
  {
    // Accepts any variable id without using the value.
    return true;
  }
}
