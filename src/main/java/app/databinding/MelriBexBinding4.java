/*
 * Holds the ten views of a layout plus its root, all handed in by the constructor, and runs the
 * binding cycle over a single dirty flag with no variables. invalidateAll marks the flag and
 * schedules a rebind, hasPendingBindings reads it, and executeBindings resets it to zero without
 * writing to any view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class MelriBexBinding4 extends MelriBexBindingBase  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten view ids map to slots 1 to 10 of the bindings array; no id here is given slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.melribex_exist, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.melribex_icon, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.melribex_text, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.melribex_image, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.melribex_impact_range, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.status_change_icon, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.status_change_text, 7);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.eventinfo_exist, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.eventinfo_exist_icon, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.eventInfo_text, 10);
    }

    public long mDirtyFlags;

    public MelriBexBinding4(DataBindingComponent bindingComponent, View root, LinearLayout melribexExist,
            ImageView melribexIcon, ImageView melribexImage, TextView melribexImpactRange, TextView melribexText,
            TextView eventInfoText, LinearLayout eventinfoExist, ImageView eventinfoExistIcon,
            ImageView statusChangeIcon, TextView statusChangeText) {
        // Views are passed straight through in the order received; this class adds only the dirty
        // flag on top.
        super(bindingComponent, root, melribexExist, melribexIcon, melribexImage, melribexImpactRange, melribexText,
                eventInfoText, eventinfoExist, eventinfoExistIcon, statusChangeIcon, statusChangeText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: any earlier bits are dropped, leaving 0x1 as the only
                // pending mark.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
            // Every id is accepted and the value dropped, so callers always get true back.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting to zero is the whole pass, and it is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
