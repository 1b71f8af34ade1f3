/*
 * Keeps the daily push setting screen in sync with the view model's uiState StateFlow and sends
 * clicks back to the model. setViewModel stores the model, sets bit 2 and requests a rebind.
 * executeBindings then registers uiState as local field 0, so later emissions arrive through
 * onFieldChange and set bit 1. From the current state value it enables the OK button and the
 * switch, checks the switch, and shows or hides the time group. Listeners are built once in init
 * and attached only on a pass that carries bit 4.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.lifecycle.viewModelScope
import app.melreno.melribex.ClickCancelLambda
import app.melreno.melribex.ClickPushNoticeLambda
import app.melreno.melribex.ClickSaveLambda
import app.melreno.melribex.OthersMelreNoMelribexViewModel
import binding.ItemClickListener
import binding.ToggleCheckListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomIntervalTimePicker
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Binds the daily push setting layout to an OthersMelreNoMelribexViewModel. It routes the title,
 * cancel and OK clicks to the view model through ItemClickListener ids 2, 3 and 4.
 */
class PushMelriBexSettingBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>,
) : ActivityOthersMelreNoMelribexBinding(component, view, os[4] as Button, os[5] as Button, os[8] as View, os[2] as Group, os[3] as TextView, os[15] as View, os[11] as CustomIntervalTimePicker, os[1] as SwitchCompat), ItemClickListener.ItemCallback {
    /**
     * Bits: 1 means uiState emitted, 2 means the view model was replaced, and 4 means a full
     * invalidation.
     */
    var dirtyFlags: Long = -1L

    /**
     * Each ItemClickListener reports to onItemSelected with the fixed id it was built with, and
     * the switch listener is also given this binding.
     */
    val clickListener2: ItemClickListener?
    val clickListener3: ItemClickListener?
    val clickListener4: ItemClickListener?
    val pushDailyMelribexSetSwitchListener: ToggleCheckListener?

    init {
        cancelButton.tag = null
        okButton.tag = null
        groupTime.tag = null
        (os[0] as LinearLayout).tag = null
        titleText.tag = null
        switchCompat.tag = null
        setRootTag(view)
        // All four listeners must exist before bit 4 is processed, because that pass hands them to
        // the views.
        clickListener4 = ItemClickListener(this, 4)
        clickListener2 = ItemClickListener(this, 2)
        clickListener3 = ItemClickListener(this, 3)
        pushDailyMelribexSetSwitchListener = ToggleCheckListener(this)
        invalidateAll()
    }

    constructor(view: View, component: androidx.databinding.DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 16, null, sViewsWithIds))

    @Suppress("SimplifyBooleanWithConstants")
    override fun executeBindings() {
        var localDirtyFlags: Long
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0
        }
        var uiViewEnabledTrue = false
        var uiViewEnabledGone = false
        var uiViewEnabledFalse = 0
        var viewDataUiPushMelribexCheckedTrue = false
        var viewDataUiState: StateFlow<OthersMelreNoMelribexViewModel.UiState>? = null
        val viewModel = viewModel
        // Any of the three bits re-reads the state. With no view model or no value yet, the flags
        // stay false, so OK and the switch end up disabled, the switch unchecked and groupTime
        // gone.
        if (localDirtyFlags and 7L != 0L) {
            if (viewModel != null) {
                viewDataUiState = viewModel.uiState
            }
            // Registration is redone on each pass, so field 0 follows whichever flow the current
            // view model exposes.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewDataUiState)
            val viewDataUiStateValue: OthersMelreNoMelribexViewModel.UiState? = viewDataUiState?.value
            if (viewDataUiStateValue != null) {
                uiViewEnabledTrue = viewDataUiStateValue.isPushSetButtonEnabled
                uiViewEnabledGone = viewDataUiStateValue.isPushToggleEnabled
                viewDataUiPushMelribexCheckedTrue = viewDataUiStateValue.isPushToggleChecked
            }
            if (localDirtyFlags and 7L != 0L) {
                localDirtyFlags =
                    if (viewDataUiPushMelribexCheckedTrue) {
                        localDirtyFlags or 16L
                    } else {
                        localDirtyFlags or 8L
                    }
            }
            // A checked state gives View.VISIBLE and an unchecked state gives View.GONE, so
            // groupTime is shown only while the switch state is checked.
            uiViewEnabledFalse = if (viewDataUiPushMelribexCheckedTrue) View.VISIBLE else View.GONE
        }
        // Only invalidateAll sets bit 4, so listeners are attached on the first pass and after a
        // full invalidation, not on every state emission.
        if (localDirtyFlags and 4L != 0L) {
            cancelButton.setOnClickListener(clickListener3)
            okButton.setOnClickListener(clickListener4)
            titleText.setOnClickListener(clickListener2)
            CompoundButtonBindingAdapter.setListeners(switchCompat, pushDailyMelribexSetSwitchListener, null)
        }
        if (localDirtyFlags and 7L != 0L) {
            okButton.isEnabled = uiViewEnabledTrue
            groupTime.visibility = uiViewEnabledFalse
            // The binding adapter changes the switch only when its checked state differs, so a
            // state that already matches the user's tap causes no extra toggle.
            CompoundButtonBindingAdapter.setChecked(switchCompat, viewDataUiPushMelribexCheckedTrue)
            switchCompat.isEnabled = uiViewEnabledGone
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with 4. Because mask 7 includes 4, this pass also
            // refreshes the state-driven views.
            dirtyFlags = 4
        }
        requestRebind()
    }

    override fun setVariable(
        variableId: Int,
        variable: Any?,
    ): Boolean {
        // Only variable id 24 is accepted, the same id passed to notifyPropertyChanged in
        // setViewModel.
        if (24 == variableId) {
            setViewModel(variable as OthersMelreNoMelribexViewModel?)
        } else {
            return false
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFieldChange(
        field: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        when (field) {
            // Field 0 is the uiState registration made in executeBindings, and no other field is
            // registered.
            0 -> return onChangeViewModelUiState(`object` as StateFlow<OthersMelreNoMelribexViewModel.UiState>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelUiState(
        modelUiState: StateFlow<OthersMelreNoMelribexViewModel.UiState>?,
        fieldId: Int,
    ): Boolean {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                // Returning true after setting bit 1 tells the data binding runtime that a rebind
                // is needed.
                dirtyFlags = dirtyFlags or 0x01L
            }
            return true
        }
        return false
    }

    override fun onItemSelected(
        buttonId: Int,
    ) {
        when (buttonId) {
            2 -> {
                val viewModelLocal = viewModel
                if (viewModelLocal != null) {
                    // Work runs in viewModelScope, so it is cancelled when the view model is
                    // cleared. A click with no view model set does nothing.
                    viewModelLocal.viewModelScope.launch { ClickPushNoticeLambda(viewModelLocal)() }
                }
            }
            3 -> {
                val viewModelLocalCancel = viewModel
                if (viewModelLocalCancel != null) {
                    viewModelLocalCancel.viewModelScope.launch { ClickCancelLambda(viewModelLocalCancel)() }
                }
            }
            4 -> {
                val viewModelLocal4 = viewModel
                if (viewModelLocal4 != null) {
                    viewModelLocal4.viewModelScope.launch { ClickSaveLambda(viewModelLocal4)() }
                }
            }
        }
    }

    public override fun setViewModel(viewModel: app.melreno.melribex.OthersMelreNoMelribexViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 2 makes executeBindings fetch uiState from the new model and re-register it.
            dirtyFlags = dirtyFlags or 2
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    companion object {
        /**
         * Slots 6 to 15 are views located by id. Of these, only slots 8, 11 and 15 are handed to
         * the parent constructor.
         */
        val sViewsWithIds: SparseIntArray?

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.push_melribex_layout, 6)
            sViewsWithIds.put(R.id.push_melribex_set, 7)
            sViewsWithIds.put(R.id.divider, 8)
            sViewsWithIds.put(R.id.icn_push_hour, 9)
            sViewsWithIds.put(R.id.title_push_hour, 10)
            sViewsWithIds.put(R.id.time_picker, 11)
            sViewsWithIds.put(R.id.note, 12)
            sViewsWithIds.put(R.id.note_sub01, 13)
            sViewsWithIds.put(R.id.note_sub03, 14)
            sViewsWithIds.put(R.id.space, 15)
        }
    }
}
