/*
 * Binds a layout holding three direction labels with no variables: the constructor hands the three
 * text views to the superclass, and the overridden hooks only track a single dirty bit.
 * invalidateAll sets that bit and requests a rebind, executeBindings clears it without touching
 * any view, and hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class DirectionBinding
  extends TripleLabelBinding
{
  /**
   * Maps the three direction view ids to slot indexes 1 to 3.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at 0 and the constructor does not call invalidateAll, so hasPendingBindings stays false
   * until invalidateAll runs.
   */
  public long mDirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.single_direction, 1);
    sViewsWithIds.put(R.id.left_direction, 2);
    sViewsWithIds.put(R.id.right_direction, 3);
  }
  
  public DirectionBinding(DataBindingComponent component, View view, TextView textView1, TextView textView2, TextView textView3)
  {
    super(component, view, textView1, textView2, textView3);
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
    // Reports every variable id as handled and ignores the value.
    return true;
  }
}
