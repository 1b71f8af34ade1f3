package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Binding of the alarm confirmation screen (alarm_confirm): the message shown when there is no
 * alarm, the scrolling list content, the loading footer and the delete button. It has no
 * variables.
 */
public final class AlarmConfirmBinding extends ViewDataBinding {
  @NonNull public final TextView textView;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final FrameLayout footerLayout;
  @NonNull public final Button actionButton;

  public AlarmConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    textView = root.findViewById(R.id.text_view);
    scrollView = root.findViewById(R.id.scrollView);
    contentLayout = root.findViewById(R.id.content_layout);
    footerLayout = root.findViewById(R.id.footer_layout);
    actionButton = root.findViewById(R.id.action_button);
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
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }
}
