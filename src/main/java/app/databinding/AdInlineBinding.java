/*
 * Applies text sizing to an inline icon ad's title and description after each full invalidation,
 * on top of the view fields held by IconInlineAdBinding. invalidateAll sets the single dirty bit
 * and requests a rebind. executeBindings takes and clears that bit under the instance lock, then
 * adjusts both text views. hasPendingBindings reports whether the bit is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.ads.YJIIconInlineView;
import jp.co.weltalin.android.apps.transit.R;

public final class AdInlineBinding extends IconInlineAdBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps the layout ids of three views to slots 3 to 5 of the bindings array; no slot below 3 is
    // assigned here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ad_image, 3);
    sViewsWithIds.put(R.id.ad_effect_frame, 4);
    sViewsWithIds.put(R.id.ad_information, 5);
  }

  public long mDirtyFlags;

  public AdInlineBinding(DataBindingComponent component, View root, FrameLayout adEffectFrame,
      ImageView adImage, YJIIconInlineView adInformation, ConstraintLayout layout,
      TextView titleText, TextView descriptionText) {
    super(component, root, adEffectFrame, adImage, adInformation, layout, descriptionText, titleText);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then clearing under the lock means an invalidateAll that arrives after this
      // point leaves its bit set for the next pass, so it is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        if ((dirtyFlags & 0x1L) != 0) {
      jp.co.weltalin.android.apps.transit.util.ViewBindings2.setAdjustedTextSize(this.titleTextView, 1);
      jp.co.weltalin.android.apps.transit.util.ViewBindings2.disableFallbackLineSpacing(this.descriptionTextView);
      jp.co.weltalin.android.apps.transit.util.ViewBindings2.setAdjustedTextSize(this.descriptionTextView, 2);
    }
  }
}
