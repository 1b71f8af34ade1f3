package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/**
 * Views of view_rating_layout, the review summary: the star graph (a bar per star), the overall rating
 * with its count on the left (10 reviews or more) or the rating bar with its count on the right.
 */
public class RatingLayoutBinding extends PlaceLayoutBinding {
    @NonNull public final ProgressBar pbRating1;
    @NonNull public final ProgressBar pbRating2;
    @NonNull public final ProgressBar pbRating3;
    @NonNull public final ProgressBar pbRating4;
    @NonNull public final ProgressBar pbRating5;
    @NonNull public final View clRatingGraph;
    @NonNull public final TextView tvOverallRating;
    @NonNull public final RatingBar rbOverallRatingLeft;
    @NonNull public final TextView tvReviewCountLeft;
    @NonNull public final View llReviewRatingBar;
    @NonNull public final RatingBar rbReviewOverallRight;
    @NonNull public final TextView tvReviewCountRight;

    protected RatingLayoutBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        pbRating1 = root.findViewById(R.id.pbRating1);
        pbRating2 = root.findViewById(R.id.pbRating2);
        pbRating3 = root.findViewById(R.id.pbRating3);
        pbRating4 = root.findViewById(R.id.pbRating4);
        pbRating5 = root.findViewById(R.id.pbRating5);
        clRatingGraph = root.findViewById(R.id.clRatingGraph);
        tvOverallRating = root.findViewById(R.id.tvOverallRating);
        rbOverallRatingLeft = root.findViewById(R.id.rbOverallRatingLeft);
        tvReviewCountLeft = root.findViewById(R.id.tvReviewCountLeft);
        llReviewRatingBar = root.findViewById(R.id.llReviewRatingBar);
        rbReviewOverallRight = root.findViewById(R.id.rbReviewOverallRight);
        tvReviewCountRight = root.findViewById(R.id.tvReviewCountRight);
    }

    @NonNull
    public static RatingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_rating_layout, root, attachToRoot);
    }
}
