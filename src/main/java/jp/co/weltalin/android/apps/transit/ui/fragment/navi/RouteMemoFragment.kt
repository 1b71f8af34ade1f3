/*
 * Lists the user's saved route memos, either as a my page list or, when created with IS_EDIT true,
 * as an edit view. Each load first sets listeners and visibility, then reads the memos through
 * LoadObjectArray on the io scheduler and hands the result to LocalMemoSubscriber. When the user
 * is logged in, a server revision check sets hasUpdate, which decides the sync icon and text. Pull
 * to refresh either prompts a logged-out user to log in or fetches the cloud list through
 * RouteMemoCallback. Network calls are kept in requests and Rx subscriptions in rxSubscriptions,
 * and both are dropped in onPause. The EventBus registration lasts from onCreateView to
 * onDestroyView.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import app.ad.ui.MyPageAdLoader
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.transit.list.SelectableListAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.banner.BaseFragment
import app.databinding.BaseMyPageMemoBinding
import app.dialogs.DialogHelper
import app.model.CountHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo
import jp.co.weltalin.android.apps.transit.db.LoadObjectArray
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.navi.CloudRevSettings
import app.ads.measurement.ScreenLogger
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import rx.Observable
import app.mimelia.PageViewParam
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import de.greenrobot.event.EventBus
import rx.subscriptions.CompositeSubscription

/**
 * editMode and adapter come from ItemListFragment. This class reads both of them and sets adapter
 * to null in showEmptyView.
 */
class RouteMemoFragment : ItemListFragment() {

    /**
     * Stays null when the fragment has no arguments, because onCreate returns before creating it.
     * The cloud refresh uses a safe call, so in that case no page view is logged.
     */
    @JvmField var tracker: ScreenLogger? = null

    @JvmField var binding: BaseMyPageMemoBinding? = null

    /** 同期処理用  */
    private lateinit var syncHelper: CloudRevSettings
    /**
     * Raised once the my page tab has been shown. The next onStart then reloads, rechecks the
     * server and clears the flag.
     */
    private var pendingLoad = false
    /**
     * Set in onPause and never cleared here, so after the first pause every onStart reloads the
     * list.
     */
    private var paused = false
    /**
     * The memo limits are cached by updateMemoCount. A value of 0 means the limit has not been
     * worked out yet.
     */
    private var cloudMemoCountLimit = 0
    private var localMemoCountLimit = 0
    /**
     * Holds every enqueued Retrofit call so that onPause can cancel them all at once.
     */
    @JvmField val requests = CallRegistry()

    /**
     * マイページ広告ローダー
     */
    private var progressHelper: MyPageAdLoader? = null

    /**
     * Set as the layout binding's navi fragment variable. It exposes only the host activity.
     */
    inner class RouteMemoHandler {
        fun getActivity() = this@RouteMemoFragment.activity
    }

