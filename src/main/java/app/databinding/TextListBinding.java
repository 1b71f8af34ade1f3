/*
 * Binds a list of six text views. The constructor passes them to the superclass, and
 * executeBindings applies a 20 by 20 drawable size to each of them whenever dirty bit 0 is set.
 * invalidateAll sets that bit and requests a rebind; no variables or observed fields are involved.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class TextListBinding
  extends TextListBindingBase
{
  /**
   * Starts at 0 and the constructor does not invalidate, so the drawable sizes are applied only
   * after invalidateAll.
   */
  public long mDirtyFlags;
  
  public TextListBinding(DataBindingComponent component, View view, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6)
  {
    super(component, view, textView1, textView2, textView3, textView4, textView5, textView6);
  }
  
  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Reading and clearing under the lock means an invalidateAll that arrives while the sizes
      // are being set is picked up by the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Bit 0 is the only bit this class ever sets; with flags at 1, all six fields get the same 20
    // by 20 size.
    if ((dirtyFlags & 1L) != 0L)
    {
      ViewBindings2.DrawableSizeBindings.setDrawableSize(this.firstText, 20, 20);
      ViewBindings2.DrawableSizeBindings.setDrawableSize(this.secondText, 20, 20);
      ViewBindings2.DrawableSizeBindings.setDrawableSize(this.thirdText, 20, 20);
      ViewBindings2.DrawableSizeBindings.setDrawableSize(this.fourthText, 20, 20);
      ViewBindings2.DrawableSizeBindings.setDrawableSize(this.fifthText, 20, 20);
      ViewBindings2.DrawableSizeBindings.setDrawableSize(this.sixthText, 20, 20);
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
