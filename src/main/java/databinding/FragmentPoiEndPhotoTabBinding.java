package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of fragment_poi_end_photo_tab, the place screen's photo tab: its photo list and its thumbnail grid. */
public class FragmentPoiEndPhotoTabBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final RecyclerView thumbnailList;

    protected FragmentPoiEndPhotoTabBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        photoList = root.findViewById(R.id.photo_list);
        thumbnailList = root.findViewById(R.id.thumbnail_list);
        // The photo list is vertical (RecyclerView cannot read app:layoutManager here: its styleable is empty).
        photoList.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
