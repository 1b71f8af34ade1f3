package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of fragment_poi_end_overivew, the place screen's overview tab: its list. */
public class FragmentPoiEndOverivewBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentPoiEndOverivewBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
