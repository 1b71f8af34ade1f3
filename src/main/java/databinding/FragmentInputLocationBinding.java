package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

/**
 * Binding of the current-location input page (fragment_input_location): the progress bar shown
 * while the location is fetched and the list of nearby places. It has no variables.
 */
public final class FragmentInputLocationBinding extends ViewDataBinding {
  @NonNull public final ProgressBar progressBar;
  @NonNull public final SectionListView sectionList;

  public FragmentInputLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    progressBar = root.findViewById(R.id.progress_bar);
    sectionList = root.findViewById(R.id.section_list);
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
