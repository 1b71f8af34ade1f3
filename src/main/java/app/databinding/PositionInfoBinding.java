/*
 * Binds a position-information panel. The root, a position information view and an info box are
 * mapped into a three-slot array and handed to the superclass, then the root tag is cleared and a
 * rebind is requested. No variables are bound, so the dirty flag is the only state and
 * executeBindings simply resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.PositionInformationView;

public final class PositionInfoBinding
  extends PositionInformationBinding
{
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.position_info, 1);
    sViewsWithIds.put(R.id.info_box, 2);
  }
  
  public PositionInfoBinding(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // Three slots cover the root at 0 and the two id entries at 1 and 2.
    this(component, view, mapBindings(component, view, 3, null, sViewsWithIds));
  }
  
  // Receives the views mapped once by the public constructor.
  private PositionInfoBinding(DataBindingComponent component, View view, Object[] bindings)
  {
    // The info box (slot 2) goes before the position view (slot 1), following the superclass
    // parameter order.
    super(component, view, (LinearLayout)bindings[2], (PositionInformationView)bindings[1]);
    ((LinearLayout)bindings[0]).setTag(null);
    setRootTag(view);
    // Replaces the initial -1 with 1, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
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
    return true;
  }
}
