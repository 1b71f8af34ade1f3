/*
 * Runs a bulk-edit screen for one of five saved-item lists, chosen by the integer memo type in the
 * launching intent: 0 route memos, 1 timetables, 2 search history, 3 my routes, 4 timetable
 * organization. onCreate reads the extras, fills the request holder and installs the matching list
 * fragment. Every later step reads the selection and order from that fragment's adapter, comparing
 * its items with its initialItems. Deleting runs delClickListener, then deleteSelectedMemos, which
 * writes local rows directly and sends server-side changes either as queued calls or as
 * MyTimetableRepository suspend calls. Back presses save changed positions by the same routes.
 * Queued calls are kept in pendingRequests and cancelled in onDestroy, so the screen must stay
 * open until they return.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.ads.g43
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableData
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetableCache
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetable
import app.databinding.MemoEditBinding
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.ItemListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.MyRouteFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteMemoFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchHistoryListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableMemoAppealFromType
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableMemoListFragment
import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.fromBundle
import jp.co.weltalin.android.apps.transit.util.toTimetableInfo
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.CloudRevSettings
import jp.co.weltalin.android.common.security.YSecureException
import kotlinx.coroutines.launch
import app.ads.measurement.ScreenLogger
import app.api.client.CallRegistry
import app.api.client.DialogCallback
import app.auth.AuthErrorHandler
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import de.greenrobot.event.EventBus
import app.timer.ui2.ActionDialogListener
import app.model.FlagHolder
import app.navi.support.RouteMemoCallback
import app.navi.support.RouteMemoDeleteCallback
import app.navi.support.RouteMemoIdsCallback

/**
 * Hosts the list fragment in R.id.memo_list_content and links its edit-mode selection to the save
 * button, the delete confirmation and back handling.
 */
@StabilityInferred(parameters = 0)
class MemoEditActivity : BaseToolbarActivity() {

    /**
     * Builds the launch intent; onCreate reads the same "MEMO_TYPE" key and falls back to 0 (route
     * memos) when it is missing.
     */
    object Launcher {
        @JvmStatic
        fun createIntent(context: Context, memoType: Int): Intent {
            return Intent(context, MemoEditActivity::class.java).apply {
                putExtra(EXTRA_MEMO_TYPE, memoType)
            }
        }
    }

    companion object {
        private const val EXTRA_MEMO_TYPE = "MEMO_TYPE"
    }

    /**
     * Bound in onCreate from the content view; updateDeleteArea drives its save button, button
     * container and message views.
     */
    lateinit var binding: MemoEditBinding
    /**
     * Request holder filled in onCreate; the back handler, deleteSelectedMemos and
     * fetchRouteMemoIds pass it to the route memo callbacks, so it must be set before any of them
     * runs.
     */
    lateinit var reqCloud: g43
    /**
     * List fragment chosen by memoType; its adapter's items hold the current order and selection,
     * and initialItems hold the order as first loaded.
     */
    lateinit var viewFragment: ItemListFragment
    /**
     * Chooses the list and every type branch: 0 route memos, 1 timetables, 2 search history, 3 my
     * routes, 4 timetable organization. Other values show route memos but match none of the
     * type-specific branches.
     */
    var memoType = 0
    /**
     * Non-zero when the caller passed key_req_code. In that case delete sets a result and closes
     * the screen; with zero the delete paths finish the screen themselves.
     */
    var requestCode = 0
    /**
     * Optional search conditions from the intent, returned in the delete result when present.
     */
    var searchConditions: ConditionData? = null
    /**
     * Number of selected items the save button needs. With the default 1, at least one item must
     * be selected; with 3 and one selected, updateDeleteArea shows 2 still needed.
     */
    var deleteNum: Int = 1
    /** The list being edited; this editor shows only each memo type's default list (0). */
    var listType = 0
    /**
     * Holds queued server calls so onDestroy can cancel them; delClickListener compares its size
     * before and after a delete to learn whether a call was queued.
     */
    val pendingRequests = CallRegistry()

