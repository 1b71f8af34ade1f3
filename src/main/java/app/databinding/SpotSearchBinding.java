/*
 * Binds a spot search screen and wires its back button to an action handler. The public
 * constructor maps eleven slots, and the private one passes the views to the base class and then
 * calls invalidateAll. setSpot stores the handler and sets bit 1 of mDirtyFlags, invalidateAll
 * sets bit 2, and executeBindings copies and clears the flags under the lock before acting on them
 * outside it. When either bit is set it reuses or creates one SpotItemClickListener aimed at the
 * current handler and installs it on the back button, or installs null when no handler is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.mapbox.maps.R;

import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotTopFragment;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomViewPager;

public final class SpotSearchBinding extends SpotTabBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created on first need and reused across rebinds; only its item changes.
     */
    public SpotItemClickListener mClickListener;
    /**
     * Bit 1 means the handler was changed by setSpot; bit 2 means a full invalidation.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.search_bar, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.input_area, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.current_location_area, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.current_location_text, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.tab_layout, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.view_pager, 7);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.spot_gps_getting, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.spot_gps_image, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.location_setting_btn, 10);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object variable) {
        // Id 3 is the handler variable, the same id setSpot passes to notifyPropertyChanged.
        if (3 != i) {
            return false;
        }
        setSpot((SpotTopFragment.ActionHandler) variable);
        return true;
    }

    public SpotSearchBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Eleven slots: the root at 0, the back button at 1 and the mapped ids at 2 to 10.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped from the layout once by the public constructor.
    private SpotSearchBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (Button) bindings[1], (TextView) bindings[5], (EditText) bindings[3], (Button) bindings[10], (ProgressBar) bindings[8], (ImageView) bindings[9], (TabLayout) bindings[6], (CustomViewPager) bindings[7]);
        // Replaced by invalidateAll below, which sets bit 2.
        this.mDirtyFlags = -1;
        // Clears the back button's and the root's tags before setRootTag stores this binding on
        // the root.
        this.backButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        SpotItemClickListener spotItemClickListener = null;
        synchronized (this) {
            // Flags are read and reset in one locked step, so a setSpot arriving during the rest
            // of this method stays dirty for the next rebind.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SpotTopFragment.ActionHandler actionHandler = this.mSpot;
        // Mask 3 covers both bits; for example j is 2 after invalidateAll and 1 after setSpot, and
        // either gives j2 != 0.
        long j2 = 3 & j;
        // With no handler the listener stays null, so the back button's click listener is removed
        // rather than left pointing at an old handler.
        if (j2 != 0 && actionHandler != null) {
            SpotItemClickListener spotItemClickListener2 = this.mClickListener;
            if (spotItemClickListener2 == null) {
                spotItemClickListener2 = new SpotItemClickListener();
                this.mClickListener = spotItemClickListener2;
            }
            // Points the shared listener at the current handler instead of allocating a new one on
            // every rebind.
            spotItemClickListener2.item = actionHandler;
            spotItemClickListener = spotItemClickListener2;
        }
        // The button is only updated when a relevant bit was dirty; otherwise it keeps its current
        // listener.
        if (j2 != 0) {
            this.backButton.setOnClickListener(spotItemClickListener);
        }
    }

    @Override // app.databinding.SpotTabBinding
    public void setSpot(@Nullable SpotTopFragment.ActionHandler actionHandler) {
        // The field is written before the flag is set, so the rebind requested below reads the new
        // handler.
        this.mSpot = actionHandler;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of property 3 are notified before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    public static final class SpotItemClickListener implements View.OnClickListener {
        /**
         * executeBindings attaches this listener only after setting item to a non-null handler.
         */
        public SpotTopFragment.ActionHandler item;

        @Override
        public void onClick(View view) {
            // A click forwards to the handler's transitionGnaviSearchPage and ignores the clicked
            // view.
            this.item.transitionGnaviSearchPage();
        }
    }
}
