/*
 * Binding for an ad container holding frame layouts, a banner layout, a loading view and a custom
 * ad view, with no layout variables. Its only state is a dirty flag, which invalidateAll sets
 * before requesting a rebind, hasPendingBindings reads, and executeBindings clears without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public final class YdnAdBinding5 extends YdnAdBinding4 {

  /**
   * Six ids, assigned slots 1 to 6.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.ydn_ad_layout, 1);
    viewIdMap.put(R.id.ydn_ad, 2);
    viewIdMap.put(R.id.ad_layout_for_large, 3);
    viewIdMap.put(R.id.ad_video, 4);
    viewIdMap.put(R.id.gam_banner_layout, 5);
    viewIdMap.put(R.id.loading_view, 6);
  }

  /**
   * Zero when idle; this class changes it only inside synchronized blocks.
   */
  public long dirtyFlags;

  public YdnAdBinding5(DataBindingComponent bindingComponent, View root, FrameLayout adLayoutForLarge, FrameLayout adVideo, LinearLayout gamBannerLayout,
      FrameLayout ydnAd, ProgressBar loadingView, YdnAdView ydnAdLayout, FrameLayout ydnAdLayoutForLarge3SizeWatch2) {
    // Forwards every view unchanged, in the superclass's parameter order.
    super(bindingComponent, root, adLayoutForLarge, adVideo, gamBannerLayout, ydnAd, loadingView, ydnAdLayout, ydnAdLayoutForLarge3SizeWatch2);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // True for any id, with the value dropped.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Checked under the lock to see writes made by invalidateAll on other threads.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // False, so no observed field change asks for a rebind.
    return false;
  }
}
