/*
 * Concrete binding that adds a text formatting pass on top of the views RouteInfoBinding holds.
 * invalidateAll sets the single dirty bit and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and, when that bit was set, hands three of the inherited text
 * views to the ViewBindings2 helpers. Two of those calls also pass a size argument, 3 for
 * thirdText and 5 for fourthText. No variables or observed fields exist here, so within this class
 * invalidateAll is the only code that sets the bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class ImageTitleAdBinding extends RouteInfoBinding {
    /**
     * Bit 0x1 means the formatting pass is due. The field is public, but every method here reads
     * or writes it only while holding this object's monitor.
     */
    public long dirtyFlags;
    
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.image_and_title_and_principal_layout, 4);
        viewIdMap.put(com.mapbox.maps.R.id.image, 5);
        viewIdMap.put(R.id.title_and_principal_layout, 6);
        viewIdMap.put(R.id.lp_button_text, 7);
        viewIdMap.put(R.id.ad_effect_frame, 8);
        viewIdMap.put(R.id.imark_layout, 9);
    }

    public ImageTitleAdBinding(DataBindingComponent bindingComponent, View root, FrameLayout adEffectArea, TextView adIdText, ImageView adImage, FrameLayout adLongTitleAndRaterButton, TextView adPrincipalText, TextView adTitleText, TextView adYdnText) {
        super(bindingComponent, root, adEffectArea, adIdText, adImage, adLongTitleAndRaterButton, adPrincipalText, adTitleText, adYdnText);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under one lock, so an invalidateAll that arrives in between is
        // not lost; the view work below then runs outside the lock.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            ViewBindings2.disableFallbackLineSpacing(this.firstText);
            ViewBindings2.disableFallbackLineSpacing(this.thirdText);
            ViewBindings2.setAdjustedTextSize(this.thirdText, 3);
            ViewBindings2.disableFallbackLineSpacing(this.fourthText);
            ViewBindings2.setAdjustedTextSize(this.fourthText, 5);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(int n, @Nullable Object o) {
        return true;
    }
}
