/*
 * Binds the rail-registration and push-notification settings screen to its view model. A new view
 * model, a new value from the view model's uiState StateFlow, or invalidateAll each set a dirty
 * bit and request a rebind. executeBindings then re-registers the flow and copies its current
 * value into the badge, the two daily texts and the immediate-notification text. On full
 * invalidation it also attaches the click listeners. Clicks come back through onItemSelected,
 * which forwards them by listener id to the current view model.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import binding.ItemClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex.OthersRegistRailAndPushMelribexViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Each parent view comes from a fixed slot of the bindings array. If the view at a slot has
 * another type, the cast throws ClassCastException.
 */
class RegistRailPushMelribexBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MelribexRegistBinding(
    bindingComponent, root, bindings[3] as ImageView,
    bindings[8] as TextView,
    bindings[17] as View,
    bindings[19] as View,
    bindings[5] as TextView,
    bindings[4] as LinearLayout,
    bindings[7] as TextView,
    bindings[6] as LinearLayout,
    bindings[2] as TextView,
    bindings[12] as View,
    bindings[1] as LinearLayout,
    bindings[9] as TextView,
    bindings[24] as View
), ItemClickListener.ItemCallback {
    // Holds all changed properties
    var dirtyFlags: Long = -1

    /**
     * mapBindings collects the views under root into 26 slots, putting views whose ids are listed
     * in VIEW_IDS at the slots given there.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 26, null, VIEW_IDS)
    )

    /**
     * Clearing the tags removes the layout tags mapBindings used to find these views, and
     * setRootTag links root to this binding. Kotlin runs this block, the listener fields and the
     * next init in declaration order.
     */
    init {
        (bindings[0] as ScrollView).tag = null
        imageView.tag = null
        titleView.tag = null
        statusView.tag = null
        contentLayout.tag = null
        messageView.tag = null
        actionLayout.tag = null
        nameView.tag = null
        footerLayout.tag = null
        dateView.tag = null
        setRootTag(root)
    }

    /**
     * The numbers 1 to 5 match the branches of onItemSelected. executeBindings decides which view
     * gets which listener.
     */
    val mCallbackAction4 = ItemClickListener(this, 4)
    val mCallbackAction2 = ItemClickListener(this, 2)
    val mCallbackAction5 = ItemClickListener(this, 5)
    val mCallbackAction3 = ItemClickListener(this, 3)
    val mCallbackAction1 = ItemClickListener(this, 1)

    /**
     * This runs after the listener fields exist, so the full pass it requests has listeners to
     * attach. It also replaces the initial -1 flags with 0x4.
     */
    init {
        invalidateAll()
    }

    /**
     * viewModel is read at click time, so listeners attached once keep following later
     * setViewModel calls. With no view model a click does nothing. Example: a tap on footerLayout,
     * which carries id 1, calls onClickNotificationImmediately.
     */
    override fun onItemSelected(position: Int) {
        when (position) {
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.onClickNotificationImmediately()
                }
            }
            2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.onClickMelreNoGoing()
                }
            }
            3 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.onClickMelreNoReturning()
                }
            }
            4 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.onClickPushNotice()
                }
            }
            5 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.onClickRegistRail()
                }
            }
        }
    }

    /**
     * Bit 0x2 makes the next pass register the new view model's uiState flow. setVariable also
     * routes id 24 here.
     */
    override fun setViewModel(viewModel: OthersRegistRailAndPushMelribexViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    /**
     * This is true from construction, since dirtyFlags starts at -1 and invalidateAll leaves 0x4.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * 0x4 is the only bit that reattaches the click listeners, and it also falls inside the 0x7
     * state mask.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * Only id 24 belongs to this layout. Other ids return false, and a value of the wrong type
     * makes the cast throw.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (24 == variableId) {
            setViewModel(variable as OthersRegistRailAndPushMelribexViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Local field 0 is the uiState flow registered in executeBindings. No other local ids are
     * tracked.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean  {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelFlowFieldUiState(observable as StateFlow<OthersRegistRailAndPushMelribexViewModel.UiState?>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelFlowFieldUiState(ViewModelFlowFieldUiState: StateFlow<OthersRegistRailAndPushMelribexViewModel.UiState?>?, fieldId: Int): Boolean {
        // Only field id 0 sets the state bit 0x1. Returning true reports that this change needs a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    /**
     * Flags are taken and cleared in one locked step, so a flow emission that arrives mid-pass
     * sets a bit for the next pass.
     */
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val viewModel = viewModel
        var newBadgeVisibility = View.VISIBLE
        var dailyNotificationGoingText: String? = null
        var immediateNotificationStringRes = 0
        var dailyNotificationReturningText: String? = null
        if ((dirtyFlags and 0x7L) != 0L) {
            // The registration is refreshed on every state pass, so it follows whichever flow the
            // current view model exposes.
            val uiStateFlow = viewModel?.uiState
            // Observe the UI state flow as local field 0
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiStateFlow)
            // Only the current value is read. A null view model, flow or value leaves the texts
            // null, the string resource 0 and the badge hidden.
            val uiStateValue = uiStateFlow?.value
            var viewModelImmediateNotification: OthersRegistRailAndPushMelribexViewModel.ImmediateNotificationState? = null
            var viewModelDailyNotificationReturning: OthersRegistRailAndPushMelribexViewModel.DailyNotificationState? = null
            var viewModelDailyNotificationGoing: OthersRegistRailAndPushMelribexViewModel.DailyNotificationState? = null
            var viewModelNewBadgeVisible = false
            if (uiStateValue != null) {
                viewModelImmediateNotification = uiStateValue.immediateNotification
                viewModelDailyNotificationReturning = uiStateValue.dailyNotificationReturning
                viewModelDailyNotificationGoing = uiStateValue.dailyNotificationGoing
                viewModelNewBadgeVisible = uiStateValue.newBadgeVisibility
            }
            dirtyFlags = dirtyFlags or if (viewModelNewBadgeVisible) 0x10L else 0x8L
            // 0 means no resource, and it is checked before use below.
            immediateNotificationStringRes = viewModelImmediateNotification?.stringRes ?: 0
            dailyNotificationReturningText = viewModelDailyNotificationReturning?.text
            dailyNotificationGoingText = viewModelDailyNotificationGoing?.text
            if (!viewModelNewBadgeVisible) {
                newBadgeVisibility = View.GONE
            }
        }
        // Example: if newBadgeVisibility is true and both daily states are present, imageView is
        // shown, statusView gets the going text and messageView gets the returning text.
        if ((dirtyFlags and 0x7L) != 0L) {
            this.imageView.visibility = newBadgeVisibility
            TextViewBindingAdapter.setText(this.statusView, dailyNotificationGoingText)
            TextViewBindingAdapter.setText(this.messageView, dailyNotificationReturningText)
            // setText with resource id 0 would throw, so that case clears the text instead.
            if (immediateNotificationStringRes != 0) this.nameView.setText(immediateNotificationStringRes) else this.nameView.text = null
        }
        // Listeners are attached only on full invalidation (0x4), normally once after
        // construction.
        if ((dirtyFlags and 0x4L) != 0L) {
            // titleView goes to the push-notice handler. contentLayout and actionLayout go to the
            // going and returning handlers, footerLayout to the immediate handler, and dateView to
            // rail registration.
            this.titleView.setOnClickListener(mCallbackAction4)
            this.contentLayout.setOnClickListener(mCallbackAction2)
            this.actionLayout.setOnClickListener(mCallbackAction3)
            this.footerLayout.setOnClickListener(mCallbackAction1)
            this.dateView.setOnClickListener(mCallbackAction5)
        }
    }

    companion object {

        /**
         * Maps layout view ids to slots 10 to 25 of the 26-slot bindings array.
         */
        @JvmField
        val VIEW_IDS = SparseIntArray()

        init  {
            VIEW_IDS.put(R.id.notification_immediate_title, 10)
            VIEW_IDS.put(R.id.notification_immediate_text, 11)
            VIEW_IDS.put(R.id.notification_immediate_divider, 12)
            VIEW_IDS.put(R.id.notification_description_text, 13)
            VIEW_IDS.put(R.id.notification_daily_title_layout, 14)
            VIEW_IDS.put(R.id.notification_daily_title, 15)
            VIEW_IDS.put(R.id.notification_daily_going_text, 16)
            VIEW_IDS.put(R.id.notification_daily_divider, 17)
            VIEW_IDS.put(R.id.notification_daily_returning_text, 18)
            VIEW_IDS.put(R.id.notification_daily_divider2, 19)
            VIEW_IDS.put(R.id.notification_daily_description_text, 20)
            VIEW_IDS.put(R.id.note, 21)
            VIEW_IDS.put(R.id.note_sub01, 22)
            VIEW_IDS.put(R.id.note_sub03, 23)
            VIEW_IDS.put(R.id.space, 24)
            VIEW_IDS.put(R.id.regist_rail_title, 25)
        }
    }
}