    /**
     * Saves changed positions before leaving: for each index it compares the current item's id
     * with the id first loaded there, and only a difference leads to a write.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Search history and timetable organization save nothing on back. Disabling this
            // callback before re-dispatching hands the press to the next handler, by default the
            // activity's own finish, instead of looping back here.
            if (2 == memoType || 4 == memoType) {
                this.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                return
            }
            // Synced timetables: on the first changed position the whole current list is sent to
            // the repository at once, so later positions are not checked.
            if (isMyTimetableSynced()) {
                val itemListFragment = viewFragment
                for (i in 0 until itemListFragment.itemCount) {
                    val bundle = viewFragment.adapter.items[i] as Bundle
                    val bundleOrigin = viewFragment.adapter.initialItems[i] as Bundle
                    val id: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("id", String::class.java)
                    } else {
                        bundle.getSerializable("id") as? String?
                    }
                    val originId: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundleOrigin.getSerializable("id", String::class.java)
                    } else {
                        bundleOrigin.getSerializable("id") as? String?
                    }
                    var isChange = false
                    if (id !== originId) {
                        isChange = true
                    }
                    if (isChange) {
                        // An empty set excludes nothing, so every current item that converts to a
                        // timetable is sent, in list order.
                        val memoIds = collectMemoIds(emptySet())
                        lifecycleScope.launch {
                            // The dialog is not cancelable, so the user waits until the update
                            // returns.
                            val dialog = createProgressDialog()
                            val result = MyTimetableRepository().updateTimetables(memoIds)
                            dialog.dismiss()
                            // On Error the screen stays open so the user can retry back.
                            if (result !is MyTimetableRepository.SyncStatus.Error) {
                                finish()
                            }
                        }
                        return
                    }
                }
                // No position changed, so there is nothing to sync.
                finish()
            } else {
                // Local lists: each changed position is written under the original item's id,
                // using the data of the item now at that position.
                val helper = DbHelper(this@MemoEditActivity)
                val count = viewFragment.itemCount
                var edited = false
                for (i in 0 until count) {
                    val bundle = viewFragment.adapter.items[i] as Bundle
                    val bundleOrigin = viewFragment.adapter.initialItems[i] as Bundle
                    val id: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("id", String::class.java)
                    } else {
                        bundle.getSerializable("id") as? String?
                    }
                    val originId: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundleOrigin.getSerializable("id", String::class.java)
                    } else {
                        bundleOrigin.getSerializable("id") as? String?
                    }
                    var isChange = false
                    if (id !== originId) {
                        isChange = true
                    }
                    if (isChange) {
                        if (3 == memoType) {
                            val conditions: ConditionData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                bundle.getSerializable(getString(R.string.key_search_conditions), ConditionData::class.java)
                            } else {
                                bundle.getSerializable(getString(R.string.key_search_conditions)) as? ConditionData
                            }
                            // My routes: the row of the original id gets the conditions of the
                            // item now at this index.
                            helper.updateMyRoute(bundleOrigin.getString("id"), conditions)
                        } else if (1 == memoType) {
                            val data = Bundle()
                            // Timetables: only the results and kind info are copied. A position
                            // without a search results bundle writes nothing but still counts as
                            // edited.
                            val searchResult = bundle.getBundle(getString(R.string.key_search_results))
                            if (searchResult != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    data.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_results), searchResult.getSerializable(getString(R.string.key_search_results), TimeTableData::class.java))
                                } else {
                                    data.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_results), searchResult.getSerializable(getString(R.string.key_search_results)) as? TimeTableData)
                                }
                                data.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_kind_info), searchResult.getStringArrayList(getString(R.string.key_kind_info)))
                                helper.updateTimetable(data, bundleOrigin.getString("id"))
                            }
                        }
                        edited = true
                    }
                }
                // Route memos also need the server order. Only the leading run of items with a
                // non-empty memo_id is sent; for example memo ids a, b, empty, c send [a, b].
                if (edited && memoType == 0) {
                    val routeMemoCloudIds: MutableList<String?> = ArrayList()
                    var index = 0
                    // Index 0 is read without a size check; this branch is reached only after a
                    // change, and a change needs at least one item.
                    var bundle = viewFragment.adapter.items[index] as Bundle
                    while (!TextUtils.isEmpty(bundle.getString("memo_id"))) {
                        routeMemoCloudIds.add(bundle.getString("memo_id"))
                        index ++
                        if (viewFragment.itemCount <= index) {
                            break
                        }
                        bundle = viewFragment.adapter.items[index] as Bundle
                    }
                    // Cancelable, unlike createProgressDialog; cancelling hands control to
                    // MemoEditCancelListener.
                    val progressDialog = SafeProgressDialog(this@MemoEditActivity,getString(R.string.search_msg_title),getString(R.string.search_msg_api))
                    progressDialog.setCancelable(true)
                    progressDialog.setOnCancelListener(MemoEditCancelListener(this@MemoEditActivity))
                    val reqCloud = reqCloud
                    val callback = MemoEditErrorHandler(this@MemoEditActivity, progressDialog)
                    progressDialog.show()
                    val repo = RouteMemo()
                    // REV_DATE is read from the CloudRevSettings instance that onCreate stored in
                    // the request holder.
                    val dateModified = (reqCloud.c as CloudRevSettings).preferences.getString("REV_DATE", "")
                    val call = repo.updateMemos(dateModified, routeMemoCloudIds)
                    call.enqueue(DialogCallback(RouteMemoCallback(reqCloud, callback, repo), progressDialog))
                    // The screen is not finished here, so onDestroy cannot cancel this call before
                    // it returns.
                    this@MemoEditActivity.pendingRequests.calls.add(call)
                } else {
                    // Either nothing changed, or a local list was already written above, so the
                    // screen closes directly.
                    finish()
                }
            }
        }
    }

    /**
     * Toolbar back: search history finishes at once; every other type goes through the dispatcher
     * so onBackPressedCallback can save changes first.
     */
    override fun onBackAction() {
        if (2 != memoType) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            finish()
        }
    }

    /**
     * Reads the selection only while the fragment is in edit mode.
     */
    fun delClickListener() {
        val currentItems = if (viewFragment.editMode) {
            viewFragment.adapter?.selectedItems
        } else null
        // The selection size and item count are taken before the delete, so the result count and
        // the all-deleted check use the numbers from before the delete.
        val size = currentItems!!.size
        val itemCount = viewFragment.itemCount
        // Snapshot compared after the delete to tell whether a server call was queued.
        val callCount = pendingRequests.calls.size
        lifecycleScope.launch {
            // The selected bundles are the adapter's own instances, so the set filters in
            // collectUncheckedBundles match them.
            if (deleteSelectedMemos(currentItems as HashSet<Bundle>, itemCount)) {
                if (requestCode != 0) {
                    val intent = Intent()
                    // Reports how many items were selected. It is set right after any server call
                    // is queued, before that call answers.
                    intent.putExtra(getString(R.string.key_result_count), size)
                    if (searchConditions != null) {
                        intent.putExtra(getString(R.string.key_search_conditions), searchConditions)
                    }
                    setResult(RESULT_OK, intent)
                    // A server delete started above closes the screen from its callback; finishing
                    // now would let onDestroy cancel it.
                    if (pendingRequests.calls.size == callCount) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Returns true when the caller may set the result and finish (a server delete of synced route
     * memos finishes the screen itself). For synced timetables this is only true on Done.
     */
    private suspend fun deleteSelectedMemos(currentItems: HashSet<Bundle>, itemCount: Int): Boolean {
        // Route memos: is_synced separates server-backed items, which need both their local id and
        // memo_id, from local-only ones.
        if (memoType == 0) {
            val itemIds: MutableList<String?> = ArrayList()
            val cloudIds: MutableList<String?> = ArrayList()
            val localIds: MutableList<String?> = ArrayList()
            for (bundleTmp in currentItems) {
                if (bundleTmp.getBoolean("is_synced")) {
                    itemIds.add(bundleTmp.getString("id"))
                    cloudIds.add(bundleTmp.getString("memo_id"))
                } else {
                    localIds.add(bundleTmp.getString("id"))
                }
            }
            try {
                // Local rows are deleted first, even when the list is empty, so a database open
                // failure stops the method before any server call.
                RouteMemoDatabase(this@MemoEditActivity).deleteRows("local_route_memo", localIds.toTypedArray<String?>())
            } catch (e: YSecureException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                SearchDatabaseHelper.showOpenDbFailedDialog(this@MemoEditActivity, MemoEditDismissListener(this@MemoEditActivity))
                // After a database open failure the method returns false, while the dialog is
                // shown.
                return false
            }
            // Synced memos go to the server; the delete callback receives their local ids, the
            // parser and the repository.
            if (cloudIds.size > 0) {
                val dialog = SafeProgressDialog(this@MemoEditActivity, getString(R.string.search_msg_title), getString(R.string.search_msg_api))
                dialog.setCancelable(true)
                dialog.setOnCancelListener(MemoEditCancelListener(this@MemoEditActivity))
                val requester = reqCloud
                val bundleParser = TimetableBundleParser(this@MemoEditActivity, dialog, this@MemoEditActivity)
                // The list sent to the server is whatever requester.c returns for the memo ids. On
                // YSecureException the parser's onError receives it and true is returned without a
                // server call.
                val result = try {
                    requester.c(cloudIds)
                } catch (e2: YSecureException) {
                    bundleParser.onError(e2)
                    return true
                }
                dialog.show()
                val repo = RouteMemo()
                val call = repo.updateMemos((requester.c as CloudRevSettings).preferences.getString("REV_DATE", ""), result)
                call.enqueue(DialogCallback(RouteMemoDeleteCallback(requester, itemIds, bundleParser, repo), dialog))
                // Registered so onDestroy can cancel it; delClickListener sees the count grow and
                // does not finish.
                this.pendingRequests.calls.add(call)
            } else if (!localIds.isEmpty()) {
                Toast.makeText(this@MemoEditActivity, getString(R.string.deleting_dialog_success_message), Toast.LENGTH_SHORT).show()
                // When a caller is waiting (non-zero request code), delClickListener sets the
                // result and finishes instead.
                if (requestCode == 0) {
                    finish()
                }
            } else {
                if (requestCode == 0) {
                    finish()
                }
            }
            return true
        } else if (4 == memoType) {
            // The outcome is handled inside overwriteMyTimetable, yet true is returned in every
            // case.
            overwriteMyTimetable(currentItems)
            return true
        } else if (!isMyTimetableSynced()) {
            val ids = currentItems.map { it.getString("id") }.toTypedArray()
            val dbHelper = DbHelper(this@MemoEditActivity)
            when (memoType) {
                1 -> dbHelper.deleteByIds("timetable", ids, 1)
                2 -> dbHelper.deleteByIds("search_history", ids, 2)
                3 -> dbHelper.deleteMyRoutes(ids)
            }
            viewFragment.onDataChanged()
            // Finishes only when every item was selected, e.g. 4 of 4; deleting 2 of 4 keeps the
            // reloaded list open.
            if (itemCount == currentItems.size && requestCode == 0) {
                finish()
            }
            return true
        }
        // Synced timetables: only a Done status lets the caller set a result.
        val syncRes: MyTimetableRepository.SyncStatus = syncMyTimetableDeletion(currentItems, itemCount)
        return syncRes is MyTimetableRepository.SyncStatus.Done
    }

    /**
     * Deletes synced timetables by sending the items left after removing the selection, not the
     * selected ones; e.g. selecting B in A, B, C sends A and C.
     */
    suspend fun syncMyTimetableDeletion(currentItems: HashSet<Bundle>, itemCount: Int): MyTimetableRepository.SyncStatus {
        val remainedItems = collectMemoIds(currentItems)
        val dialog = createProgressDialog()
        val repository = MyTimetableRepository()
        val syncRes = repository.updateTimetables(remainedItems)
        when (syncRes) {
            is MyTimetableRepository.SyncStatus.Error -> {
                // Auth failures get the auth dialog; any other error gets a fixed update-or-delete
                // error message with no listener.
                if (AuthErrorHandler.isAuthError(syncRes.t)) {
                    AuthErrorHandler.showAuthError(this@MemoEditActivity, syncRes.t)
                } else {
                    DialogHelper.showSingleButtonDialog(
                        this@MemoEditActivity,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_update_delete_error),
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_update),
                        ResourceTimeUtils.getStringRes(R.string.button_ok),
                        null)
                }
            }
            else -> {
                // Any status other than Error counts as success here, although deleteSelectedMemos
                // returns true only for Done.
                Toast.makeText(this@MemoEditActivity, getString(R.string.deleting_dialog_success_message), Toast.LENGTH_SHORT).show()
                viewFragment.onDataChanged()
                if (itemCount == currentItems.size) {
                    finish()
                }
            }
        }
        // Dismissed only after the dialogs or finish above, so it covers the whole call.
        dialog.dismiss()
        return syncRes
    }

    /**
     * Timetable organization: the items not selected are passed to syncTimetables; on success
     * RESULT_OK is set and the screen closes.
     */
    suspend fun overwriteMyTimetable(editedItems: HashSet<Bundle>) {
        val deleted = collectUncheckedBundles(editedItems)
        val dialog = createProgressDialog()
        val repository = MyTimetableRepository()

        when (val result = repository.syncTimetables(deleted)) {
            is MyTimetableRepository.SyncStatus.Error -> {
                // hasCloud chooses the overwrite-old message, whose OK button goes to
                // ActionDialogListener with code 1; otherwise a plain error dialog with no
                // listener is shown.
                if (result.hasCloud) {
                    DialogHelper.showSingleButtonDialog(
                        this@MemoEditActivity,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_overwrite_old),
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_timetable_overwrite_old),
                        ResourceTimeUtils.getStringRes(R.string.button_ok),
                        ActionDialogListener(this@MemoEditActivity, 1)
                    )
                } else {
                    DialogHelper.showSingleButtonDialog(
                        this@MemoEditActivity,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_update_delete_error),
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_sync),
                        ResourceTimeUtils.getStringRes(R.string.button_ok),
                        null
                    )
                }
            }

            else -> {
                setResult(RESULT_OK)
                finish()
            }
        }
        dialog.dismiss()
    }

    /**
     * Used by the repository paths: it is shown at once and cannot be cancelled, so each caller
     * must dismiss it after its suspend call.
     */
    fun createProgressDialog(): SafeProgressDialog {
        return SafeProgressDialog(
            this@MemoEditActivity,
            ResourceTimeUtils.getStringRes(R.string.search_msg_title),
            ResourceTimeUtils.getStringRes(R.string.search_msg_api)
        ).apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * 全メモ一覧取得
     *
     * @param progressDialog ダイアログ
     */
    fun fetchRouteMemoIds(progressDialog: SafeProgressDialog) {
        // Queues the memo-id fetch while the given dialog is shown; the call is registered in
        // pendingRequests so onDestroy can cancel it.
        val requester = reqCloud
        val handler = MemoEditErrorHandler(this@MemoEditActivity, progressDialog)
        progressDialog.show()
        val repo = RouteMemo()
        val call = repo.getMemoIds()
        call.enqueue(DialogCallback(RouteMemoIdsCallback(requester, handler, repo), progressDialog))
        pendingRequests.calls.add(call)
    }

    /**
     * Keeps list order and drops entries that are not Bundles. Bundle does not override equals, so
     * exclusion is by identity with the adapter's instances.
     */
    fun collectUncheckedBundles(items: Set<Bundle>): List<Bundle> {
        return (0 until viewFragment.itemCount)
            .mapNotNull { viewFragment.adapter.items[it] as? Bundle }
            .filterNot { items.contains(it) }
    }

    /**
     * Bundles that do not convert to a timetable are dropped.
     */
    fun collectMemoIds(items: Set<Bundle>): ArrayList<RegistrationMyTimetableData.TimetableInfo> {
        // With an empty set, every item that converts is returned.
        return ArrayList(collectUncheckedBundles(items)
            .mapNotNull { it.fromBundle().toTimetableInfo() }
        )
    }

    /**
     * True only for timetables (type 1) when the shared preference has_synced_my_timetable is set;
     * timetable organization (type 4) always gets false.
     */
    fun isMyTimetableSynced(): Boolean {
        var synced = false
        if (memoType == 1) {
            val application = TransitApplication.instance
            DbHelper(application)
            RegistrationMyTimetableCache()
            RegistrationMyTimetable()
            val preferences = TransitApplication.instance
                .getSharedPreferences(TransitApplication.instance.getString(R.string.shared_preferences_name), 0)
            if (preferences.getBoolean("has_synced_my_timetable", false)) {
                synced = true
            }
        }
        return synced
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_memo_edit)
        // Binds the already-inflated content view; BindingCallback gives the layout access to this
        // activity.
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as MemoEditBinding
        binding.setMemo(BindingCallback())
        val bundle = intent.extras
        // The conditions are optional and are read only when the key exists.
        if (bundle?.containsKey(ResourceTimeUtils.getStringRes(R.string.key_search_conditions)) == true) {
            searchConditions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), ConditionData::class.java)
            } else {
                bundle.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions)) as? ConditionData
            }
        }
        // A missing extra gives 0, the route memo list.
        this.memoType = intent.getIntExtra("MEMO_TYPE", 0)
        deleteNum = intent.getIntExtra("DELETE_NUM", 1)
        requestCode = intent.getIntExtra(getString(R.string.key_req_code), 0)
        // Holder passed to the route memo callbacks; it is filled here, before any back press or
        // delete can use it.
        val request = g43()
        request.a = this
        request.b = RouteMemoDatabase(this)
        request.c = CloudRevSettings(this)
        this.reqCloud = request

        this.viewFragment = when(memoType) {
            0 -> RouteMemoFragment.newInstance(true)
            // Same fragment as type 4, but with IS_DATA_ORGANIZATION false.
            1 -> TimeTableMemoListFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putBoolean("IS_EDIT", true)
                    putBoolean("IS_DATA_ORGANIZATION", false)
                }
            }
            2 -> SearchHistoryListFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putBoolean("IS_EDIT", true)
                }
            }
            3 -> MyRouteFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putBoolean("KEY_IS_EDIT", true)
                }
            }
            4 -> TimeTableMemoListFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putBoolean("IS_EDIT", true)
                    putBoolean("IS_DATA_ORGANIZATION", true)
                }
            }
            else -> RouteMemoFragment.newInstance(true)
        }
        // Timetable fragments report their load state: any state other than Available hides the
        // button area.
        if (viewFragment is TimeTableMemoListFragment) {
            (viewFragment as TimeTableMemoListFragment).listener = object : TimeTableMemoListFragment.Listener {
                override fun onListLoaded(myTimetableList: MyTimetableViewModel.UiState) {
                    val isErrorPage = myTimetableList !is MyTimetableViewModel.UiState.Available
                    updateDeleteArea(isErrorPage)
                }

                override fun onSyncResult(syncResult: MyTimetableRepository.SyncResult, type: TimeTableMemoAppealFromType?) {

                }
            }
        }
        title = viewFragment.title
        // Sets the first button state before the fragment has loaded any items.
        updateDeleteArea(false)
        supportFragmentManager.beginTransaction()
            .replace(R.id.memo_list_content, viewFragment)
            .commit()
        // Registered here and unregistered in onDestroy; FlagHolder events reach
        // onEventMainThread.
        EventBus.getDefault().register(this)
        // Tied to this lifecycle, so it stops receiving back presses once the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Page view logging per type; other values get no logger.
        when (memoType) {
            0 -> {
                lifecycleHelper = ScreenLogger(this, PageViewParam.editSearchRoutememo)
            }
            1, 4 -> {
                lifecycleHelper = ScreenLogger(this, PageViewParam.editTimetblMytbl)
            }
            2 -> {
                lifecycleHelper = ScreenLogger(this, PageViewParam.editSearchHistoryRoute)
            }
            3 -> {
                lifecycleHelper = ScreenLogger(this,PageViewParam.editSearchMyroute)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancels every queued server call, which is why the delete and back paths do not finish
        // while one is pending.
        pendingRequests.cancelAll()
    }

    /**
     * EventBus delivers to this method on the main thread because of its name; each FlagHolder
     * refreshes the button state.
     */
    fun onEventMainThread(event: FlagHolder) {
        updateDeleteArea(false)
    }

    /**
     * Enables save once the selection reaches deleteNum. For timetable organization it also shows
     * how many more items are needed.
     */
    fun updateDeleteArea(isErrorPage: Boolean) {
        val items = if (viewFragment.editMode) {
            viewFragment.adapter?.selectedItems
        } else null
        val size = items?.size ?: 0
        // e.g. deleteNum 2 with 3 selected gives -1, which enables save; with 1 selected it gives
        // 1 and save stays disabled.
        val leftNum = deleteNum - size
        val isEnable = leftNum <= 0

        binding.saveButton.isEnabled = isEnable

        // Hidden first, so only type 4 on a non-error page shows the message.
        binding.memoContainer.visibility = View.GONE
        binding.buttonContainer.visibility = if (isErrorPage) View.GONE else View.VISIBLE

        if (4 == memoType && !isErrorPage) {
            binding.memoContainer.visibility = View.VISIBLE
            val message = binding.memoText
            if (isEnable) {
                message.setText(R.string.timetable_memo_organize_available_message)
                message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_checkmark, 0, 0, 0)
            } else {
                // Only the number gets the remain style, e.g. head + "2" + tail with the span over
                // just "2".
                val spannable = SpannableStringBuilder()
                spannable.append(getString(R.string.timetable_memo_organize_unavailable_message_head))
                val start = spannable.length
                spannable.append(leftNum.toString())
                val end = spannable.length
                spannable.append(getString(R.string.timetable_memo_organize_unavailable_message_tail))
                val appearanceSpan = TextAppearanceSpan(this, R.style.timetable_memo_organize_remain_num)
                spannable.setSpan(appearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                message.text = spannable
                message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_exclamationmark, 0, 0, 0)
            }
        }
    }

    /**
     * The OK button's listener receives isMyTimetableSynced; cancel does nothing, and nothing is
     * shown once the activity is finishing.
     */
    fun showConfirmDialog(message: String, isMyTimetableSynced: Boolean) {
        if (isFinishing) {
            return
        }
        val builder = CustomTitleDialogBuilder(this@MemoEditActivity)
        builder.setMessageView(message)
        builder.setNegativeButton(getString(R.string.deleting_dialog_button_cancel), MemoEditNoOpClickListener())
            .setPositiveButton(
                getString(R.string.deleting_dialog_button_ok),
                MemoDeleteClickListener(this, isMyTimetableSynced, this@MemoEditActivity)
            )
            .show()
    }

    /**
     * Passed to the layout in onCreate through setMemo.
     */
    inner class BindingCallback {
        /** The screen that the binding's delete button acts on. */
        val activity: MemoEditActivity get() = this@MemoEditActivity
    }
}
