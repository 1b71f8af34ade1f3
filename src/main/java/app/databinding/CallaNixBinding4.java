/*
 * Binds the fare layout to the views passed in. These are an exp tab view, a normal fare view,
 * several RecyclerView lists, text titles, an image, a progress bar and a reload text, and they
 * are all passed on to the CallaNixBinding3 constructor. The layout has no variables and no
 * observed fields, so none of these views gets a value here. mDirtyFlags only tracks whether a
 * requested rebind has run yet: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTabView;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixNormalFareView;

public final class CallaNixBinding4 extends CallaNixBinding3 {
    /**
     * Holds twelve view ids, mapped to slots 1 to 12 in the array the view mapper fills for this
     * layout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero when no rebind is outstanding. It is read and written only while holding this binding's
     * monitor.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.exp_tab_view, 1);
        sparseIntArray.put(R.id.normal_fare_view, 2);
        sparseIntArray.put(R.id.fare_title, 3);
        sparseIntArray.put(R.id.fare_contents, 4);
        sparseIntArray.put(R.id.progress_bar, 5);
        sparseIntArray.put(R.id.exp_ticket_contents, 6);
        sparseIntArray.put(R.id.error_view, 7);
        sparseIntArray.put(R.id.reload_text, 8);
        sparseIntArray.put(R.id.free_pass_title, 9);
        sparseIntArray.put(R.id.free_pass_contents, 10);
        sparseIntArray.put(R.id.discounted_ticket_title, 11);
        sparseIntArray.put(R.id.discounted_ticket_contents, 12);
    }

    public CallaNixBinding4(DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView, TextView textView, ImageView imageView, CallaNixFareExpTabView callaNixFareExpTabView, RecyclerView recyclerView2, RecyclerView recyclerView3, TextView textView2, RecyclerView recyclerView4, TextView textView3, CallaNixNormalFareView callaNixNormalFareView, ProgressBar progressBar, TextView textView4) {
        super(dataBindingComponent, view, recyclerView, textView, imageView, callaNixFareExpTabView, recyclerView2, recyclerView3, textView2, recyclerView4, textView3, callaNixNormalFareView, progressBar, textView4);
    }

    /**
     * With nothing to evaluate, running the bindings amounts to clearing the pending flag.
     */
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public final void invalidateAll() {
        synchronized (this) {
            // Marking the binding dirty before requestRebind keeps hasPendingBindings true until
            // the next executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No field is observed, so this always returns false and never triggers a rebind.
     */
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id without keeping the value.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
