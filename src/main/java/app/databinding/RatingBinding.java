/*
 * Abstract binding base for a rating layout holding fourteen views, with no variables. Among them
 * are a RatingBar, text labels, an icon, dividers, and frame and linear containers.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RatingBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FrameLayout frameOne;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final FrameLayout frameTwo;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final TextView countView;

    // default constructor
    public RatingBinding(DataBindingComponent bindingComponent, View root_, TextView v1, TextView v2, View v3, View v4, ImageView v5, FrameLayout v6, TextView v7, TextView v8, TextView v9, RatingBar v10, FrameLayout v11, LinearLayout v12, LinearLayout v13, TextView v14) {
        // Zero local fields, so no observable is watched through this base.
        super((Object) bindingComponent, root_ ,0);

        // v1 to v14 are stored in order. Several parameters share a type, such as the six
        // TextViews, so the compiler cannot catch a misordered call.
        this.titleView = v1;
        this.subtitleView = v2;
        this.topDivider = v3;
        this.bottomDivider = v4;
        this.iconView = v5;
        this.frameOne = v6;

        this.labelOne = v7;
        this.labelTwo = v8;
        this.labelThree = v9;
        this.ratingBar = v10;
        this.frameTwo = v11;
        this.layoutOne = v12;
        this.layoutTwo = v13;
        this.countView = v14;
    }
}
