package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.model.l1_2
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.ItemListFragment
import app.databinding.MyTimetableBinding
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.mimelia.PageViewParam
import app.transit.list.TimeTableMemoAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.timetable.MyTimetableSyncBar
import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel
import jp.co.weltalin.android.apps.transit.util.fromBundle
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository.SyncResult
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository.SyncStatus
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import jp.co.weltalin.android.apps.transit.util.StateChangeObserver
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The timetable tab's second page: the saved timetables (my timetable), synced with the cloud copy
 * while logged in. IS_EDIT opens it for the memo editor, IS_DATA_ORGANIZATION for clearing up
 * memos over the limit. Sync results go to [listener], which shows the tab's dialogs.
 */
class TimeTableMemoListFragment : ItemListFragment() {

    interface Listener {
        fun onSyncResult(syncResult: SyncResult, appealFrom: TimeTableMemoAppealFromType?)

        fun onListLoaded(myTimetableList: MyTimetableViewModel.UiState)
    }

    /** Lets a plain function observe a LiveData. */
    class FunctionObserver<T>(private val function: (Any?) -> Any?) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }

    companion object {
        /** Starts a sync as [syncTimetables] does; the flags are not read. */
        @JvmStatic
        fun requestSync(
            fragment: TimeTableMemoListFragment,
            isFirstTime: Boolean,
            appealFrom: TimeTableMemoAppealFromType?,
            flags: Int,
        ): Job = fragment.syncTimetables(isFirstTime, appealFrom)

        /** Syncs the memos (the first sync takes the cloud copy) and shows the list. */
        @JvmStatic
        fun showMemoList(fragment: TimeTableMemoListFragment, sync: Boolean): Job =
            fragment.syncTimetables(isFirstTime = !sync)

        /** A sync result as the tab's dialogs tell them apart. */
        @JvmStatic
        fun toSyncResult(status: SyncStatus): SyncResult = when (status) {
            is SyncStatus.Error -> SyncResult.SyncFailure(status.t)
            is SyncStatus.NotYetSyncedNoLocalAndHasCloud -> SyncResult.SyncOverLimit(status.count)
            is SyncStatus.NotYetSyncedHasLocalAndHasCloud -> SyncResult.SyncNeedsUpload(status.count)
            SyncStatus.UpToDate -> SyncResult.SyncSuccess
            SyncStatus.Synced, SyncStatus.Done -> SyncResult.SyncRegisterPrompt
        }
    }

    var listener: Listener? = null

    internal var binding: MyTimetableBinding? = null


    var syncJob: Job? = null

    var isSyncing = false

    val myTimetableViewModel: MyTimetableViewModel by viewModels()

    /** Keeps each memo's next departure up to date on its row. */
    val timetableUpdateViewModel: TimetableTopBaseViewModel by viewModels()

    private var updateJob: Job? = null

    val customLogger: ScreenLogger by lazy { ScreenLogger(activity, PageViewParam.listTimetblMytbl) }

    private val isEdit: Boolean
        get() = arguments?.getBoolean("IS_EDIT") ?: false

    override fun getBinding(): ViewDataBinding = binding!!

    override fun getScreenName(): String = "TimeTableMemoListF"

    override fun getCategory(): Int = R.id.time_table

    override fun getTitle(): String = getStringRes(R.string.label_tab_timetable_memo_edit)

    override fun getSubtitle(): String = getStringRes(R.string.search_memo_timetable)

    override fun onDataChanged() = refreshUi()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A login or logout while away triggers the sync check on return.
        lifecycle.addObserver(StateChangeObserver(requireContext()) { l1_2(this, 2).invoke(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_timetable_memo_list, container, false)
        val binding = binding!!
        binding.memoList.layoutManager = LinearLayoutManager(context)
        binding.refreshLayout.setOnRefreshListener {
            if (YJLoginUtil.isLoggedIn()) {
                syncTimetables()
            } else {
                binding.refreshLayout.isRefreshing = false
            }
        }
        binding.loginButton.setOnClickListener { activity?.let { YJLoginUtil.startLoginPromo(it) } }
        binding.reloadButton.setOnClickListener { refreshUi() }
        binding.syncBar.setListener(object : MyTimetableSyncBar.SyncBarListener {
            // The sync check from the bar: memos that the device holds get the appeal to upload them (its upload
            // button); a synced list is read again from the account (its "new" text).
            override fun onSyncBarAction() {
                syncTimetables(true, TimeTableMemoAppealFromType.UPLOAD)
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            myTimetableViewModel.uiStateFlow.collect { showList(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            myTimetableViewModel.memoStateFlow.collect { updateSyncButtonState() }
        }
        // Each memo check that ends outside a sync logs the page's cloud module.
        myTimetableViewModel.syncCompletedEvent.observe(viewLifecycleOwner, FunctionObserver(MyTimetableMemoCallback(this, 0)))
        refreshUi()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timetableUpdateViewModel.stopAndClear()
        binding = null
        adapter = null
    }

    private fun showList(state: MyTimetableViewModel.UiState) {
        val binding = binding ?: return
        binding.loadingLayout.visibility = if (state is MyTimetableViewModel.UiState.Loading) View.VISIBLE else View.GONE
        binding.reloadButton.visibility = if (state is MyTimetableViewModel.UiState.Error) View.VISIBLE else View.GONE
        if (state is MyTimetableViewModel.UiState.Available) {
            adapter = TimeTableMemoAdapter(activity, isEdit, arguments?.getBoolean("IS_DATA_ORGANIZATION") ?: false, ArrayList(state.myTimetableList))
            binding.memoList.adapter = adapter
            // One updated timetable per row, in the list's order.
            val liveDataList = state.myTimetableList.map { bundle ->
                TimetableTopBaseViewModel.TimetableUpdateData(bundle.fromBundle()).let {
                    TimetableTopBaseViewModel.TimetableLiveData(it, MutableLiveData(it))
                }
            }
            updateJob?.cancel()
            timetableUpdateViewModel.stopAndClear()
            updateJob = viewLifecycleOwner.lifecycleScope.launch {
                timetableUpdateViewModel.startTimetableUpdateSuspend(liveDataList, false)
                    .collect { TimeTableMemoListUpdateCoroutine(this@TimeTableMemoListFragment).invoke(it) }
            }
        }
        listener?.onListLoaded(state)
    }

    /**
     * Reloads the list from the saved timetables, through a sync check that uploads nothing; a device not synced yet
     * lists the memos it holds (logged out, or kept for the upload), as that check would take the account's instead.
     */
    fun refreshUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            val repository = MyTimetableRepository()
            if (!repository.hasSynced() && (!YJLoginUtil.isLoggedIn() || repository.countById() > 0)) {
                myTimetableViewModel.fetchAndUpdate(false, isEdit, true, true)
            } else {
                myTimetableViewModel.syncMyTimetable(false, isEdit)
            }
        }
    }

    fun updateSyncButtonState() {
        // The login prompt is for logged-out users only.
        binding?.mypageLayout?.visibility = if (YJLoginUtil.isLoggedIn()) View.GONE else View.VISIBLE
        binding?.syncBar?.updateSyncState(YJLoginUtil.isLoggedIn(), myTimetableViewModel.memoStateFlow.value)
    }

    /** Compares the saved timetables with the cloud copy and hands the result to [listener]. */
    fun syncTimetables(
        isFirstTime: Boolean = false,
        appealFrom: TimeTableMemoAppealFromType? = null,
    ): Job = lifecycleScope.launch {
        isSyncing = true
        val status = myTimetableViewModel.syncMyTimetable(isFirstTime, isEdit)
        isSyncing = false
        binding?.refreshLayout?.isRefreshing = false
        updateSyncButtonState()
        listener?.onSyncResult(toSyncResult(status), appealFrom)
    }.also { syncJob = it }

    /** On the tab's selection: the sync check whose result opens the appeal dialog. */
    fun showMemoAppeal(isFirstTime: Boolean, appealFrom: TimeTableMemoAppealFromType): Job =
        syncTimetables(isFirstTime, appealFrom)

    /** On the tab's selection: offers to remove the saved timetables whose dates are past. */
    fun checkPastDateAndShowAlert() {
        lifecycleScope.launch {
            if (!myTimetableViewModel.hasPastDate()) {
                return@launch
            }
            CustomTitleDialogBuilder(context).apply {
                setTitleText(getStringRes(R.string.timetable_memo_dialog_title_past_date))
                setMessageView(getStringRes(R.string.timetable_memo_dialog_content_past_date))
                setPositiveButton(getStringRes(R.string.button_ok), AppealDialogConfirmListener(this@TimeTableMemoListFragment) {})
                setNegativeButton(getStringRes(R.string.button_cancel), null)
            }.show()
        }
    }

    /** Removes the saved timetables whose dates are past, then runs [onConfirm]. */
    class ShowPastDateAlertJob(
        private val fragment: TimeTableMemoListFragment,
        private val onConfirm: () -> Unit,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.myTimetableViewModel.removePastTimetables()
            onConfirm()
        }
    }

    /** Uploads the saved timetables over the cloud copy. */
    suspend fun syncWithServer(): SyncResult {
        isSyncing = true
        val status = myTimetableViewModel.overwriteMyTimetable(isEdit)
        isSyncing = false
        updateSyncButtonState()
        return toSyncResult(status)
    }

    fun showSyncError(onRetry: () -> Any?) {
        DialogHelper.showTwoButtonDialog(
            context,
            getStringRes(R.string.mypage_sync_failed_message),
            getStringRes(R.string.mypage_sync_failed_title),
            getStringRes(R.string.label_retry),
            getStringRes(R.string.button_close),
            { _, _ -> onRetry() },
            null
        )
    }

    /** Sends this page's view log; false while the page is not resumed. */
    fun sendPageView(): Boolean {
        if (!isResumed) {
            return false
        }
        customLogger.logPageView()
        return true
    }
}
