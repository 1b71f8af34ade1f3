package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of fragment_poi_end_beauty_menu, the place screen's beauty-menu tab: its tag bar and its menu list. */
public class PoiEndBeautyMenuTabBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView tagRecyclerView;

    @NonNull
    public final RecyclerView menuRecyclerView;

    protected PoiEndBeautyMenuTabBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        tagRecyclerView = root.findViewById(R.id.tag_recycler_view);
        menuRecyclerView = root.findViewById(R.id.menu_recycler_view);
    }
}
