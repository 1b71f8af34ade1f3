/*
 * Binds a row made of a label and a divider, running one layout call on the label during the first
 * binding pass. The public constructor scans the view tree into a 3-slot array; the private one
 * passes slot 2 (divider) and slot 1 (label) to ViewTextBinding, clears layout tags and calls
 * invalidateAll. executeBindings then sees bit 0x1 and calls
 * DrawableSizeBindings.setDrawablesBounds on the label with a size read from a dimension resource;
 * with no variables, later passes do nothing unless invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class JreDividerBindingImpl extends ViewTextBinding  {

    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    public long dirtyFlags = -1L;

    // View ids mapped to their binding indexes
    static {
        // Only the divider is mapped by id; the label in slot 1 is found by mapBindings through
        // its layout tag, which is why its tag is cleared below.
        viewIndexes.put(R.id.jre_item_divider, 2);
    }

    public JreDividerBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent component) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 3, null, viewIndexes));
    }
    private JreDividerBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView, Object[] bindings) {
        super(component, rootView, (android.view.View) bindings[2], (android.widget.TextView) bindings[1]);
        
        
        // Both tags are cleared once mapBindings has used them, so the views carry no leftover
        // layout tags.
        this.label.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        
        setRootTag(rootView);
        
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
        // Flags are copied and cleared under the lock and then used outside it, so an
        // invalidateAll arriving during the work sets the field again and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
         
        if ((dirtyFlags & 0x1L) != 0) {
            
                // getDimension returns pixels as a float and the cast truncates, so 23.6 becomes
                // 23; the same value is passed for both size arguments.
                jp.co.weltalin.android.apps.transit.util.ViewBindings2.DrawableSizeBindings.setDrawablesBounds(this.label, ((int) (this.label.getResources().getDimension(jp.co.weltalin.android.apps.transit.R.dimen.melribex_jre_icon_size))), ((int) (this.label.getResources().getDimension(jp.co.weltalin.android.apps.transit.R.dimen.melribex_jre_icon_size))));
        }
    }
}
