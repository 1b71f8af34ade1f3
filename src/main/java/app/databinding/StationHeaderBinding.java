/*
 * Concrete station header binding with no variables: invalidateAll raises its single dirty bit,
 * and executeBindings clears it and applies fixed text styling to thirdText and fourthText.
 * sViewsWithIds maps eleven layout ids to slots at class load. mDirtyFlags is read and written
 * only under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class StationHeaderBinding extends StationHeaderBindingBase {

    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Eleven layout ids map to slots 3 through 13, one per id, filled once at class load.
        sViewsWithIds.put(R.id.station_name_kana, 3);
        sViewsWithIds.put(R.id.station_name, 4);
        sViewsWithIds.put(R.id.genre, 5);
        sViewsWithIds.put(R.id.review_rating_bar, 6);
        sViewsWithIds.put(R.id.review_barrier, 7);
        sViewsWithIds.put(R.id.station_header_root_button, 8);
        sViewsWithIds.put(R.id.station_header_register_button, 9);
        sViewsWithIds.put(R.id.station_header_unregister_button, 10);
        sViewsWithIds.put(R.id.station_header_share_button, 11);
        sViewsWithIds.put(R.id.button_barrier, 12);
        sViewsWithIds.put(R.id.reserve_button, 13);
    }

    // variables
    public long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; without this call executeBindings never styles the text.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear in one locked step so an invalidation during binding is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {
            // view bindings
            ViewBindings2.disableFallbackLineSpacing(thirdText);
            // thirdText also gets a drawable size, with the two numbers passed unchanged;
            // fourthText only has fallback line spacing turned off.
            ViewBindings2.DrawableSizeBindings.setDrawableSize(thirdText, 11, 10);
            ViewBindings2.disableFallbackLineSpacing(fourthText);
        }
    }

    // default constructor
    public StationHeaderBinding(DataBindingComponent bindingComponent, View root_, TextView v1, TextView v2, TextView v3, TextView v4, RatingBar v5, AppCompatButton v6, AppCompatButton v7, AppCompatButton v8, AppCompatButton v9, TextView v10, TextView v11) {
        // The views are passed straight to the base, which provides the thirdText and fourthText
        // used above.
        super(bindingComponent, root_, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Every id is reported as set, though no variable exists to store it.
        return true;
    }
}
