package ta;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of fragment_poi_end_notice, the place screen's notice tab: its list of notices. */
public class FragmentPoiEndNoticeBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentPoiEndNoticeBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The list is vertical; RecyclerView cannot read app:layoutManager here (empty RecyclerView styleable).
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
