/*
 * Concrete RecyclerBinding with no variables and no view setup: invalidateAll raises one dirty bit
 * and executeBindings only clears it. As a result, hasPendingBindings turns true after
 * invalidation and false after the next pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBindingImpl extends RecyclerBinding {

    // variables
    public long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound; clearing under the lock is what makes hasPendingBindings report false
        // again.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    // default constructor
    public RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView v0) {
        super(bindingComponent, root, v0);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Returns true for any id though nothing is stored.
        return true;
    }
}
