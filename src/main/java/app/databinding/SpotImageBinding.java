package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class SpotImageBinding
  extends TextImageBinding
{
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout rootLayout;
  
  static
  {
    sViewsWithIds.put(R.id.spot_image, 1);
    sViewsWithIds.put(R.id.map_copyright_text, 2);
  }
  
  public SpotImageBinding(@NonNull View view, @Nullable DataBindingComponent component)
  {
    this(component, view, mapBindings(component, view, 3, null, sViewsWithIds));
  }
  
  // Receives the views mapped once by the public constructor.
  private SpotImageBinding(DataBindingComponent component, View view, Object[] bindings)
  {
    // This superclass takes the view first and the component last, with the image and the text in
    // between.
    super(view, (ImageView)bindings[1], (TextView)bindings[2], component);
    this.rootLayout = ((FrameLayout)bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(view);
    // Makes hasPendingBindings true until the first executeBindings, whatever the starting flags
    // were.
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
