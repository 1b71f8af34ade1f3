/*
 * Switches which views are visible according to the ViewState subtype of the item. A progress bar
 * shows while loading; the icon, title and included input row show for a web-link state; the list
 * shows for results. setItem or invalidateAll set dirty bits and request a rebind, and
 * executeBindings then takes a snapshot of those bits, clears them under the lock and applies the
 * visibilities. The included inputLip binding is invalidated, checked for pending work, rebound
 * and given the lifecycle owner together with this one, so the two stay in step.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordActivity;

public final class FreeWordBindingImpl extends FreeWordBinding {
    /**
     * Declares one included layout under root slot 0, whose binding lands in slot 5 of the
     * six-slot array that mapBindings fills.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_input_lip"},
            new int[] {5},
            new int[] {R.layout.list_item_input_lip});
    }
    /**
     * Progress bar from slot 1; FreeWordBinding has no public field for it, so this class keeps
     * its own reference.
     */
    @NonNull
    public final ProgressBar mboundView1;

    public FreeWordBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    // Receives the views found once by mapBindings
    private FreeWordBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2]
            , (TextView) bindings[3], (TextPairBinding) bindings[5], (RecyclerView) bindings[4]
            );
        this.icon.setTag(null);
        this.title.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.inputLip);
        this.list.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits: 0x1 means inputLip changed, 0x2 means the item was set and 0x4 means a full
     * invalidation. The initializer's -1 is replaced by 4 in the constructor.
     */
    public long mDirtyFlags = -1L;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4l;
        }
        // Cascades the invalidation so the included row also rebinds fully on the next pass.
        inputLip.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (inputLip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 is the only variable this layout accepts; any other id returns false, so the
        // caller can tell the value was not applied.
        if (20 == variableId) {
            setItem((FreeWordActivity.FreeWordViewModel.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable FreeWordActivity.FreeWordViewModel.ViewState Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 marks the item dirty, and notifyPropertyChanged(20) then reports the change
            // under the same id that setVariable routes here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included inputLip; changes reported for any other field are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeInputLip((TextPairBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInputLip(TextPairBinding InputLip, int fieldId) {
        // 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and clearing the flags inside the lock means a setItem that arrives during this
        // pass marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FreeWordActivity.FreeWordViewModel.ViewState item = mItem;
        boolean itemIsResults = false;
        boolean itemIsLoading = false;
        boolean itemIsWebLink = false;
        int loadingVisibility = 0;
        int webLinkVisibility = 0;
        int resultsVisibility = 0;

        // 0x6 covers both a new item (0x2) and a full invalidation (0x4); a change in inputLip
        // alone (0x1) leaves the visibilities untouched. A null item fails every instanceof check,
        // so all three groups get 8, which is View.GONE.
        if ((dirtyFlags & 0x6L) != 0) {
                    // read item is LoadingState
                    itemIsLoading = item instanceof FreeWordActivity.FreeWordViewModel.LoadingState;
                    // read item is WebLinkState
                    itemIsWebLink = item instanceof FreeWordActivity.FreeWordViewModel.WebLinkState;
                    // read item is ResultsState
                    itemIsResults = item instanceof FreeWordActivity.FreeWordViewModel.ResultsState;
                if((dirtyFlags & 0x6L) != 0) {
                    if(itemIsLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(itemIsWebLink) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(itemIsResults) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // is item is LoadingState ? 0:8
            loadingVisibility = ((itemIsLoading) ? (0) : (8));
            // is item is WebLinkState ? 0:8
            webLinkVisibility = ((itemIsWebLink) ? (0) : (8));
            // is item is ResultsState ? 0:8
            resultsVisibility = ((itemIsResults) ? (0) : (8));
        }
        // Example: a ResultsState item gives resultsVisibility 0 (View.VISIBLE) and 8 for the
        // other two, so only the list shows while the icon, title, input row and progress bar are
        // gone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.icon.setVisibility(webLinkVisibility);
            this.title.setVisibility(webLinkVisibility);
            this.inputLip.getRoot().setVisibility(webLinkVisibility);
            this.list.setVisibility(resultsVisibility);
            this.mboundView1.setVisibility(loadingVisibility);
        }
        // Runs the included binding after this one's own changes, whichever bits were set.
        executeBindingsOn(inputLip);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included binding observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inputLip.setLifecycleOwner(lifecycleOwner);
    }
}