    /**
     * Opens the tapped memo in a SearchResultTabFragment. The bundle must not be null. It must
     * hold the serialized results and conditions under the keys from the string resources, plus id
     * and is_synced.
     */
    @JvmField val searchResultListener: SelectableListAdapter.OnItemActionListener = object : SelectableListAdapter.OnItemActionListener {
        override fun onItemClick(data: Bundle?) {
            data!!.run {
                val result = getSerializable(getString(R.string.key_search_results)) as NaviData?
                val conditions = getSerializable(getString(R.string.key_search_conditions)) as ConditionData?
                val clientSearchCondition = ClientSearchCondition().apply {
                    isMemo = true
                    isRouteMemo = true
                    isSpecifySearch = false
                }
                val id = getString("id")
                val isSynced = getBoolean("is_synced")
                val fragment = SearchResultTabFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("KEY_SEARCH_CONDITIONS", conditions)
                        putSerializable("KEY_CLIENT_CONDITIONS", clientSearchCondition)
                        putString("KEY_ROUTE_MEMO_ID", id)
                        putBoolean("KEY_IS_SYNCED_MEMO", isSynced)
                        putInt("KEY_INDEX", 0)
                    }
                }
                // The route result is passed through the static pendingNaviData field rather than
                // the argument bundle, and it is set before the fragment is posted.
                SearchResultTabFragment.pendingNaviData = result
                BaseFragment.postCategoryEvent(fragment)
            }
        }

        // Long presses are ignored.
        override fun onItemLongClick(data: Bundle?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling the superclass directly bypasses this class's override, so marking the fragment
        // hidden here does not start a load before a view exists.
        super.setUserVisibleHint(false)
        // Without arguments, editMode, the tracker and the ad loader all keep their defaults.
        val args = arguments ?: return
        editMode = args.getBoolean("IS_EDIT")
        tracker = ScreenLogger(
            activity,
            PageViewParam.listSearchRoutememo
        )
        // The ad loader is created only once, and only while a context is available.
        if (progressHelper == null && context != null) {
            progressHelper = MyPageAdLoader(context ?: return)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!editMode) {
            val item =
                menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.search_memo_edit))
            item.setIcon(R.drawable.btn_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with no parent and without attaching, so the container argument goes unused.
        val binding = DataBindingUtil.inflate<BaseMyPageMemoBinding>(
            inflater,
            R.layout.fragment_route_memo_list, null, false
        )
        this.binding = binding

        binding.setNaviFragment(RouteMemoHandler())

        // EventBus登録
        EventBus.getDefault().register(this)

        // A new helper is created each time the view is created. updateSyncStatus reads SYNC_DATE
        // from its preferences; because binding is set just above, any call that gets past the
        // binding check finds this lateinit field already set.
        syncHelper = CloudRevSettings(activity)

        setHasOptionsMenu(true)
        val dividerPaddingId: Int
        // Edit mode uses the checklist divider inset. My page mode uses the list inset and also
        // pads the bottom of contents by the height of the bottom menu.
        if (editMode) {
            dividerPaddingId = R.dimen.check_list_divider_padding
        } else {
            // MyPage
            binding.contents.setPadding(0, 0, 0, ResourceTimeUtils.getDimensionPixelSize2(R.dimen.padding_bottom_menu))
            dividerPaddingId = R.dimen.list_padding
        }
        binding.memoList.setDividerLeftPadding(ResourceTimeUtils.getDimensionPixelSize2(dividerPaddingId))

        binding.memoList.layoutManager = LinearLayoutManager(activity)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // EventBus登録解除
        EventBus.getDefault().unregister(this)

        // onCreateView always sets binding, so it is not null here. The ad view is destroyed
        // before the reference is dropped.
        binding!!.adView.destroy()
        this.binding = null
    }

    // region EventBusイベント

    fun onEventMainThread(data: RouteMemoDatabase.DataChangedEvent) {
        // EventBus delivers onEventMainThread on the main thread, so every database change reloads
        // the list there.
        loadData()
    }
    // endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // Item id 0 is the edit action added in onCreateOptionsMenu. With no memos, a message
        // dialog is shown in place of opening the editor.
        if (item.itemId == 0) {
            if (isEmpty()) {
                DialogHelper.showMessageDialog(
                    activity,
                    getString(
                        R.string.err_msg_no_search_memo,
                        ResourceTimeUtils.getStringRes(R.string.label_title_route_memo)
                    ),
                    getString(R.string.err_msg_title_input), null
                )
            } else {
                val newIntent = MemoEditActivity.Launcher.createIntent(
                    requireActivity(),
                    0
                )
                startActivity(newIntent)
            }
        }
        // Returns true for every item, so the event counts as handled even when it was not the
        // edit action.
        return true
    }

    override fun getScreenName(): String = "RouteMemoF"
    override fun getCategory(): Int = R.id.home

    override fun onPause() {
        super.onPause()

        // Marks that the fragment has been paused; onStart uses this to reload.
        paused = true
        binding?.run {
            swipeRefresh.isRefreshing = false
            swipeRefresh.destroyDrawingCache()
            swipeRefresh.clearAnimation()
        }

        // Unsubscribes any database read still running, so LocalMemoSubscriber is not called after
        // the pause.
        rxSubscriptions.clear()

        requests.cancelAll()
    }

    override fun onStart() {
        super.onStart()
        // A pending load from a visibility change takes priority and also rechecks the server
        // revision. Otherwise the list is reloaded only in edit mode or after a pause.
        if (pendingLoad) {
            loadData()
            checkServerRevision()
            pendingLoad = false
        } else if (editMode || paused) {
            // 表示した時
            loadData()
        }
    }

    override fun getTitle(): String? {
        return ResourceTimeUtils.getStringRes(R.string.label_title_route_memo_edit)
    }

    override fun getSubtitle(): String? {
        return ResourceTimeUtils.getStringRes(R.string.label_title_route_memo)
    }

    override fun getBinding(): ViewDataBinding? {
        return binding
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // MyPageのFragmentが表示された時に呼ばれる
        if (isVisibleToUser) {
            // Loads right away and also raises pendingLoad, so the next onStart loads again. Both
            // calls return early while there is no view.
            loadData()
            checkServerRevision()
            if (!pendingLoad) {
                pendingLoad = true
            }
        }
    }

    /**
     * With no view it does nothing. For a logged-out user it only refreshes the headers and the
     * sync text. Otherwise it sends func=check and sets hasUpdate from the reply.
     */
    private fun checkServerRevision() {
        if (view == null) {
            return
        }
        if (!YJLoginUtil.isLoggedIn()) {
            updateViewsForMode()
            updateSyncStatus()
            return
        }
        val routeMemo = RouteMemo()
        val params: MutableMap<String, String> = mutableMapOf(
            Pair("func", "check")
        )
        // A missing preference reads as an empty string, and in that case update_date is left out
        // of the request.
        val revisionDate = TransitApplication.getInstance().getSharedPreferences("CLOUD_REV_SETTING", Context.MODE_PRIVATE)
            .getString("REV_DATE", "") ?: ""
        if (revisionDate.isNotEmpty()) {
            params["update_date"] = revisionDate
        }
        val call = routeMemo.service.get(params)
        call.enqueue(CallbackWrapper(object : Callback<String> {
            override fun onResponse(call: Call<String>?, response: Response<String>) {
                val data = response.body()
                val apiResult = RouteMemo.parse(data)
                // The exact string "1" gives true. Null or any other value gives false.
                hasUpdate = "1" == apiResult.hasServerUpToDate
                updateViewsForMode()
                updateSyncStatus()
            }

            override fun onFailure(call: Call<String>?, t: Throwable) {
                // A failure is only logged, so hasUpdate and the views keep their previous state.
                t.printStackTrace()
            }
        }))
        // The call is tracked after it is enqueued so that onPause can cancel it.
        requests.calls.add(call)
    }

    private fun isEmpty(): Boolean {
        // A null adapter counts as empty, which is the state showEmptyView leaves behind.
        val adapter = adapter
        return adapter == null || adapter.items.isEmpty()
    }

    /**
     * Edit mode hides all three headers and shows the delete title. Otherwise the login state
     * picks the local or the cloud header, and defaultHeader stays hidden.
     */
    fun updateViewsForMode() {
        if (DateUtils.isInvalid(this)) {
            return
        }
        val binding = binding ?: return
        if (editMode) {
            // チェックリスト（選択モード）
            binding.defaultHeader.visibility = View.GONE
            binding.cloudHeader.visibility = View.GONE
            binding.localHeader.visibility = View.GONE
            binding.editTitle.text = ResourceTimeUtils.formatString(R.string.label_delete_memo_title, ResourceTimeUtils.getStringRes(R.string.label_title_route_memo))
            return
        }
        if (!YJLoginUtil.isLoggedIn()) {
            // 未ログイン状態
            binding.defaultHeader.visibility = View.GONE
            binding.cloudHeader.visibility = View.GONE
            binding.localHeader.visibility = View.VISIBLE
        } else {
            binding.defaultHeader.visibility = View.GONE
            binding.localHeader.visibility = View.GONE
            binding.cloudHeader.visibility = View.VISIBLE
        }
    }

    /**
     * With a server update pending, it shows the download icon and a message whose wording depends
     * on whether the list is visible. Otherwise it shows the done icon with the last sync time.
     */
    private fun updateSyncStatus() {
        if (DateUtils.isInvalid(this)) {
            return
        }
        val binding = binding ?: return
        // UI更新
        if (hasUpdate) {
            binding.cloudIcon.setImageResource(R.drawable.icn_clouddownload)

            if (binding.memoList.visibility == View.VISIBLE) {
                binding.syncStatusText.text = ResourceTimeUtils.getStringRes(R.string.label_new_route_memo)
            } else {
                binding.syncStatusText.text = ResourceTimeUtils.getStringRes(R.string.label_new_route_memo_without_pull)
            }
        } else {
            binding.cloudIcon.setImageResource(R.drawable.icn_clouddone)
            // 最終同期日時（不正な値の場合は空文字）
            var syncDateText = ""
            // SYNC_DATE holds epoch milliseconds as text. A value that cannot be parsed is logged
            // and leaves the text empty. Calendar months start at 0, so a time in March has MONTH
            // 2 and is shown as 3.
            val syncDate = syncHelper.preferences.getString("SYNC_DATE", "")
            if (!TextUtils.isEmpty(syncDate)) {
                val calendar = Calendar.getInstance()
                try {
                    calendar.timeInMillis = syncDate!!.toLong()
                    syncDateText = syncHelper.activity.getString(
                        R.string.routememo_update_datetime,
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE)
                    )
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            binding.syncStatusText.text = syncDateText
        }
    }

    /**
     * Set by the revision check and cleared after a sync that returns data. Only updateSyncStatus
     * reads it.
     */
    private var hasUpdate = false
    @JvmField var initialized = false
    @JvmField var syncing = false

    /**
     * First sets the refresh listeners and visibility from the current adapter, then refreshes the
     * headers and sync text. It then hides the list behind the loading indicator and starts the
     * database read, so the list stays hidden until the subscriber answers, whatever the first
     * block set.
     */
    fun loadData() {
        if (view == null) {
            return
        }

        if (!DateUtils.isInvalid(this)) {
            binding?.run {
                if (editMode) {
                    memoList.setVisibility(View.VISIBLE)
                } else {
                    // A logged-out user gets a refresh listener that prompts login instead of
                    // syncing.
                    if (!YJLoginUtil.isLoggedIn()) {
                        // Localの場合のみ、プルリフレッシュでログインを促す
                        swipeRefresh.setOnRefreshListener(localRefreshListener)
                        pullToLoginHint.setVisibility(View.VISIBLE)
                    } else {
                        swipeRefresh.setOnRefreshListener(cloudRefreshListener)
                    }
                    if (isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE)
                        memoList.setVisibility(View.GONE)
                    } else {
                        emptyView.setVisibility(View.GONE)
                        memoList.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
        updateViewsForMode()
        updateSyncStatus()
        binding?.run {
            memoList.visibility = View.GONE
            loading.visibility = View.VISIBLE
            if (!DateUtils.isInvalid(this@RouteMemoFragment)) {
                swipeRefresh.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
        }
        // LoadObjectArray runs on the io scheduler. Its result is delivered on the main thread to
        // LocalMemoSubscriber, which is given this fragment.
        val subscription = Observable.create(LoadObjectArray() as Observable.OnSubscribe<Array<Any>>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocalMemoSubscriber(this))

        // DB読み取りと処理。
        rxSubscriptions.add(subscription)
    }

    /**
     * Ends a load by showing the list only when the adapter has items. Pull to refresh is enabled
     * only in that case, and only outside edit mode.
     */
    fun updateEmptyState() {
        val binding = binding ?: return
        if (isEmpty()) {
            binding.memoList.visibility = View.GONE
        } else {
            binding.memoList.visibility = View.VISIBLE
        }
        // For example, three memos outside edit mode enable refresh, while three memos in edit
        // mode, or none at all, disable it.
        binding.swipeRefresh.isEnabled = !isEmpty() && !editMode
        binding.loading.visibility = View.GONE
    }

    /**
     * Sets the count to 0 and drops the adapter, so isEmpty is true afterwards. A logged-in user
     * gets the cloud button and the cloud refresh listener; a logged-out user gets the login hint
     * and the local notice.
     */
    fun showEmptyView() {
        if (DateUtils.isInvalid(this)) {
            return
        }
        val binding = binding ?: return
        updateMemoCount(0)
        adapter = null
        binding.memoList.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        if (YJLoginUtil.isLoggedIn()) {
            binding.pullToLoginHint.visibility = View.GONE
            binding.cloudEmptyButton.visibility = View.VISIBLE
            binding.swipeRefresh.setOnRefreshListener(cloudRefreshListener)
            binding.cloudEmptyButton.setOnClickListener(CloudEmptyClickListener(this))
            binding.localEmptyNotice.visibility = View.GONE
        } else {
            binding.cloudEmptyButton.visibility = View.GONE
            binding.pullToLoginHint.visibility = View.VISIBLE
            binding.localEmptyNotice.visibility = View.VISIBLE
        }
    }

    /**
     * Clears syncing and stops the refresh spinner. Only an ApiFailException with code 11005 shows
     * the database open failure dialog, and cancelling that dialog retries loadData.
     */
    fun handleError(e: Throwable) {
        syncing = false
        e.printStackTrace()
        if (e is ApiFailException) {
            if (11005 == e.code) {
                SearchDatabaseHelper.showOpenDbFailedDialog(activity, DialogInterface.OnCancelListener { loadData() })
            }
        }
        binding!!.swipeRefresh.isRefreshing = false
    }

    /**
     * Fetches the cloud memo list. RouteMemoCallback receives this same RouteMemo and the
     * revision; pull to refresh passes null.
     */
    fun loadMemos(rev: String?) {
        val routeMemo = RouteMemo()
        val call = routeMemo.list()
        call.enqueue(CallbackWrapper(RouteMemoCallback(this, routeMemo, rev)))
        requests.calls.add(call)
    }

    /**
     * Calls api.sync directly and uses its return value. A non-null result clears hasUpdate and
     * reloads. The finished snackbar is shown even when sync returns null, but an ApiFailException
     * skips it and goes to handleError.
     */
    fun syncMemo(api: RouteMemo, rev: String?, routeMemoData: RouteMemoData) {
        try {
            if (api.sync(rev, routeMemoData) != null) {
                hasUpdate = false
                loadData()
            }
            SnackbarUtil.show(R.string.mypage_sync_finished, -1)
            binding!!.swipeRefresh.isRefreshing = false
        } catch (e: ApiFailException) {
            handleError(e)
        }
    }

    /**
     * The limit is 50 when logged in and 20 when not, and it is cached after first use. For
     * example, 12 memos while logged out format label_memo_count with 12 and 20.
     */
    fun updateMemoCount(memoCount: Int) {
        var limit: Int
        if (YJLoginUtil.isLoggedIn()) {
            limit = cloudMemoCountLimit
            if (limit == 0) {
                RouteMemoDatabase(TransitApplication.getInstance())
                limit = "50".toInt()
                cloudMemoCountLimit = limit
            }
        } else {
            limit = localMemoCountLimit
            if (limit == 0) {
                RouteMemoDatabase(TransitApplication.getInstance())
                limit = "20".toInt()
                localMemoCountLimit = limit
            }
        }
        val text = ResourceTimeUtils.formatString(R.string.label_memo_count, memoCount, limit)
        // In edit mode the activity title becomes getTitle() with the count in parentheses after
        // it, and the count is also written to editMemoCount.
        if (editMode) {
            if (!TextUtils.isEmpty(text) && getActivity() != null) {
                activity?.setTitle(if (editMode) getTitle() + "(" + text + ")" else getSubtitle() + "(" + text + ")")
            }
            binding!!.editMemoCount.text = text
        } else {
            // Outside edit mode, the count goes into the header for the current login state.
            if (!YJLoginUtil.isLoggedIn()) {
                binding!!.localMemoCount.text = text
            } else {
                binding!!.cloudMemoCount.text = text
            }
        }
    }

    /**
     * A local refresh stops the spinner at once and opens the login promo instead of fetching
     * anything.
     */
    private val localRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        binding!!.swipeRefresh.isRefreshing = false
        YJLoginUtil.startLoginPromo(requireActivity())
    }

    /**
     * A cloud refresh logs a page view and then lists the memos with no revision.
     */
    private val cloudRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        tracker?.logPageView()
        loadMemos(null)
    }

    /**
     * onPause clears this set rather than unsubscribing it, so it still accepts new loads after
     * the fragment resumes.
     */
    @JvmField val rxSubscriptions = CompositeSubscription()

    // 広告イベント
    fun onEventMainThread(countHolder: CountHolder) {
        val binding = binding ?: return
        val progressHelper = progressHelper ?: return
        // Only a count of exactly 1 shows the ad, and any other count hides it. An ad that is
        // already visible is reloaded rather than loaded again. Nothing happens when no ad loader
        // was created in onCreate.
        if (countHolder.count != 1) {
            binding.adView.hide()
            return
        }
        if (binding.adView.visibility == View.VISIBLE) {
            // 既に表示されているとき
            binding.adView.reload()
        } else {
            binding.adView.visibility = View.VISIBLE
            progressHelper.load(binding.adView)
        }
    }

    companion object {
        /**
         * Stores the edit flag under IS_EDIT, which onCreate reads back.
         */
        fun newInstance(isEditModeEnable: Boolean): RouteMemoFragment {
            return RouteMemoFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_EDIT", isEditModeEnable)
                }
            }
        }
    }
}
