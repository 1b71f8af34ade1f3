/*
 * Wraps a layout of three texts, four images and a seek bar, handing each given view straight to
 * SeekBarBinding. The static table maps nine view ids to slots 1 to 9, but nothing in this class
 * reads it. All state is in dirtyFlags: invalidateAll sets 0x1 and requests a rebind,
 * hasPendingBindings reports any nonzero value, and executeBindings only clears it, since no
 * values are pushed to the views here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class BalloonBindingImpl extends SeekBarBinding  {

    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    /**
     * Starts at 0 because the constructor does not call invalidateAll, so hasPendingBindings is
     * false until something invalidates this binding.
     */
    public long dirtyFlags;

    // View ids mapped to their binding indexes
    static {
        viewIndexes.put(R.id.text1, 1);
        viewIndexes.put(androidx.media.R.id.text2, 2);
        viewIndexes.put(R.id.text3, 3);
        viewIndexes.put(R.id.seek_bar, 4);
        viewIndexes.put(R.id.balloon, 5);
        viewIndexes.put(R.id.balloon_points, 6);
        viewIndexes.put(R.id.balloon_point1, 7);
        viewIndexes.put(R.id.balloon_point2, 8);
        viewIndexes.put(R.id.balloon_point3, 9);
    }

    public BalloonBindingImpl(DataBindingComponent component, View rootView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, SeekBar seekBar, TextView firstText, TextView secondText, TextView thirdText) {
        super(component, rootView, firstImage, secondImage, thirdImage, fourthImage, seekBar, firstText, secondText, thirdText);
    }

    @Override
    public final void invalidateAll() {
        // The lock pairs with the ones in hasPendingBindings and executeBindings, so a write here
        // and a clear there never interleave across threads.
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
        // Only resets the flags; with no variables or expressions there is nothing to write to the
        // views.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
