/*
 * Concrete binding for a row with an app item, a left text, a call button and a campaign area. Its
 * only binding work is sizing leftText's drawable to 27 by 27 through ViewBindings2 when the
 * single dirty bit is set. invalidateAll sets that bit and requests a rebind. executeBindings
 * copies and clears the flags under the lock, then applies the sizing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class TaxiBinding extends ButtonBarBinding2  {

    /**
     * Maps each view id to its slot number, starting at slot 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.taxi_app_item, 2);
        sViewsWithIds.put(R.id.taxi_call, 3);
        sViewsWithIds.put(R.id.taxi_campaign, 4);
        sViewsWithIds.put(R.id.taxi_campaign_text, 5);
    }

    /**
     * This constructor does not call invalidateAll, so mDirtyFlags starts at 0. The drawable
     * sizing waits until invalidateAll is called.
     */
    public TaxiBinding(DataBindingComponent bindingComponent, View root, LinearLayout appItemLayout, TextView leftText,
            Button callButton, LinearLayout campaignLayout, TextView campaignText) {
        super(bindingComponent, root, appItemLayout, leftText, callButton, campaignLayout, campaignText);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset share a lock with invalidateAll, so a bit set in between is not
        // dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is only set by invalidateAll. The 27 by 27 drawable size is therefore reapplied
        // on each full invalidation and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {

            ViewBindings2.DrawableSizeBindings.setDrawableSize(this.leftText, 27, 27);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    public  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
