/*
 * Binding for a row of four level choices, each a radio button paired with a rectangle image,
 * whose views reach the constructor already resolved. Only variable id 3 is recognised, and even
 * its value is dropped, so binding work consists of clearing mDirtyFlags. invalidateAll marks the
 * binding dirty and requests a rebind, executeBindings resets the flags, and hasPendingBindings
 * reports any nonzero value, all under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class CongestionPostBtnBinding extends CongestionPostBtnBindingBase {
    /**
     * Puts each level's rectangle id and radio button id on consecutive slots: rectangle_lv1 at 1
     * and radio_button_lv1 at 2, up to radio_button_lv4 at 8.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object variable) {
        // Any other id returns false so the caller learns this binding has no such variable; id 3
        // returns true without storing the value.
        if (3 != i) {
            return false;
        }
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.rectangle_lv1, 1);
        sViewsWithIds.put(R.id.radio_button_lv1, 2);
        sViewsWithIds.put(R.id.rectangle_lv2, 3);
        sViewsWithIds.put(R.id.radio_button_lv2, 4);
        sViewsWithIds.put(R.id.rectangle_lv3, 5);
        sViewsWithIds.put(R.id.radio_button_lv3, 6);
        sViewsWithIds.put(R.id.rectangle_lv4, 7);
        sViewsWithIds.put(R.id.radio_button_lv4, 8);
    }

    public CongestionPostBtnBinding(DataBindingComponent dataBindingComponent, View view, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        super(dataBindingComponent, view, radioButton, radioButton2, radioButton3, radioButton4, imageView, imageView2, imageView3, imageView4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is set here; hasPendingBindings only tests for nonzero, so any set bit makes
            // it return true.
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
        synchronized (this) {
            // Clearing the flags to 0 is the whole rebind; no view is written.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object object, int fieldId) {
        // Always false, since no field changes are observed.
        return false;
    }
}
