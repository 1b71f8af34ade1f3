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
 * Binding of the nearby-places input page (fragment_input_location): the list of the current
 * location, stations and bus stops, and the progress bar shown while the location is fetched.
 * It has no variables.
 */
public final class FragmentInputLocationBinding extends ViewDataBinding {
  @NonNull public final SectionListView sectionList;
  @NonNull public final ProgressBar progressBar;

  public FragmentInputLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    sectionList = root.findViewById(R.id.section_list);
    progressBar = root.findViewById(R.id.progress_bar);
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
