package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import ta.FragmentPoiEndCouponBinding;

/** The binding of fragment_poi_end_coupon that the place module's mapper makes; it has no variables. */
public class FragmentPoiEndCouponBinding2 extends FragmentPoiEndCouponBinding {

    public FragmentPoiEndCouponBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0, root.findViewById(R.id.recycler_view));
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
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
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
