package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase;

/** Binding of a media page's error view (error_media): its error case and retry button. */
public class ErrorMediaBinding extends ViewDataBinding {
  @NonNull public final View retryButton;

  @Nullable protected ErrorCase mErrorCase;

  public ErrorMediaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    retryButton = root.findViewById(R.id.retry_button);
  }

  public void setErrorCase(@Nullable ErrorCase errorCase) {
    mErrorCase = errorCase;
  }

  public void setOnRetryClick(@Nullable View.OnClickListener listener) {
    retryButton.setOnClickListener(listener);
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
