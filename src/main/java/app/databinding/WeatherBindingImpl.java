/*
 * Wraps a weather forecast layout of a linear layout, two icons and two texts, passing them
 * through to WeatherForecastModuleBinding. The constructor calls invalidateAll, which sets bit 0x1
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and, with
 * the bit set, calls ViewBindings2.disableFallbackLineSpacing on both text views. No variable is
 * accepted, so later passes do work only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class WeatherBindingImpl extends WeatherForecastModuleBinding  {

    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    /**
     * Zero until the constructor's invalidateAll sets 0x1.
     */
    public long dirtyFlags;

    // View ids mapped to their binding indexes
    static {
        viewIndexes.put(R.id.weather_hour_icon, 3);
        viewIndexes.put(R.id.weather_day_icon, 4);
        viewIndexes.put(R.id.weather_amount, 5);
    }

    public WeatherBindingImpl(DataBindingComponent component, View rootView, LinearLayout linearLayout, ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText) {
        super(component, rootView, linearLayout, firstImage, secondImage, firstText, secondText);
        // Must follow super, since the text views it will act on are stored by the superclass
        // constructor.
        invalidateAll();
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
        // A local copy shadows the field so the work below uses a snapshot; an invalidateAll
        // during that work sets the field again and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
         
        // Runs only once invalidateAll sets bit 0x1. The constructor calls it, so the
        // spacing is applied on the first pass.
        if ((dirtyFlags & 0x1L) != 0) {
            
                jp.co.weltalin.android.apps.transit.util.ViewBindings2.disableFallbackLineSpacing(this.firstText);
                
                jp.co.weltalin.android.apps.transit.util.ViewBindings2.disableFallbackLineSpacing(this.secondText);
        }
    }
}
