package databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Binding of one spot review row (list_item_review): title, rating bar and value, body, date,
 * author and the credit link. It has no variables.
 */
public final class ListItemReviewBinding extends ViewDataBinding {
  @NonNull public final TextView titleView;
  @NonNull public final RatingBar ratingBar;
  @NonNull public final TextView ratingText;
  @NonNull public final TextView bodyView;
  @NonNull public final TextView dateView;
  @NonNull public final TextView authorView;
  @NonNull public final TextView copyrightView;

  public ListItemReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    titleView = root.findViewById(R.id.review_title);
    ratingBar = root.findViewById(R.id.review_rating_bar);
    ratingText = root.findViewById(R.id.review_rating_text);
    bodyView = root.findViewById(R.id.review_body);
    dateView = root.findViewById(R.id.review_date);
    authorView = root.findViewById(R.id.review_author);
    copyrightView = root.findViewById(R.id.review_copyright);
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
