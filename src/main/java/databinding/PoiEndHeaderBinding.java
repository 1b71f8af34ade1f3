package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.maps.place.presentation.poiend.header.PoiEndHeaderViewModel;

/**
 * Views of fragment_poiend_header, the place page's header: its one photo or photo row, its action row
 * and its reservation link. Its variable is the header's view model; the views are set by the header
 * fragment.
 */
public final class PoiEndHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final RecyclerView recyclerHeaderPhoto;

    @NonNull
    public final RecyclerView actionRecycler;

    @NonNull
    public final View reservationLayout;

    @Nullable
    private PoiEndHeaderViewModel mViewModel;

    public PoiEndHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivPhoto = root.findViewById(R.id.iv_photo);
        recyclerHeaderPhoto = root.findViewById(R.id.recycler_header_photo);
        actionRecycler = root.findViewById(R.id.action_recycler);
        reservationLayout = root.findViewById(R.id.reservation_layout);
        // The lists' layout managers are set here: a layout's app:layoutManager left them without one in this build.
        recyclerHeaderPhoto.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        actionRecycler.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        setRootTag(root);
    }

    @Nullable
    public PoiEndHeaderViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PoiEndHeaderViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
