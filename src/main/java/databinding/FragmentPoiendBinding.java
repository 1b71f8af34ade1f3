package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse;
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel;
import state.LoadState;

/**
 * Views of fragment_poiend, the place screen: its header (app bar, collapsing bar with the place's name,
 * photo area and back button), tab row and pages, footer buttons, debug panel, error page (a stub that
 * binds layout_error_case) and loading page. Its variable vm is the screen's view model: the name follows
 * vm's place data while the binding has a lifecycle owner.
 */
public final class FragmentPoiendBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout poiEndAppbar;

    @NonNull
    public final CollapsingToolbarLayout poiEndCollapsingToolbar;

    @NonNull
    public final View poiEndBtnPhotoLayout;

    @NonNull
    public final TextView poiEndName;

    @NonNull
    public final ImageButton poiEndBtnBack;

    @NonNull
    public final TabLayout poiEndTabs;

    @NonNull
    public final ViewPager2 poiEndPager;

    @NonNull
    public final RecyclerView poiEndFooterButtonList;

    @NonNull
    public final TextView debugInfo;

    @NonNull
    public final ViewStubProxy errorViewStub;

    @NonNull
    public final PoiEndLoadingBinding poiEndLoading;

    /** Whether a variable or the place data changed since the views were last set. */
    private boolean mDirty = true;

    @Nullable
    private PoiEndViewModel mVm;

    public FragmentPoiendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        poiEndAppbar = root.findViewById(R.id.poi_end_appbar);
        poiEndCollapsingToolbar = root.findViewById(R.id.poi_end_collapsing_toolbar);
        poiEndBtnPhotoLayout = root.findViewById(R.id.poi_end_btn_photo_layout);
        poiEndName = root.findViewById(R.id.poi_end_name);
        poiEndBtnBack = root.findViewById(R.id.poi_end_btn_back);
        poiEndTabs = root.findViewById(R.id.poi_end_tabs);
        poiEndPager = root.findViewById(R.id.poi_end_pager);
        poiEndFooterButtonList = root.findViewById(R.id.poi_end_footer_button_list);
        debugInfo = root.findViewById(R.id.debug_info);
        errorViewStub = new ViewStubProxy((ViewStub) root.findViewById(R.id.error_view_stub));
        errorViewStub.setContainingBinding(this);
        poiEndLoading = new PoiEndLoadingBinding(root.findViewById(R.id.poi_end_loading));
        // The lists' layout managers are set here: a layout's app:layoutManager left them without one in this build.
        poiEndFooterButtonList.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable PoiEndViewModel vm) {
        mVm = vm;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Nullable
    public PoiEndViewModel getVm() {
        return mVm;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        PoiEndViewModel vm = mVm;
        updateLiveDataRegistration(0, vm == null ? null : vm.getPlaceData());
        LoadState<PlaceResponse> state = vm == null ? null : vm.getPlaceData().getValue();
        String name = null;
        if (state instanceof LoadState.Success) {
            name = ((LoadState.Success<PlaceResponse>) state).getValue().getName();
        }
        poiEndName.setText(name);
        poiEndCollapsingToolbar.setTitle(name);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is vm's place data: any change rebinds the name.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }
}
