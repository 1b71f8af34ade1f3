package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Binding of the my-page ad frame (view_my_page_ad): the error image, the loading circle and the
 * native ad. It has no variables.
 */
public final class MyPageAdBinding extends ViewDataBinding {
  @NonNull public final ImageView errorView;
  @NonNull public final ProgressBar loadingView;
  @NonNull public final View ydnAd;

  public MyPageAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    errorView = root.findViewById(R.id.error_view);
    loadingView = root.findViewById(R.id.loading_view);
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
