/*
 * Shows the saved-route list and three one-tap buttons (home, office, other place) that search
 * from the current location to a stored address. onStart reloads the list off the main thread
 * through LoadLocalRouteMemoList and MyRouteSubscriber, and may save a route from a push record
 * found by the db time in the arguments. A row tap posts a NaviFragment event and a long press
 * posts a ConditionDataHolder. refreshShortcutButtons fills the address maps that
 * startLocationSearch reads, so it must run before a button is tapped. EventBus is registered from
 * onCreateView to onDestroyView, and onPause cancels pending RX work and location calls.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.ad.ui.MyPageAdLoader
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.client.CallRegistry
import app.databinding.NaviPageBinding
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.alarm.push_manager.PushDataMyRouteLambda
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.LoadLocalRouteMemoList
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.NoOpDialogClickListener
import jp.co.weltalin.android.apps.transit.util.AddressStore
import jp.co.weltalin.android.apps.transit.util.ConditionUtil
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.TextUtil
import jp.co.weltalin.android.apps.transit.util.navi.MyRouteRegister
import kotlinx.coroutines.runBlocking
import app.transit.list.SelectableListAdapter
import app.ads.measurement.ScreenLogger
import app.model.ConditionDataHolder
import app.model.CountHolder
import app.banner.BaseFragment
import rx.subscriptions.CompositeSubscription
import rx.schedulers.Schedulers
import app.mimelia.PageViewParam

/**
* マイルート一覧
*/
class MyRouteFragment : ItemListFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. updateViewVisibility and resetContent
     * return early on null, but loadMyRoutes and refreshShortcutButtons use !! and so need a live
     * view.
     */
    @JvmField var binding: NaviPageBinding? = null

    /** ホーム登録済みか */
    var homeEnabled: Boolean = false

    /** 職場登録済みか */
    var officeEnabled: Boolean = false

    /** その他の場所登録済みか */
    var otherEnabled: Boolean = false

    /**
     * Filled by refreshShortcutButtons through AddressStore callbacks. startLocationSearch reads
     * the keys lon, lat, address and id, and expects the map for the tapped button to be non-null.
     */
    var homeParams: HashMap<String, String>? = null
    var officeParams: HashMap<String, String>? = null
    var otherParams: HashMap<String, String>? = null

    var tracker: ScreenLogger? = null

    /** マイルートを更新するためのインスタンス */
    var searchCondition: ConditionData? = null
    /**
     * Pending location step, one of the LS_ constants; it is saved and restored with
     * locationTapId. onResume acts on it and resets it to LS_NONE, unless the permission dialog is
     * still showing.
     */
    @JvmField var locationSetting = 0
    /**
     * Last tapped one-tap button id, written by startLocationSearch so that onResume can repeat
     * that search after a settings or permission detour.
     */
    @JvmField var locationTapId = 0

    /** 広告バナーロードのインスタンス */
    var loadingIndicator: MyPageAdLoader? = null

    /**
     * Shared with MyRouteRegister and LocationPermission.subscribeLocation. onPause clears it,
     * which unsubscribes any list load, route save or location request still running, and the
     * composite stays usable for the next onStart.
     */
    @JvmField val subscriptions = CompositeSubscription()
    @JvmField val locationHelper = CallRegistry()

    /**
     * Each row's Bundle carries a serialized ConditionData under the key_search_conditions string;
     * if it is missing, both handlers show an error snackbar and stop.
     */
    @JvmField val resultListener = object : SelectableListAdapter.OnItemActionListener {
        override fun onItemClick(extra: Bundle) {
            val condition = extra.getSerializable(
                getString(R.string.key_search_conditions)
            ) as ConditionData?
            if (condition == null) {
                SnackbarUtil.showMessage(R.string.label_err_myroute_cond_load, -1)
                return
            }

            // Conditions of type 99, or with an IR filter, get the current date and time; the
            // others keep their saved time. Any condition that ConditionUtil does not report as
            // reset then gets type 5 before NaviFragment is built from it.
            if (condition.type == 99
                || ConditionUtil.hasIrFilter(condition)) {
                condition.updateCurrentDateTime()
            }
            if (!ConditionUtil.isConditionReset(condition)) {
                condition.type = 5
            }
            val event = NaviFragment.createInstance(condition)
            BaseFragment.postCategoryEvent(event)
        }

        // Unlike a tap, a long press always refreshes the date and time. It hands the condition to
        // EventBus subscribers in a ConditionDataHolder instead of opening NaviFragment here.
        override fun onItemLongClick(extra: Bundle) {
            val condition = extra.getSerializable(
                getString(R.string.key_search_conditions)
            ) as ConditionData?
            if (condition == null) {
                SnackbarUtil.showMessage(R.string.label_err_myroute_cond_load, -1)
                return
            }

            // 日時を現在時刻で上書きする
            condition.updateCurrentDateTime()

            val holder = ConditionDataHolder()
            holder.conditionData = condition
            de.greenrobot.event.EventBus.getDefault().post(holder)
        }
    }

    override fun getCategory(): Int {
        return R.id.home
    }

    override fun getBinding(): ViewDataBinding? {
        return binding
    }

    /** アナリティクススクリーン名 */
    override fun getScreenName(): String {
        return "MyRouteF"
    }

    override fun getTitle(): String = ResourceTimeUtils.getStringRes(R.string.label_title_my_route_edit)

    override fun getSubtitle(): String = ResourceTimeUtils.getStringRes(R.string.label_title_my_route)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (null != arguments) {
            // Read only when arguments exist; otherwise editMode keeps its inherited value. It
            // controls the menu item, bottom padding, title, subtitle and header layouts.
            editMode = requireArguments().getBoolean("KEY_IS_EDIT")
        }

        tracker = ScreenLogger(activity, PageViewParam.listSearchMyroute)
        // Created at most once per instance, and only while a context is attached;
        // onEventMainThread needs it to bind the ad view.
        if (null == loadingIndicator && null != context) {
            this.loadingIndicator = MyPageAdLoader(requireContext())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!editMode) {
            // Id 0 is the item matched in onOptionsItemSelected; in edit mode no item is added.
            menu.add(0, 0, 0, getString(R.string.search_memo_edit))
                .setIcon(R.drawable.btn_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with no parent and attachToRoot false; the returned root is attached by the
        // framework.
        val binding = DataBindingUtil.inflate<NaviPageBinding>(
            inflater, R.layout.fragment_my_route_list, null, false
        )

        // The field is set before EventBus registration, so CountHolder and DbHelper.UpdateEvent
        // handlers delivered on the main thread find a binding.
        this.binding = binding

        // EventBus 登録
        de.greenrobot.event.EventBus.getDefault().register(this)

        // リスト表示設定
        binding.list.setDividerLeftPadding(ResourceTimeUtils.getDimensionPixelSize2(R.dimen.check_list_divider_padding))

        binding.list.layoutManager = LinearLayoutManager(activity)

        // MyRouteClickHandler receives the layout's clicks on the three one-tap buttons.
        binding.setItem(MyRouteClickHandler())

        if (!editMode) {
            // 編集モードでなければ下部メニュー分の余白を設ける
            val margin = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.padding_bottom_menu)
            // Only the bottom padding is set, which reserves space for the bottom menu shown
            // outside edit mode.
            binding.headerLayout.setPadding(0, 0, 0, margin)
        }

        return binding.getRoot()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Restores the pending location step and tap id written by onSaveInstanceState, so a
        // return from settings after recreation can still retry the search.
        savedInstanceState?.also { bundle ->
            locationSetting = bundle.getInt(KEY_LOCATION_SETTING)
            locationTapId = bundle.getInt(KEY_LOCATION_TAP_ID)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        de.greenrobot.event.EventBus.getDefault().unregister(this)

        // The ad view is destroyed before the binding is dropped; after this, null-checking
        // methods return early.
        binding!!.adView.destroy()
        binding = null
    }

    /**
     * Moves from loader to content: with no adapter or zero items the empty layout shows,
     * otherwise the list and subtitle show. Edit mode always hides the subtitle, and the footer
     * loader is always hidden. It never hides the other branch's views, so it relies on
     * loadMyRoutes having hidden them first.
     */
    fun updateViewVisibility() {
        val binding = this.binding ?: return
        val adapter = this.adapter
        if (adapter == null || adapter.items.size == 0) {
            // 登録数が０件の時の処理
            binding.firstLayout.visibility = View.VISIBLE
        } else {
            binding.list.visibility = View.VISIBLE
            binding.subtitleView.visibility = View.VISIBLE
        }

        if (editMode) {
            binding.subtitleView.visibility = View.GONE
        }

        binding.footerLayout.visibility = View.GONE
    }

    /**
     * Returns to the empty state. It drops the adapter, hides the list and subtitle, and shows the
     * count label formatted with 0 and 20. It also sets the activity title to the mode's title
     * followed by that same label.
     */
    fun resetContent() {
        val binding = this.binding ?: return
        this.adapter = null
        binding.list.visibility = View.GONE
        binding.subtitleView.visibility = View.GONE

        binding.titleView.visibility = View.VISIBLE
        binding.titleView.text = ResourceTimeUtils.formatString(R.string.label_memo_count, 0, "20".toInt())
        activity?.run {
            val title = if (editMode)
                ResourceTimeUtils.getStringRes(R.string.label_title_my_route_edit)
            else ResourceTimeUtils.getStringRes(R.string.label_title_my_route)
            val titleText: CharSequence =
                StringBuilder(title)
                    .append(
                        ResourceTimeUtils.formatString(
                            R.string.label_memo_count,
                            0,
                            "20".toInt()
                        )
                    )
            setTitle(titleText.toString())
        }

        binding.firstLayout.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()

        // The list is reloaded on every start, before any push record is handled.
        loadMyRoutes()

        if (arguments != null) {
            val dbEntryTime = requireArguments().getLong(KEY_MYROUTE_DB_TIME, 0)

            // Blocks the main thread until PushDataMyRouteLambda returns. A found record's
            // condition is kept in searchCondition, which onActivityResult later uses for
            // deletion, and is saved as a route.
            val pushRecord = runBlocking {
                PushDataMyRouteLambda(dbEntryTime)()
            }

            // The db time is then written back as 0, so a later onStart does not look up the same
            // time again.
            if (pushRecord != null) {
                val condition = pushRecord.condition
                searchCondition = condition
                val register = MyRouteRegister(subscriptions, this@MyRouteFragment, true)
                register.saveMyRoute(condition, false)
            }

            // 一度処理した後はdb時間を0にしておく
            requireArguments().putLong(KEY_MYROUTE_DB_TIME, 0)
        }
    }

    /**
     * Hides the list and shows the footer as a loader while the list is read on the io scheduler.
     * MyRouteSubscriber receives the result.
     */
    fun loadMyRoutes() {
        // ローダー表示
        binding?.let { bind ->
            bind.list.visibility = View.GONE
            bind.subtitleView.visibility = View.GONE
            bind.firstLayout.visibility = View.GONE
            bind.footerLayout.visibility = View.VISIBLE
        }

        // The list is read on the io scheduler and MyRouteSubscriber gets the result on the main
        // thread; onPause clears subscriptions, which cancels a load still in flight.
        val subscription = rx.Observable.create(LoadLocalRouteMemoList()).subscribeOn(
            Schedulers.io()
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(MyRouteSubscriber(this))

        // Unsubscribeするためにリストに追加
        subscriptions.add(subscription)

        // Edit mode hides all three header layouts. Otherwise the relative and second layouts are
        // made visible, while bottomLayout only gets its background set.
        binding!!.run {
            if (editMode) {
                relativeLayout.visibility = View.GONE
                secondLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
                relativeLayout.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.bg_gray_main_ttl))
            } else {
                relativeLayout.visibility = View.VISIBLE
                secondLayout.visibility = View.VISIBLE
                bottomLayout.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.bg_gray_main_ttl))
                relativeLayout.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.bg_gray_main_ttl))
            }
        }
        // Re-reading the stored addresses on each reload keeps the icons and cached maps in step.
        refreshShortcutButtons()
    }

    /**
     * レイアウトに渡すハンドラ
     */
    inner class MyRouteClickHandler {
        fun navigationItemHome(view: View) = onOneTap(R.id.onetap_home, homeEnabled)

        fun navigationItemOffice(view: View) = onOneTap(R.id.onetap_office, officeEnabled)

        fun navigationItemOther(view: View) = onOneTap(R.id.onetap_other, otherEnabled)

        /**
         * A registered place starts the search from the current location; an unregistered one
         * asks for it to be set.
         */
        private fun onOneTap(tapId: Int, enabled: Boolean) {
            if (enabled) startLocationSearch(tapId) else showOneTapSetDialog(tapId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        // Item 0 opens MemoEditActivity with the argument 3 only when the adapter exists and has
        // at least one row; otherwise a dialog says no saved routes exist. Every path returns
        // true.
        when (item.itemId) {
            0 -> {
                if (adapter != null) {
                    val adapter = adapter
                    if (adapter!!.items.size != 0) {
                        // 編集画面へ遷移
                        startActivity(
                            MemoEditActivity.Launcher.createIntent(
                                requireActivity(),
                                3
                            )
                        )
                        return true
                    }
                }

                // アラートダイアログ
                DialogHelper.showMessageDialog(
                    activity,
                    getString(R.string.err_msg_no_search_memo, ResourceTimeUtils.getStringRes(R.string.label_title_my_route)),
                    getString(R.string.err_msg_title_input),
                    null
                )
                return true
            }
        }

        return true
    }

    /**
     * A count of 2 shows the ad: an already visible ad view is resumed, and a hidden one is made
     * visible and bound through loadingIndicator. Any other count pauses it. Nothing happens
     * without a binding or a loader.
     */
    fun onEventMainThread(event: CountHolder) {
        if (null != binding && null != loadingIndicator) {
            val binding = (binding)!!

            when (event.count) {
                2 -> {
                    if (binding.adView.visibility == View.VISIBLE) {
                        binding.adView.resume()
                    } else {
                        binding.adView.visibility = View.VISIBLE
                        loadingIndicator!!.bind(binding.adView)
                    }
                }
                else -> {
                    binding.adView.pause()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        refreshShortcutButtons()

        // 位置情報設定画面を表示している間は、各ボタンの処理は実行しない
        if (!(activity !is Transit || !(activity as Transit).isPermissionDialogShowing)) {
            return
        }

        // A pending settings step retries the last tapped button only if location mode is now on.
        // A pending permission step retries only if permissions are now granted. Either way the
        // step is cleared, so one return triggers at most one search.
        if (LS_LOCATION_SETTINGS == locationSetting && LocationPermission.isLocationModeOn()) {
            startLocationSearch(locationTapId)
        } else if (LS_LOCATION_PERMISSION == locationSetting && LocationPermission.hasRequiredPermissions(activity)) {
            startLocationSearch(locationTapId)
        }
        locationSetting = LS_NONE
    }

    override fun onPause() {
        super.onPause()

        subscriptions.clear()
        locationHelper.cancelAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK != resultCode) {
            return
        }

        // Runs only for the myroute request code when a push-derived searchCondition exists. The
        // result count extra, defaulting to 0, is passed with that condition to deleteMyRoute.
        // data is assumed non-null on RESULT_OK.
        if (resources.getInteger(R.integer.req_code_for_myroute) == requestCode
            && null != searchCondition) {
            val deleteCount = data!!.getIntExtra(getString(R.string.key_result_count), 0)

            val register = MyRouteRegister(subscriptions, this, false)
            register.deleteMyRoute(deleteCount, searchCondition!!)
        }
    }

    /**
     * Only status 3 reloads the list; other statuses are ignored.
     */
    fun onEventMainThread(event: DbHelper.UpdateEvent) {
        when (event.status) {
            3 -> {
                loadMyRoutes()
            }
        }
    }

    /**
     * Home and office ids select their own preference key and message, and any other id falls to
     * the other-place values. The Set button passes the key to SettingAddressClickListener, while
     * Cancel does nothing.
     */
    fun showOneTapSetDialog(type: Int) {
        val prefKey = when (type) {
            R.id.onetap_home -> {
                // ホーム登録
                getString(R.string.value_history_type_other_home)
            }
            R.id.onetap_office -> {
                // 職場登録
                getString(R.string.value_history_type_other_office)
            }
            else -> {
                // その他の場所登録
                getString(R.string.value_history_type_other_other)
            }
        }
        val message = when (type) {
            R.id.onetap_home -> {
                getString(R.string.mypage_onetap_home_no_msg)
            }
            R.id.onetap_office -> {
                getString(R.string.mypage_onetap_office_no_msg)
            }
            else -> {
                getString(R.string.mypage_onetap_other_no_msg)
            }
        }

        val builder = CustomTitleDialogBuilder(activity)
        builder.setMessageView(message)
        builder.setPositiveButton(
            getString(R.string.button_set),
            SettingAddressClickListener(this@MyRouteFragment, prefKey)
        )
            .setNegativeButton(
                getString(R.string.button_cancel),
                NoOpDialogClickListener()
            )
            .show()
    }

    /**
     * 現在地から移動する
     * @param tapId タップしたボタンのID
     */
    fun startLocationSearch(tapId: Int) {
        // Any id other than office or other uses homeParams.
        val targetPoints = when (tapId) {
            R.id.onetap_office -> {
                (officeParams)!!
            }
            R.id.onetap_other -> {
                (otherParams)!!
            }
            else -> {
                (homeParams)!!
            }
        }

        // Starts from the saved condition with the time refreshed. The goal coordinates are
        // replaced only when both lat and lon are non-empty and numeric; otherwise the saved goal
        // position stays. goalName is always overwritten, even when the map has no address entry.
        val condition = ConditionData.loadSavedData()
        // 現在時刻上書き
        condition.updateCurrentDateTime()

        val strLon = targetPoints.get("lon")
        val strLat = targetPoints.get("lat")
        if (!TextUtils.isEmpty(strLat) && !TextUtils.isEmpty(strLon)
            && TextUtil.isNumeric(strLat) && TextUtil.isNumeric(strLon)
        ) {
            condition.goalLon = strLon
            condition.goalLat = strLat
        }

        condition.goalName = targetPoints.get("address")
        if (targetPoints.containsKey("id")) {
            condition.goalCode = targetPoints.get("id")
        }

        // Stored before the request, so onResume can retry this same button.
        this.locationTapId = tapId
        val dialog = SafeProgressDialog(activity)
        dialog.setTitle(R.string.mypage_loading_text)
        dialog.setMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_gps))
        dialog.setOnCancelListener(NaviCancelListener(this@MyRouteFragment))

        val subscriber = CurrentLocationSubscriber(
            this@MyRouteFragment, dialog, condition
        )
        val countListener = NaviCountListener(this@MyRouteFragment)
        val result = LocationPermission.subscribeLocation(
            requireActivity(),
            subscriptions,
            locationHelper,
            subscriber,
            countListener
        )
        // The progress dialog is shown only when subscribeLocation returns 0.
        // CurrentLocationSubscriber holds the dialog and condition to continue the search, and
        // NaviCancelListener handles cancelling it.
        if (result == 0) {
            dialog.show()
        }
    }

    /**
     * 各ボタンのアイコンを更新する
     */
    fun refreshShortcutButtons() {
        // ホームボタン
        val home = AddressStore(activity, AddressStore.myAddressKey)
        val office = AddressStore(activity, AddressStore.workAddressKey)
        val other = AddressStore(activity, AddressStore.otherAddressKey)

        // Each flag reflects whether its AddressStore has an address, and only enabled stores load
        // their map. A button that becomes disabled keeps its old map, but onOneTap then shows the
        // set dialog instead of reading it.
        homeEnabled = home.hasAddress()
        officeEnabled = office.hasAddress()
        otherEnabled = other.hasAddress()

        // Home uses the left icon, other place the center icon and office the right icon.
        if (homeEnabled) {
            this.binding!!.iconLeft.setImageResource(R.drawable.btn_myhome_enable)
            home.loadAddress(object : AddressStore.AddressCallback {
                override fun onLoaded(params: HashMap<String, String>) {
                    homeParams = params
                }
            })
        } else {
            this.binding!!.iconLeft.setImageResource(R.drawable.btn_myhome_disable)
        }

        if (officeEnabled) {
            this.binding!!.iconRight.setImageResource(R.drawable.btn_myoffice_enable)
            office.loadAddress(object : AddressStore.AddressCallback {
                override fun onLoaded(params: HashMap<String, String>) {
                    officeParams = params
                }
            })
        } else {
            this.binding!!.iconRight.setImageResource(R.drawable.btn_myoffice_disable)
        }

        if (otherEnabled) {
            this.binding!!.iconCenter.setImageResource(R.drawable.btn_myother_enable)
            other.loadAddress(object : AddressStore.AddressCallback {
                override fun onLoaded(params: HashMap<String, String>) {
                    otherParams = params
                }
            })
        } else {
            this.binding!!.iconCenter.setImageResource(R.drawable.btn_myother_disable)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 保存しておく
        outState.putInt(KEY_LOCATION_SETTING, locationSetting)
        outState.putInt(KEY_LOCATION_TAP_ID, locationTapId)
    }

    companion object {
        /** マイルート更新 */
        private val KEY_MYROUTE_DB_TIME = "KEY_MYROUTE_DB_TIME"

        /** 位置情報設定の状態 */
        private val KEY_LOCATION_SETTING = "KEY_LOCATION_SETTING"
        /**
         * LS_NONE means no pending step; the two negative values tell a pending permission request
         * apart from a pending location-settings visit.
         */
        private val LS_NONE = 0
        private val LS_LOCATION_PERMISSION = -1
        private val LS_LOCATION_SETTINGS = -2

        /** タップしたボタンのID */
        private val KEY_LOCATION_TAP_ID = "KEY_LOCATION_TAP_ID"
    }
}
