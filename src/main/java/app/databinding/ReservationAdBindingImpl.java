/*
 * Binds an ad slot layout with a loading view, an error view, a ReservationAdView and a YdnAdView,
 * all held by ReservationAdBaseBinding. No data reaches the views here: invalidateAll marks the
 * binding dirty with 0x1 and requests a rebind, hasPendingBindings reports the mark, and
 * executeBindings removes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.ReservationAdView;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public final class ReservationAdBindingImpl extends app.databinding.ReservationAdBaseBinding  {

    /**
     * Maps the loading, error, reservation ad and ydn_ad view ids to slots 1 to 4.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Written only as 0 or 0x1, always inside synchronized(this).
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.error_view, 2);
        sViewsWithIds.put(R.id.reservation_ad, 3);
        sViewsWithIds.put(R.id.ydn_ad, 4);
    }

    public ReservationAdBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout layout,
            TextView view1, ProgressBar bar, ReservationAdView view2, YdnAdView view3) {
        super(bindingComponent, root, layout, view1, bar, view2, view3);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Accepts every variable id without storing the value.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for all fields, so nothing observed here triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
