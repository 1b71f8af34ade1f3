/*
 * Builds a binding by letting mapBindings locate seven slots under root and handing slots 1 to 6
 * to ItemDownloadBindingBase. The constructor clears the root layout's tag, attaches this binding
 * to root with setRootTag and calls invalidateAll, so a new instance starts with a rebind pending.
 * No variables are bound, so a rebind only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class ItemDownloadBinding extends ItemDownloadBindingBase {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.icon_thumb, 1);
        viewIds.put(R.id.download, 2);
        // This title id comes from the androidx.media R class rather than the app's own.
        viewIds.put(androidx.media.R.id.title, 3);
        viewIds.put(R.id.select, 4);
        viewIds.put(R.id.description_sub, 5);
        viewIds.put(R.id.description, 6);
    }

    public ItemDownloadBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Seven slots: slot 0 is the root LinearLayout and slots 1 to 6 follow viewIds; no
        // included layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    // Views are mapped once and handed to the base binding.
    private ItemDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not slot order, e.g. slot 6
        // (description) first and slot 3 (title) last.
        super(bindingComponent, root,
                (TextView) bindings[6],
                (TextView) bindings[5],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Field initializers have already run, so this replaces the initial -1 with 0x1 and
        // requests the first rebind.
        invalidateAll();
    }

    /**
     * Starts at -1, all bits set, so the binding reads as pending until invalidateAll or
     * executeBindings replaces it.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
