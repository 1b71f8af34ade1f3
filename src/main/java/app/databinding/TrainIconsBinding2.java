/*
 * Binds a single-train marker made of four image views, a linear layout and five train icon views,
 * all supplied by the caller and passed to the superclass. No data flows into the views.
 * invalidateAll sets dirty bit 0 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.SingleTrainIconView;

public final class TrainIconsBinding2
  extends SingleTrainBinding
{
  /**
   * Nine entries: the icon ids 4 down to 0 sit at slots 2 to 6, between the top arrow at slot 1
   * and the right arrow, bottom arrow and balloon point at slots 7 to 9.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * 0 at construction, so no rebind is pending before invalidateAll.
   */
  public long mDirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.arrow_top, 1);
    sViewsWithIds.put(R.id.icon4, 2);
    sViewsWithIds.put(R.id.icon3, 3);
    sViewsWithIds.put(R.id.icon2, 4);
    sViewsWithIds.put(R.id.icon1, 5);
    sViewsWithIds.put(R.id.icon0, 6);
    sViewsWithIds.put(R.id.arrow_right, 7);
    sViewsWithIds.put(R.id.arrow_bottom, 8);
    sViewsWithIds.put(R.id.balloon_point, 9);
  }
  
  public TrainIconsBinding2(DataBindingComponent component, View view, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, LinearLayout layout, SingleTrainIconView iconView1, SingleTrainIconView iconView2, SingleTrainIconView iconView3, SingleTrainIconView iconView4, SingleTrainIconView iconView5)
  {
    // Four image views, then the layout, then five icon views; this order must match the
    // superclass parameters.
    super(component, view, imageView1, imageView2, imageView3, imageView4, layout, iconView1, iconView2, iconView3, iconView4, iconView5);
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
