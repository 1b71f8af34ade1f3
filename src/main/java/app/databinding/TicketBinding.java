/*
 * Binds a pass item layout whose views the caller supplies: two plain views around a space,
 * followed by six text views, all handed to the superclass. No variables are bound. invalidateAll
 * sets dirty bit 0 and requests a rebind, executeBindings only clears the flag, and
 * hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class TicketBinding
  extends CallaNixFreePassItemBinding
{
  /**
   * Maps fourteen view ids to slot indexes 1 to 14.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at 0, so nothing is pending until invalidateAll is called.
   */
  public long mDirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.begin_guideline, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.top_margin, 3);
    sViewsWithIds.put(R.id.end_guideline, 4);
    sViewsWithIds.put(R.id.name, 5);
    sViewsWithIds.put(R.id.validity_period, 6);
    sViewsWithIds.put(R.id.flag_adult, 7);
    sViewsWithIds.put(R.id.price, 8);
    sViewsWithIds.put(R.id.flag_child, 9);
    sViewsWithIds.put(R.id.price_child, 10);
    sViewsWithIds.put(R.id.flag_start_barrier, 11);
    sViewsWithIds.put(R.id.bottom_barrier, 12);
    sViewsWithIds.put(R.id.bottom_margin, 13);
    sViewsWithIds.put(R.id.bottom_divider, 14);
  }
  
  public TicketBinding(DataBindingComponent component, View view, View view1, Space space, View view2, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6)
  {
    // The two plain views and the space precede the six text views; this order must match the
    // superclass parameters.
    super(component, view, view1, space, view2, textView1, textView2, textView3, textView4, textView5, textView6);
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
    // Every variable id is reported as handled, and the value is dropped.
    return true;
  }
}
