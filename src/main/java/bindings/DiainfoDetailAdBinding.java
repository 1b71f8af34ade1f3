package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.YdnAdAutoSizeView;

/**
 * Binding of the operation-info detail's bottom ad (view_melribex_detail_ad): the banner frame, the
 * loading circle and the native ad (its layout, the container sized for its image, the ad view). It
 * has no variables.
 */
public final class DiainfoDetailAdBinding extends ViewDataBinding {
  @NonNull public final RelativeLayout adViewBannerLayout;
  @NonNull public final ProgressBar loadingView;
  @NonNull public final FrameLayout ydnAdLayout;
  @NonNull public final FrameLayout container;
  @NonNull public final YdnAdAutoSizeView ydnAd;

  public DiainfoDetailAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    adViewBannerLayout = root.findViewById(R.id.ad_view_banner_layout);
    loadingView = root.findViewById(R.id.loading_view);
    ydnAdLayout = root.findViewById(R.id.ydn_ad_layout);
    container = root.findViewById(R.id.container);
    ydnAd = root.findViewById(R.id.ydn_ad);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }
}
