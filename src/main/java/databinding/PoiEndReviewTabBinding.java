package databinding;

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

/** Views of fragment_poi_end_review_tab, the place screen's review tab: its list and its error page (a stub). */
public class PoiEndReviewTabBinding extends PlaceLayoutBinding {
    @NonNull
    public final RecyclerView rvReviewInfo;

    @NonNull
    public final ViewStubProxy vsError;

    protected PoiEndReviewTabBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        rvReviewInfo = root.findViewById(R.id.rv_review_info);
        // The list is vertical (RecyclerView cannot read app:layoutManager here: its styleable is empty).
        rvReviewInfo.setLayoutManager(new LinearLayoutManager(root.getContext()));
        vsError = new ViewStubProxy((ViewStub) root.findViewById(R.id.vs_error));
        vsError.setContainingBinding(this);
    }
}
