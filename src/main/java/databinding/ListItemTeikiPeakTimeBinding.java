package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Binding of one off-peak commuter-pass row (list_item_syrorex_peak_time): a label and its value.
 * It has no variables.
 */
public final class ListItemTeikiPeakTimeBinding extends ViewDataBinding {
  @NonNull public final TextView labelText;
  @NonNull public final TextView valueText;

  public ListItemTeikiPeakTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    labelText = root.findViewById(R.id.label_text);
    valueText = root.findViewById(R.id.value_text);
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
