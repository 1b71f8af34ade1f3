/*
 * Binds a spot lookup screen: a root frame layout with a loading row, a progress circle, a
 * connection error text, a zero match image and a list. The constructor maps six slots, casts each
 * view to its expected type and keeps only the root, whose tag it clears before requesting a
 * rebind. With no variables, the dirty flag is the only state and executeBindings just resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public final class SpotGettingBinding2
  extends DataBindingBase
{
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout rootLayout;
  
  static
  {
    sViewsWithIds.put(R.id.spot_getting, 1);
    sViewsWithIds.put(R.id.spot_gps_getting_circle, 2);
    sViewsWithIds.put(R.id.text_connection_error, 3);
    sViewsWithIds.put(R.id.zero_match, 4);
    sViewsWithIds.put(R.id.list_clip, 5);
  }
  
  public SpotGettingBinding2(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // The superclass receives no child views here, so the mapping can run after this call.
    super(component, view, 0);
    // Six slots: the root at 0 and the five id entries at 1 to 5.
    Object[] bindings = mapBindings(component, view, 6, null, sViewsWithIds);
    // Each cast throws ClassCastException if the view at that slot has another type.
    DividerRecyclerView listClip = (DividerRecyclerView)bindings[5];
    LinearLayout spotGetting = (LinearLayout)bindings[1];
    ProgressBar gettingCircle = (ProgressBar)bindings[2];
    TextView connectionErrorText = (TextView)bindings[3];
    ImageView zeroMatch = (ImageView)bindings[4];
    this.rootLayout = ((FrameLayout)bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(view);
    // Replaces the initial -1 with 1 and requests a rebind.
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
