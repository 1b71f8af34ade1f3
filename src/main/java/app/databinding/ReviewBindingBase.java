package app.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout ReviewBinding binds, in its constructor's order. It has no variables.
 */
public abstract class ReviewBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView reviewAuthor;
    @NonNull
    public final TextView reviewBody;
    @NonNull
    public final TextView reviewDate;
    @NonNull
    public final TextView reviewMethod;
    @NonNull
    public final TextView reviewRating;
    @NonNull
    public final RatingBar reviewRatingBar;
    @NonNull
    public final TextView reviewTitle;

    public ReviewBindingBase(DataBindingComponent bindingComponent, View root, TextView reviewAuthor, TextView reviewBody, TextView reviewDate, TextView reviewMethod, TextView reviewRating, RatingBar reviewRatingBar, TextView reviewTitle) {
        super((Object) bindingComponent, root, 0);
        this.reviewAuthor = reviewAuthor;
        this.reviewBody = reviewBody;
        this.reviewDate = reviewDate;
        this.reviewMethod = reviewMethod;
        this.reviewRating = reviewRating;
        this.reviewRatingBar = reviewRatingBar;
        this.reviewTitle = reviewTitle;
    }
}
