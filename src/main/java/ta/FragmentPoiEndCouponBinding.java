package ta;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of fragment_poi_end_coupon, the place screen's coupon tab: its list of coupons. */
public class FragmentPoiEndCouponBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentPoiEndCouponBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The list is vertical (the layout's app:layoutManager); RecyclerView cannot read that attribute here, as
        // the first commit's androidx.recyclerview.R has an empty RecyclerView styleable.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
