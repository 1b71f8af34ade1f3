/*
 * Binding for a layout whose views include a direction view, a vote scale, five vote buttons with
 * animation views and counters, a time label, and error and loading views; it declares no
 * variables or observable fields. The id map gives each of 29 views an index from 1 to 29, while
 * the constructor takes the views themselves and hands them unchanged to LineCgmBindingBase. The
 * dirty flag is the only state: invalidateAll sets it and schedules a rebind, hasPendingBindings
 * reads it, and executeBindings clears it without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.ui.view.melribex.DirectionView;

public final class LineCgmBinding extends LineCgmBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // View ids mapped to their index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Indexes follow the order the ids are listed here, from 1 for the direction view to 29
        // for the loading view; each id appears once, so no index is shared.
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.rail_info_direction_view, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line_cgm_header, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line_cgm_title, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.help_button, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_vote_scale, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_vote_scale_left, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_vote_scale_text, 7);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_vote_scale_right, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_vote, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_1_anim_view, 10);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.btn_cgm_1, 11);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_2_anim_view, 12);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.btn_cgm_2, 13);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_3_anim_view, 14);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.btn_cgm_3, 15);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_4_anim_view, 16);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.btn_cgm_4, 17);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_5_anim_view, 18);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.btn_cgm_5, 19);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_numb_counter, 20);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_numb_1, 21);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_numb_2, 22);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_numb_3, 23);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_numb_4, 24);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_numb_5, 25);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_time, 26);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cancel_vote_button, 27);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_error, 28);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.cgm_loading, 29);
    }

    // Non-zero while a rebind is pending.
    public long mDirtyFlags;
    /**
     * Takes 25 views, fewer than the 29 indexes in the id map, and keeps none of them itself; they
     * are forwarded to LineCgmBindingBase in exactly this parameter order, so adding or moving a
     * parameter here must be matched in the super call. No invalidateAll call is made, so
     * mDirtyFlags starts at 0.
     */
    public LineCgmBinding(DataBindingComponent bindingComponent, View root, ImageView imageView1,
            ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, Button button,
            View view1, View view2, View view3, View view4, View view5, ImageView imageView6,
            RelativeLayout relativeLayout, TextView textView1, TextView textView2, TextView textView3,
            TextView textView4, TextView textView5, LinearLayout linearLayout1, TextView textView6,
            LinearLayout linearLayout2, LinearLayout linearLayout3, ImageView imageView7, TextView textView7,
            DirectionView directionView) {
        super(bindingComponent, root, imageView1, imageView2, imageView3, imageView4, imageView5, button, view1,
                view2, view3, view4, view5, imageView6, relativeLayout, textView1, textView2, textView3, textView4,
                textView5, linearLayout1, textView6, linearLayout2, linearLayout3, imageView7, textView7,
                directionView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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

    /**
     * Stores nothing for any id and still returns true, so callers get the same answer whatever
     * they pass.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        
        
        return variableSet;
    }

    /**
     * With no observable fields registered, a field change never marks the binding dirty, so the
     * return is always false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag under the lock is the whole rebind; hasPendingBindings returns false
     * afterwards until invalidateAll sets it again.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
