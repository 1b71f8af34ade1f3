package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of view_item_poi_end_overview_read_more, the overview tab's "see all" row: its text. */
public class ViewItemPoiEndOverviewReadMoreBinding extends PlaceLayoutBinding {
    @NonNull
    public final TextView textView;

    protected ViewItemPoiEndOverviewReadMoreBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        textView = root.findViewById(R.id.text_view);
    }
}
