package ta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of view_place_ratingbar, the place rating bar: its five stars and the area that takes touches. */
public class ViewPlaceRatingbarBinding extends PlaceLayoutBinding {
    @NonNull public final ImageView star1;
    @NonNull public final ImageView star2;
    @NonNull public final ImageView star3;
    @NonNull public final ImageView star4;
    @NonNull public final ImageView star5;
    @NonNull public final View touchArea;

    protected ViewPlaceRatingbarBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        star4 = root.findViewById(R.id.star4);
        star5 = root.findViewById(R.id.star5);
        touchArea = root.findViewById(R.id.touch_area);
    }

    @NonNull
    public static ViewPlaceRatingbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_place_ratingbar, root, attachToRoot);
    }
}
