package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Views of general_poi_reservation_dialog_bottom_sheet, the place's reservation sheet: its list of
 * reservation rows and its button with the button's text. It binds no variables.
 */
public final class GeneralPoiReservationDialogBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View btnReserve;

    @NonNull
    public final TextView btnReserveText;

    public GeneralPoiReservationDialogBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        btnReserve = root.findViewById(R.id.btn_reserve);
        btnReserveText = root.findViewById(R.id.btn_reserve_text);
        // The lists' layout managers are set here: a layout's app:layoutManager left them without one in this build.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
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
