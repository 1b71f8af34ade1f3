/*
 * Concrete ReservationAdBinding that receives its FrameLayout and ReservationAdView from the
 * caller and binds no variables. Its id table assigns three view ids to slots 1 to 3, and
 * executeBindings does nothing but clear the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.ReservationAdView;

public final class ReservationAdBinding2 extends ReservationAdBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_image_frame, 1);
        sViewsWithIds.put(R.id.ad_image, 2);
        sViewsWithIds.put(R.id.reservation_ad, 3);
    }

    public ReservationAdBinding2(DataBindingComponent bindingComponent, View root_, FrameLayout button, ReservationAdView reservationAd) {
        super(bindingComponent, root_, button, reservationAd);
    }

    /**
     * Zero after construction, since the constructor does not call invalidateAll; any nonzero
     * value makes hasPendingBindings return true.
     */
    public long mDirtyFlags;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
