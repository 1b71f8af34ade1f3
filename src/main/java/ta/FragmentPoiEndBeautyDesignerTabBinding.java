package ta;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of fragment_poi_end_beauty_designer_tab: the designer list, its loading view and its error page (a stub). */
public class FragmentPoiEndBeautyDesignerTabBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View loadingView;

    @NonNull
    public final ViewStubProxy errorStub;

    protected FragmentPoiEndBeautyDesignerTabBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The list is vertical (the layout's app:layoutManager); RecyclerView cannot read that attribute here, as
        // the first commit's androidx.recyclerview.R has an empty RecyclerView styleable.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        loadingView = root.findViewById(R.id.loading_view);
        errorStub = new ViewStubProxy((ViewStub) root.findViewById(R.id.error_stub));
        errorStub.setContainingBinding(this);
    }
}
