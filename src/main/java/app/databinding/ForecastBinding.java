/*
 * Binds a forecast row with no variables. The public constructor maps the root and three text
 * views into a four-slot array, and the private one passes the text views to the superclass and
 * clears the root tag before marking everything dirty. The only state is the dirty flag;
 * executeBindings just clears it, because nothing is bound to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.media.R;

public final class ForecastBinding
  extends TripleTextBinding
{
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1 sets every bit before the constructor runs; the constructor's invalidateAll then narrows it
   * to 1.
   */
  public long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.forecast, 2);
    sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.subtitle, 3);
  }
  
  public ForecastBinding(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // The mapping runs inside the this(...) argument because Java requires the superclass call
    // first, and the superclass needs the mapped views.
    this(component, view, mapBindings(component, view, 4, null, sViewsWithIds));
  }
  
  // Receives the views mapped once by the public constructor.
  private ForecastBinding(DataBindingComponent component, View view, Object[] bindings)
  {
    // The order is forecast (slot 2), subtitle (slot 3), then title (slot 1); it must follow the
    // superclass constructor's parameters, not the slot numbers.
    super(component, view, (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[1]);
    ((ConstraintLayout)bindings[0]).setTag(null);
    setRootTag(view);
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
