package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of fragment_poi_end_beauty_style, the place screen's style tab: its filter row and its style grid. */
public class BeautyStyleTabBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView filterRecyclerView;

    @NonNull
    public final RecyclerView styleRecyclerView;

    protected BeautyStyleTabBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        filterRecyclerView = root.findViewById(R.id.filter_recycler_view);
        styleRecyclerView = root.findViewById(R.id.style_recycler_view);
    }
}
