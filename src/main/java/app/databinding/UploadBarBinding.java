/*
 * Binds a status bar layout to a SearchStatusViewModel. The view model exposes seven StateFlows
 * that drive two texts, four visibilities and an icon resource. setViewModel, flow changes
 * reported through onFieldChange, and invalidateAll each set bits in mDirtyFlags and request a
 * rebind. executeBindings then copies and clears those bits under the lock. It re-reads and
 * re-registers only the flows whose own bit, the view-model bit 0x80 or the full-invalidation bit
 * 0x100 is set, and writes the matching views. Each flow's local field id, its dirty bit and its
 * case in onFieldChange must stay aligned.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchStatusViewModel;

import kotlinx.coroutines.flow.StateFlow;

public final class UploadBarBinding extends MelribexStatusBinding  {
    /**
     * Read once at the start of each executeBindings pass. When it is null, every flow stays null:
     * both texts are set to null, and the visibilities and icon resource unbox to 0.
     */
    @Nullable
    private SearchStatusViewModel viewModel;

    /**
     * Id-only views take slots 7 to 10 of the 11-slot bindings array. Slots 0 to 6 hold the root
     * and the views used in binding expressions.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_background, 7);
        sViewsWithIds.put(R.id.upload_button, 8);
        sViewsWithIds.put(R.id.upload_button_text, 9);
        sViewsWithIds.put(R.id.bar_barrier, 10);
    }
    /**
     * Comes from slot 0, the root. Its visibility follows primaryVisibilityFlow.
     */
    @NonNull
    public final ConstraintLayout barLayout;

    public UploadBarBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Eleven slots cover the root, six expression views and the four ids in sViewsWithIds. The
        // null argument means no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    // Passes the views found by mapBindings on to the superclass constructor.
    private UploadBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, or construction throws
        // ClassCastException. Slots 9 and 10 are located by mapBindings but are not passed on.
        super(bindingComponent, root, (View) bindings[7], (ImageView) bindings[3], (TextView) bindings[5],
                (Group) bindings[1], (TextView) bindings[6], (TextView) bindings[4], (View) bindings[8],
                (Group) bindings[2]);
        // Clears the tags mapBindings used to find the expression views and the root. setRootTag
        // then stores this binding on the root.
        this.statusIcon.setTag(null);
        this.barLayout = (ConstraintLayout) bindings[0];
        this.barLayout.setTag(null);
        this.statusTitle.setTag(null);
        this.delayGroup.setTag(null);
        this.delayText.setTag(null);
        this.detailText.setTag(null);
        this.normalGroup.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value becomes 0x100. The first
        // executeBindings pass then reads every flow, because 0x100 is in every block mask.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id 24 is the same one setViewModel passes to notifyPropertyChanged. Any other id
        // returns false so the caller knows it was not handled, and the current view model is left
        // unchanged.
        if (24 == variableId) {
            setViewModel((SearchStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable SearchStatusViewModel ViewModel) {
        // The reference is swapped before the dirty bit is set. The next executeBindings pass
        // therefore sees the new model, and it re-registers observers on the new model's flows.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of every block mask in executeBindings, so a new view model makes
            // all seven flows be fetched again. For example, 0x80 & 0x181 is 0x80, which is
            // nonzero, so primaryTextFlow is re-read and registration slot 0 moves to the new
            // flow.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot under which executeBindings registered each flow, from 0 for
        // primary text to 6 for the icon resource. The cases must match those registration
        // numbers. A true result makes the data binding framework schedule a rebind; an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrimaryTextFlow((StateFlow<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondaryVisibilityFlow((StateFlow<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondaryTextFlow((StateFlow<String>) object, fieldId);
            case 3 :
                return onChangeViewModelQuaternaryVisibilityFlow((StateFlow<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTertiaryVisibilityFlow((StateFlow<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPrimaryVisibilityFlow((StateFlow<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelIconResourceFlow((StateFlow<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty; any other id returns false and schedules nothing.
     * Each handler's bit is 1 shifted left by its local field id. For example, secondaryTextFlow
     * at slot 2 sets 0x4.
     */
    private boolean onChangeViewModelPrimaryTextFlow(StateFlow<String> ViewModelPrimaryTextFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryVisibilityFlow(StateFlow<Integer> ViewModelSecondaryVisibilityFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryTextFlow(StateFlow<String> ViewModelSecondaryTextFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuaternaryVisibilityFlow(StateFlow<Integer> ViewModelQuaternaryVisibilityFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTertiaryVisibilityFlow(StateFlow<Integer> ViewModelTertiaryVisibilityFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryVisibilityFlow(StateFlow<Integer> ViewModelPrimaryVisibilityFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconResourceFlow(StateFlow<Integer> ViewModelIconResourceFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults of null and 0 stay in place for flows whose block is skipped. This is
        // harmless, because each view write below uses the same mask as the block that computes
        // its value.
        int viewModelSecondaryVisibilityFlowGetValue = 0;
        StateFlow<String> viewModelPrimaryTextFlow = null;
        int viewModelTertiaryVisibilityFlowGetValue1 = 0;
        int viewModelQuaternaryVisibilityFlowGetValue1 = 0;
        int viewModelIconResourceFlowGetValue = 0;
        String ViewModelPrimaryTextFlowGetValue = null;
        Integer viewModelIconResourceFlowJavaLangObjectNull1 = null;
        StateFlow<String> viewModelSecondaryTextFlow = null;
        int viewModelPrimaryVisibilityFlowGetValue1 = 0;
        StateFlow<Integer> viewModelSecondaryVisibilityFlow = null;
        StateFlow<Integer> viewModelPrimaryVisibilityFlow = null;
        StateFlow<Integer> viewModelTertiaryVisibilityFlow = null;
        Integer viewModelSecondaryVisibilityFlowGetValueJavaLangObjectNull = null;
        String ViewModelSecondaryTextFlowGetValue = null;
        StateFlow<Integer> viewModelQuaternaryVisibilityFlow = null;
        StateFlow<Integer> viewModelIconResourceFlow = null;
        Integer viewModelTertiaryVisibilityFlowGetValueJavaLangObjectNull = null;
        SearchStatusViewModel viewModel = this.viewModel;
        Integer viewModelPrimaryVisibilityFlowGetValueJavaLangObjectNull = null;
        Integer viewModelQuaternaryVisibilityFlowGetValueJavaLangObjectNull = null;

        // 0x1ff is the union of all nine flag bits, so this pass does no reads when nothing is
        // dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each block mask is 0x180 plus the flow's own bit. A flow is re-read when it changed,
            // when the view model was replaced or on full invalidation. For example, a change that
            // sets only 0x4 runs just the secondary-text block.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.primaryTextFlow
                        viewModelPrimaryTextFlow = viewModel.getPrimaryTextFlow();
                    }
                    // Called even when the flow is null. This drops any observer left in slot 0
                    // from a previous view model, so a replaced model's flow no longer triggers
                    // rebinds.
                    ViewDataBindingKtx.updateStateFlowRegistration(UploadBarBinding.this, 0, viewModelPrimaryTextFlow);


                    if (viewModelPrimaryTextFlow != null) {
                        // read viewModel.primaryTextFlow.getValue()
                        ViewModelPrimaryTextFlowGetValue = viewModelPrimaryTextFlow.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondaryVisibilityFlow
                        viewModelSecondaryVisibilityFlow = viewModel.getSecondaryVisibilityFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(UploadBarBinding.this, 1, viewModelSecondaryVisibilityFlow);


                    if (viewModelSecondaryVisibilityFlow != null) {
                        // read viewModel.secondaryVisibilityFlow.getValue()
                        viewModelSecondaryVisibilityFlowGetValueJavaLangObjectNull = viewModelSecondaryVisibilityFlow.getValue();
                    }


                    // safeUnbox turns a null Integer into 0. A missing view model or flow value
                    // therefore becomes visibility 0, which is View.VISIBLE.
                    viewModelSecondaryVisibilityFlowGetValue = ViewDataBinding.safeUnbox(viewModelSecondaryVisibilityFlowGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondaryTextFlow
                        viewModelSecondaryTextFlow = viewModel.getSecondaryTextFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(UploadBarBinding.this, 2, viewModelSecondaryTextFlow);


                    if (viewModelSecondaryTextFlow != null) {
                        // read viewModel.secondaryTextFlow.getValue()
                        ViewModelSecondaryTextFlowGetValue = viewModelSecondaryTextFlow.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.quaternaryVisibilityFlow
                        viewModelQuaternaryVisibilityFlow = viewModel.getQuaternaryVisibilityFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(UploadBarBinding.this, 3, viewModelQuaternaryVisibilityFlow);


                    if (viewModelQuaternaryVisibilityFlow != null) {
                        // read viewModel.quaternaryVisibilityFlow.getValue()
                        viewModelQuaternaryVisibilityFlowGetValueJavaLangObjectNull = viewModelQuaternaryVisibilityFlow.getValue();
                    }


                    viewModelQuaternaryVisibilityFlowGetValue1 = ViewDataBinding.safeUnbox(viewModelQuaternaryVisibilityFlowGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tertiaryVisibilityFlow
                        viewModelTertiaryVisibilityFlow = viewModel.getTertiaryVisibilityFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(UploadBarBinding.this, 4, viewModelTertiaryVisibilityFlow);


                    if (viewModelTertiaryVisibilityFlow != null) {
                        // read viewModel.tertiaryVisibilityFlow.getValue()
                        viewModelTertiaryVisibilityFlowGetValueJavaLangObjectNull = viewModelTertiaryVisibilityFlow.getValue();
                    }


                    viewModelTertiaryVisibilityFlowGetValue1 = ViewDataBinding.safeUnbox(viewModelTertiaryVisibilityFlowGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.primaryVisibilityFlow
                        viewModelPrimaryVisibilityFlow = viewModel.getPrimaryVisibilityFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(UploadBarBinding.this, 5, viewModelPrimaryVisibilityFlow);


                    if (viewModelPrimaryVisibilityFlow != null) {
                        // read viewModel.primaryVisibilityFlow.getValue()
                        viewModelPrimaryVisibilityFlowGetValueJavaLangObjectNull = viewModelPrimaryVisibilityFlow.getValue();
                    }


                    viewModelPrimaryVisibilityFlowGetValue1 = ViewDataBinding.safeUnbox(viewModelPrimaryVisibilityFlowGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iconResourceFlow
                        viewModelIconResourceFlow = viewModel.getIconResourceFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(UploadBarBinding.this, 6, viewModelIconResourceFlow);


                    if (viewModelIconResourceFlow != null) {
                        // read viewModel.iconResourceFlow.getValue()
                        viewModelIconResourceFlowJavaLangObjectNull1 = viewModelIconResourceFlow.getValue();
                    }


                    viewModelIconResourceFlowGetValue = ViewDataBinding.safeUnbox(viewModelIconResourceFlowJavaLangObjectNull1);
            }
        }
        // View writes use the same masks as the reads above. The pairing does not follow the
        // names: the secondary text goes to statusTitle, and the primary text goes to detailText.
        // The secondary visibility drives delayGroup, the quaternary drives delayText, the
        // tertiary drives normalGroup and the primary drives barLayout.
        if ((dirtyFlags & 0x1c0L) != 0) {

            // A missing icon flow value unboxes to 0 and is still passed to setImageResource.
            this.statusIcon.setImageResource(viewModelIconResourceFlowGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.barLayout.setVisibility(viewModelPrimaryVisibilityFlowGetValue1);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.statusTitle, ViewModelSecondaryTextFlowGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.delayGroup.setVisibility(viewModelSecondaryVisibilityFlowGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.delayText.setVisibility(viewModelQuaternaryVisibilityFlowGetValue1);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.detailText, ViewModelPrimaryTextFlowGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.normalGroup.setVisibility(viewModelTertiaryVisibilityFlowGetValue1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting 0x100 rather than OR-ing keeps nothing else needed. 0x100 is in every mask,
            // so the next pass re-reads and re-registers all seven flows anyway.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.primaryTextFlow
        flag 1 (0x2L): viewModel.secondaryVisibilityFlow
        flag 2 (0x4L): viewModel.secondaryTextFlow
        flag 3 (0x8L): viewModel.quaternaryVisibilityFlow
        flag 4 (0x10L): viewModel.tertiaryVisibilityFlow
        flag 5 (0x20L): viewModel.primaryVisibilityFlow
        flag 6 (0x40L): viewModel.iconResourceFlow
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
