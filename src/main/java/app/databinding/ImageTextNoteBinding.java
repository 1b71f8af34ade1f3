/*
 * Binding for a layout with an image and two text views that carries no variables and no
 * observable fields, so its only state is the dirty flag. invalidateAll marks it dirty and asks
 * for a rebind, hasPendingBindings reports that flag, and executeBindings only clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class ImageTextNoteBinding extends IconTitleSubtitleBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // View ids mapped to their index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mapbox.maps.R.id.image, 1);
        sViewsWithIds.put(androidx.media.R.id.text, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.note, 3);
    }

    // Non-zero while a rebind is pending.
    public long mDirtyFlags;
    /**
     * Views arrive already resolved and go straight to the base class; unlike the classes that
     * call mapBindings, this constructor neither clears tags nor calls invalidateAll, so
     * mDirtyFlags starts at 0.
     */
    public ImageTextNoteBinding(DataBindingComponent bindingComponent, View root, ImageView imageView,
            TextView textView1, TextView textView2) {
        super(bindingComponent, root, imageView, textView1, textView2);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
