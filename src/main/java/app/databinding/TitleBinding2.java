/*
 * Binds a footer layout holding a single title. The caller supplies the linear layout, which goes
 * to the superclass, and the binding keeps only a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.media.R;

public final class TitleBinding2
  extends FooterLayoutBinding
{
  /**
   * Holds one entry, mapping the title id to slot 1.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * 0 at construction, so hasPendingBindings stays false until invalidateAll runs.
   */
  public long mDirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.title, 1);
  }
  
  public TitleBinding2(DataBindingComponent component, View view, LinearLayout layout)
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
    return true;
  }
}
