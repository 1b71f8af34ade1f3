/*
 * Shows the history input page as a Compose screen driven by InputHistoryViewModel. onCreate reads
 * the condition, target and page type from the arguments, and onViewCreated hands them to the view
 * model's initial load. The options menu offers a delete item only when history or search stations
 * exist; that item opens HistoryEditActivity with the same values. An OK result from that screen
 * reloads the view model and rebuilds the menu.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.handlers.PagerCallback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity.PageType
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class InputHistoryFragment : InputHiltBaseFragment() {
    internal var conditionData: ConditionData? = null
    @JvmField
    var sharedHelper: PagerCallback? = null
    /**
     * Defaults to ALL. If the arguments hold a null type it becomes null, and onViewCreated then
     * skips the initial load.
     */
    private var pageType: PageType? = PageType.ALL
    /**
     * Stays empty unless the arguments carry a target. It is passed both to the initial load and
     * to the edit screen.
     */
    internal var target = ""

    // The fragment itself owns the view model store
    private val ownerLazy: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * The store comes from the fragment, and the extras and factory come from its defaults when it
     * exposes them. Nothing is created until viewModel is first read.
     */
    private val viewModelLazy: Lazy<InputHistoryViewModel> = createViewModelLazy(
        InputHistoryViewModel::class,
        { ownerLazy.value.viewModelStore },
        {
            val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
            owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        },
        {
            val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
            owner?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
        }
    )

    /**
     * Reading this needs the fragment attached, since the store and default factory come from it.
     */
    val viewModel: InputHistoryViewModel
        get() = viewModelLazy.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the history-edit request code together with RESULT_OK counts; cancels and other
        // codes are ignored.
        if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_history_edit) && resultCode == Activity.RESULT_OK) {
            context?.let { context ->
                viewModel.reload(context)
                // Rebuilds the options menu so the delete item matches the reloaded lists.
                activity?.invalidateOptionsMenu()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Each key is read only when present, so missing keys keep the defaults set above.
        arguments?.let { bundle ->
            if (bundle.containsKey("condition")) {
                conditionData = bundle.getSerializable("condition") as ConditionData?
            }
            if (bundle.containsKey("target")) {
                // A key mapped to null still yields the empty default.
                target = bundle.getString("target", "")
            }
            if (bundle.containsKey("type")) {
                pageType = bundle.getSerializable("type") as PageType?
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // With both lists empty there is nothing to edit, so no item is added.
        if (viewModel.historyStations.isEmpty() && viewModel.searchStations.isEmpty()) {
            return
        }
        // Item id 0 is the one onOptionsItemSelected reacts to.
        val item = menu.add(Menu.NONE, 0, Menu.NONE, ResourceTimeUtils.getStringRes(R.string.btn_delete))
            .setIcon(R.drawable.btn_edit_remove)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, so it follows the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeThemeWrapper {
                    InputHistoryScreenContent(fragment = this@InputHistoryFragment).Content()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 0) {
            context?.let { mContext ->
                val intent = Intent(mContext, HistoryEditActivity::class.java).apply {
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_page_type), pageType)
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_target), target)
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), conditionData)
                }
                // The same request code is matched in onActivityResult to trigger the reload.
                startActivityForResult(intent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_history_edit))
            }
        }
        // Any item, including ids other than 0, is reported as handled.
        return true
    }

    /** Hands the typed text on to the input field of the activity. */
    fun onSearchTextChanged(text: String) {
        (activity as? InputActivity)?.setInputText(text)
    }

    /** Leaves the input without choosing a place. */
    fun onCancelClick() {
        activity?.finish()
    }

    fun onCurrentLocationClick() {
        // Goes to the companion of InputHistoryViewModel, so no fragment state or viewModel
        // instance is passed.
        InputHistoryViewModel.onCurrentLocationTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial load needs both a context and a page type and is skipped if either is null.
        // The context must be a ContextWrapper, or the cast throws.
        context?.let { context ->
            pageType?.let { type ->
                viewModel.loadInitialState(context as ContextWrapper, type, false, target, conditionData)
            }
        }
    }
}
