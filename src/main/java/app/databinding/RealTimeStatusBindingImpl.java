/*
 * Wraps a real-time status layout of an icon, a text area and status and delay texts inside a
 * flexbox, passing the given views through to FlexboxBinding. The static table assigns four view
 * ids to slots 1 to 4. The flag starts at 0, invalidateAll sets 0x1 and requests a rebind, and
 * executeBindings only clears it, since no variables or expressions feed the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;

import jp.co.weltalin.android.apps.transit.R;

public final class RealTimeStatusBindingImpl extends FlexboxBinding  {

    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    /**
     * Stays 0 until invalidateAll is called, because the constructor does not call it.
     */
    public long dirtyFlags;

    // View ids mapped to their binding indexes
    static {
        viewIndexes.put(R.id.realtime_status_icon, 1);
        viewIndexes.put(R.id.realtime_text_area, 2);
        viewIndexes.put(R.id.realtime_status_text, 3);
        viewIndexes.put(R.id.realtime_delay_text, 4);
    }

    public RealTimeStatusBindingImpl(DataBindingComponent component, View rootView, TextView firstText, LinearLayout linearLayout, ImageView imageView, TextView secondText, FlexboxLayout flexboxLayout) {
        super(component, rootView, firstText, linearLayout, imageView, secondText, flexboxLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing under the lock keeps hasPendingBindings on other threads from seeing a
        // half-finished update.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
