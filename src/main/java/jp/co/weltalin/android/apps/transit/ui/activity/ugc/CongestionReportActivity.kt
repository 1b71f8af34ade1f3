/*
 * Shows one train's congestion-report screen: the user's own congestion level and boarding
 * position, plus timelines of other users' reports for the boarding station and the stations
 * between it and the terminal. onCreate reads the extras written by Launcher.createIntent, fills
 * the header, shows the loading dialog and requests the boarding-station timeline, whose response
 * goes to CongestionTimelineCallback. fetchTimeline requests the intermediate stations and passes
 * both lists to updateTimelines, which rebuilds the pager, the tabs and the view log.
 * postCongestion sends a report, and onPostSuccess redraws the screen from the stored
 * congestionData. Every Retrofit call is kept in callTracker so onDestroy can cancel it.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.ugc

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.media.a_2
import androidx.viewpager.widget.PagerAdapter

import app.ads.measurement.ScreenLogger
import app.ads.measurement.ScreenLogger.Companion.addLinkModules
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.congestion2.CongestionPositionCallback
import app.congestion2.CongestionTimelineCallback
import app.databinding.CongestionReportBinding
import app.dialogs.DialogHelper
import app.dialogs.ProgressDialogFragment
import app.mimelia.PageViewParam

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.CongestionTimelineData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionDataManager
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition
import jp.co.weltalin.android.apps.transit.api.ugc.CongestionPost
import jp.co.weltalin.android.apps.transit.api.ugc.CongestionTimeline
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionTimelineItemNotfoundView
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionTimelineView
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionTimelineYourView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.AuthState as CybeVioEvent
import jp.co.weltalin.android.apps.transit.util.CybeVioEventNotifier
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 混雑投稿画面.
 */
class CongestionReportActivity : BaseToolbarActivity() {
    /**
     * 混雑状態.
     */
    enum class Status {
        /**
         * LEVEL_* values cover the congestion-level report and POSITION_* values cover the
         * boarding position; setStatus maps each value to exactly one status-label string.
         */
        LEVEL_BEFORE,
        LEVEL_AFTER,
        LEVEL_UPDATE,
        LEVEL_CANCEL,
        POSITION_AFTER,
        POSITION_UPDATE,
        POSITION_CANCEL
    }
    /**
     * Assigned in onCreate right after setContentView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: CongestionReportBinding
    /**
     * Assigned only in updateTimelines, so onPostSuccess, which reads mAdapter.firstTimeline,
     * depends on updateTimelines having already run.
     */
    lateinit var mAdapter: TimelinePagerAdapter
    /**
     * 起点駅.
     */
    lateinit var mStartStation: Dictionary.Station
    /**
     * 投稿対象の経路.
     */
    lateinit var mProperty: Feature.RouteInfo.Edge.Property
    /**
     * 路線上の駅一覧.
     */
    lateinit var mStationList: ArrayList<Parcelable>
    /**
     * 乗車時刻.
     */
    lateinit var mDepartureTime: String
    /**
     * ロード中フラグ.
     */
    var isLoading = false
    /**
     * 最新のユーザ混雑データ.
     */
    var congestionData: CongestionData? = null
    /**
     * Push経由フラグ.
     */
    var fromPush = false
    /**
     * 「近くの駅」タブを表示するかどうか.
     */
    var aroundTab = true
    /**
     * Each enqueued call (timeline requests and the post) is added here so that onDestroy can
     * cancel any call still in flight.
     */
    val callTracker = CallRegistry()
    /**
     * One dialog instance is shared by showLoadingDialog and hideLoading, and hideLoading
     * dismisses it only while it is added.
     */
    val loadingDialog = ProgressDialogFragment()
    /**
     * Filled by buildStationCodes and keyed by station code as an Int. Repeated calls overwrite
     * the same keys, and insertion order follows the route. It is handed to the second tab's
     * timeline view.
     */
    val stationNames = linkedMapOf<Int, String>()

    /**
     * 混雑レベルを取得する.
     *
     * @return 混雑レベル
     */
    fun getCongestionLevel(): CongestionLevel {
        // A logged-out user always gets NON, even when congestionData holds a stored post;
        // getCongestionPosition has no such login check.
        return if (!YJLoginUtil.isLoggedIn()) {
            CongestionLevel.NON
        } else CongestionLevel.fromInt(congestionData?.content?.level)
    }

    /**
     * 乗車位置を取得する.
     *
     * @return 乗車位置
     */
    fun getCongestionPosition(): CongestionPosition {
        // When congestionData or its content is null, null is passed to fromInt, so the result is
        // whatever CongestionPosition maps null to.
        return CongestionPosition.fromInt(congestionData?.content?.position)
    }

    fun getBinding() = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before anything else because the click, event and view logs below all go through
        // lifecycleHelper.
        lifecycleHelper = ScreenLogger(this, PageViewParam.detailSearchCngstugc)

        setContentView(R.layout.activity_congestion_report)
        setTitle(R.string.congestion_report_title)

        val intent = intent
        intent?.let {
            // Hard casts, so the station and edge-property extras must be present and of these
            // types; the keys match those written by Launcher.createIntent.
            mStartStation =
                it.getSerializableExtra(ResourceTimeUtils.getStringRes(R.string.key_station)) as Dictionary.Station
            mProperty =
                it.getSerializableExtra(ResourceTimeUtils.getStringRes(R.string.key_edge_property)) as Feature.RouteInfo.Edge.Property
            @Suppress("UNCHECKED_CAST")
            mStationList = it.getSerializableExtra(ResourceTimeUtils.getStringRes(R.string.key_station_list)) as? ArrayList<Parcelable> ?: arrayListOf()
            // Already formatted with a colon by createIntent; a missing extra becomes "".
            mDepartureTime =
                it.getStringExtra(ResourceTimeUtils.getStringRes(R.string.key_departure_time_hh_colon_mm)) ?: ""
            aroundTab =
                it.getBooleanExtra(ResourceTimeUtils.getStringRes(R.string.key_around_tab), true)
            fromPush =
                it.getBooleanExtra(ResourceTimeUtils.getStringRes(R.string.key_is_push), false)
        }

        // Binds the view hierarchy that setContentView inflated above, instead of inflating a
        // second copy.
        mBinding = DataBindingUtil.bind<ViewDataBinding>(contentView) as CongestionReportBinding

        // Called here only to fill stationNames before any pager exists; the returned CSV is not
        // used.
        buildStationCodes()
        mBinding.apply {
            setReport(BindingCallback())
            // The colour is derived from the traffic type and the route colour, then passed to
            // setLineIcon together with the type icon.
            val lineColor = NaviRouteUtils.getLineColor(
                mProperty.traffic,
                mProperty.color
            )
            NaviRouteUtils.setLineIcon(
                mProperty.expTrainType,
                mProperty.iconUrl,
                NaviRouteUtils.getTrafficTypeIcon(mProperty.traffic, mProperty.expTrainType),
                lineColor,
                this@CongestionReportActivity.mBinding.lineIcon
            )
            // 路線名
            lineName.text = stripParenthetical(mProperty.linePattern[0].name)
            // 方向
            direction.text = ResourceTimeUtils.formatString(
                R.string.congestion_direction_name,
                stripParenthetical((mStationList.lastOrNull() as? Feature.RouteInfo.Edge.Property.StopStation)?.name ?: "")
            )
            // 乗車駅
            stationName.text = stripParenthetical(mStartStation.name)
            // 電車種別/行先
            trainInfo.text = String.format("${mProperty.trainKind} ${mProperty.destination}")
            // 乗車時刻
            departureLabel.text = ResourceTimeUtils.formatString(
                R.string.congestion_label_dep, mDepartureTime
            )
            // 現在時刻
            currentTimeLabel.text = ResourceTimeUtils.formatString(
                R.string.current_time_text,
                Calendar.getInstance()[Calendar.HOUR_OF_DAY],
                Calendar.getInstance()[Calendar.MINUTE]
            )
            // ステータス
            setStatus(Status.LEVEL_BEFORE)

            // The dialog stays up until updateTimelines calls hideLoading.
            showLoadingDialog()
        }
        // The first request covers only the boarding station's code; its response is handled by
        // CongestionTimelineCallback given this activity.
        CongestionTimeline().request(mProperty.linePattern[0].code, mProperty.linePattern[0].directionValue, mStartStation.stationCode)
            .apply {
            enqueue(CallbackWrapper(CongestionTimelineCallback(this@CongestionReportActivity)))
            callTracker.calls.add(this)
        }

        // Logs a launch from a push notification only when the key_is_push extra was true.
        if (fromPush) {
            // Pushからの起動ログ
            ScreenLogger.logLocationPush(this, "open", "congvote")
        }

        // Observing with this activity as lifecycle owner delivers events only while it is active
        // and removes the observer when it is destroyed.
        CybeVioEventNotifier.eventsLiveData.observe(this, ::handleCybeVioEvent)
    }

    /**
     * ログイン完了時に投稿済みの混雑データを画面に反映する.
     */
    private fun handleCybeVioEvent(event: CybeVioEvent) {
        // After login completes, the screen is redrawn as posted, but only if a stored post is
        // already loaded.
        if (event is CybeVioEvent.LoginCompleted && congestionData != null) {
            onPostSuccess()
        }
    }

    override fun onDestroy() {
        // Outstanding calls are cancelled before the activity is torn down.
        callTracker.calls.forEach { it.cancel() }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Logs the toolbar back button before the base class handles it.
            lifecycleHelper.logClick(
                "hed",
                "back",
                "0"
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Forwards the given map as an "updugc" event through the same screen logger.
     */
    fun logUpdate(map: HashMap<String, String>) {
        lifecycleHelper.logEvent(
            "updugc",
            map
        )
    }

    /**
     * 混雑情報閲覧時に必要となる各駅の駅名コードを生成する.
     *
     * @return 駅コードのCSV
     */
    fun buildStationCodes(): String {
        // Skips the first entry (boarding side) and the last entry (terminal side). For codes
        // [1,2,3,4] it returns "2,3" and records the names of stations 2 and 3. Each middle entry
        // is hard-cast to StopStation, and its code must parse as an Int.
        val sb = StringBuilder()
        for (i in mStationList.withIndex()) {
            if (i.index != 0 && i.index != mStationList.lastIndex) {
                val station = i.value as Feature.RouteInfo.Edge.Property.StopStation
                sb.append(station.code)
                sb.append(",")
                stationNames[station.code.toInt()] = station.name
            }
        }
        // Drops the trailing comma; a list of two or fewer entries yields "".
        return if (sb.isNotEmpty()) sb.substring(0, sb.length - 1) else ""
    }

    /**
     * 投稿一覧からユーザ自身の投稿を除いてPagerAdapterにセットする.
     *
     * @param nearItems 「自分が乗車した駅」の投稿一覧
     * @param departedItems 「近くの駅」の投稿一覧
     */
    fun updateTimelines(nearItems: List<CongestionTimelineData.TimeLine.Item>? = null, departedItems: List<CongestionTimelineData.TimeLine.Item>? = null) {
        // 500ms後にローディングダイアログを消す
        hideLoading()

        // Re-read from CongestionDataManager every time the timelines are rebuilt, so the filter
        // below compares against the latest stored post for this route edge.
        congestionData = CongestionDataManager.get(mProperty)

        // ユーザ混雑投稿と重複しないように
        val uniquedDepartedItems = nearItems?.filter {
            // Despite the variable name, this filters nearItems, the first tab's list. It drops
            // the item whose id equals the user's own post id: with own id 42, [41,42,43] becomes
            // [41,43]. With no stored post every item is kept, and a null list stays null.
            congestionData == null || congestionData?.content?.id != it.id
        }?.toCollection(ArrayList<CongestionTimelineData.TimeLine.Item>())

        mBinding.viewPager.apply {
            // まず移動操作をブロック
            setPagingEnabled(false)

            // PagerAdapterセットして
            mAdapter = TimelinePagerAdapter(
                this@CongestionReportActivity,
                aroundTab,
                uniquedDepartedItems,
                departedItems
            )
            // A new adapter replaces the old one on every call, so pages are recreated and
            // firstTimeline is set again when page 0 is instantiated.
            this.adapter = mAdapter

            mBinding.tab.apply {
                // Creates one tab per adapter page, using getPageTitle for the labels.
                setupWithViewPager(this@CongestionReportActivity.mBinding.viewPager)
                // Walks TabLayout's children: child 0 is the tab strip, and each tab is a
                // LinearLayout whose child 1 is the label TextView. setTabBold relies on the same
                // structure.
                for (i in 0 until tabCount) {
                    val tab =
                        ((getChildAt(0) as ViewGroup).getChildAt(i) as LinearLayout).getChildAt(1) as TextView
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        a_2.c(
                            tab
                        )
                    }
                }
                // Makes the tab that is selected right after setup bold, because the listener
                // below only reacts to later changes.
                setTabBold(getTabAt(this@CongestionReportActivity.mBinding.tab.selectedTabPosition), this@CongestionReportActivity.mBinding.tab, true)
                // Selecting position 0 logs "departed" and any other position logs "around"; the
                // unselected tab goes back to normal weight.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        setTabBold(tab, mBinding.tab, true)
                        lifecycleHelper.logClick(
                            "tab",
                            if (tab != null && tab.position == 0) "departed" else "around",
                            "0"
                        )
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        setTabBold(tab, mBinding.tab, false)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
            }

            // departedCount counts the filtered first-tab list and nearCount counts the second
            // list. A null list gives a null count, which is logged as the string "null".
            val departedCount = uniquedDepartedItems?.size
            val nearCount = departedItems?.size

            // Collects the link modules so they are sent together with logView below.
            val ids = CustomLogList<CustomLogMap>()
            lifecycleHelper.apply {
                addLinkModules("hed", arrayOf("back"), intArrayOf(0), null, ids)
                addLinkModules("vote", arrayOf("cngstion", "boardpos"), intArrayOf(4, 3), null, ids)
                // The tab module lists "around" only when the second tab is shown, so the logged
                // links match the visible tabs.
                if (aroundTab) {
                    addLinkModules("tab", arrayOf("departed", "around"), intArrayOf(0, 0), null, ids)
                } else {
                    addLinkModules("tab", arrayOf("departed"), intArrayOf(0), null, ids)
                }
            }

            lifecycleHelper.logView(hashMapOf<String,String>().apply {
                put("linename", mProperty.linePattern[0].name)
                put("direid", mProperty.linePattern[0].directionValue)
                put("direname", (mStationList.lastOrNull() as? Feature.RouteInfo.Edge.Property.StopStation)?.name ?: "")
                put("staname", mStartStation.name)
                put("dptrtime", mDepartureTime)
                put("crnttime", ResourceTimeUtils.formatString(
                    R.string.format_time_with_colon,
                    Calendar.getInstance()[Calendar.HOUR_OF_DAY],
                    Calendar.getInstance()[Calendar.MINUTE]
                ))
                put("traintp", mProperty.trainKind)
                put("destname", mProperty.destination)
                put("depapost", departedCount.toString())
                put("aroupost", nearCount.toString())
                // "push" when launched from a notification, otherwise "link".
                put("refer", if (fromPush) { "push" } else { "link" })
            }, ids)
        }
    }

    /**
     * ロードダイアログを表示する.
     */
    fun showLoadingDialog() {
        // Set true here and cleared only inside hideLoading's delayed block.
        isLoading = true
        loadingDialog.show(supportFragmentManager, "")
    }

    /**
     * 近くの駅の混雑タイムラインを取得する.
     */
    fun fetchTimeline(nearStations: List<CongestionTimelineData.TimeLine.Item>?) {
        // The second request asks for the intermediate stations' codes from buildStationCodes,
        // which also refreshes stationNames.
        CongestionTimeline()
            .request(
                mProperty.linePattern[0].code,
                mProperty.linePattern[0].directionValue,
                buildStationCodes()
            )
            .apply {
                enqueue(CallbackWrapper(
                    object : retrofit2.Callback<CongestionTimelineData> {
                        override fun onResponse(call: retrofit2.Call<CongestionTimelineData>, response: retrofit2.Response<CongestionTimelineData>) {
                            // A null body or timeline gives a null second-tab list.
                            val stations = response.body()?.timeLine?.items
                            updateTimelines(nearStations, stations)
                        }

                        // On failure the first tab is still built from nearStations, and the
                        // second tab receives null.
                        override fun onFailure(call: retrofit2.Call<CongestionTimelineData>, e: Throwable) {
                            // 失敗時でも一覧を表示する
                            updateTimelines(nearStations)
                        }
                    }
                ))

                callTracker.calls.add(this)
            }
    }

    /**
     * ロードダイアログを閉じる.
     */
    fun hideLoading() {
        // The 500 ms wait keeps the dialog up at least that long after data arrives. The dismiss
        // happens only if the dialog is added, but isLoading is cleared either way.
        GlobalScope.launch {
            // 500msは待つ
            Thread.sleep(500)
            // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so Thread.sleep
            // blocks a background thread rather than the UI. The dismiss and the flag change are
            // posted back to the main thread.
            runOnUiThread {
                if (loadingDialog.isAdded) {
                    loadingDialog.dismissAllowingStateLoss()
                }
                isLoading = false
            }
        }
    }

    fun postCongestion(
        level: CongestionLevel,
        position: CongestionPosition,
        isLevelUpdate: Boolean = false,
        isPositionAfter: Boolean = false
    ) {
        // Does nothing when no stored post exists: no dialog is shown and no request is sent.
        congestionData?.let {
            // ローディングダイアログ
            showLoadingDialog()

            // 投稿命令
            val body = CongestionPost.PostParams(
                it,
                level,
                position
            )
            val post = CongestionPost()
            val gson = Gson()
            // 投稿内容をMapに変換し、乗車位置が未指定なら送らない
            val params = gson.fromJson<Map<String, String>>(
                gson.toJson(body),
                object : TypeToken<Map<String, String>>() {}.type
            ).toMutableMap()
            if (params["position"] == "0") {
                params.remove("position")
            }
            post.service.update(params)
                .apply {
                    // The response goes to CongestionPositionCallback, together with the posted
                    // position and the two flags that tell it which kind of update this was.
                    enqueue(
                        CallbackWrapper(
                        CongestionPositionCallback(
                            this@CongestionReportActivity,
                            position,
                            isLevelUpdate,
                            isPositionAfter
                        )
                    )
                    )
                    callTracker.calls.add(this)
                }
        }
    }

    /**
     * 投稿済みの混雑データを画面に反映する.
     */
    fun onPostSuccess() {
        // No stored boarding position gives LEVEL_AFTER; any stored position gives POSITION_AFTER.
        setStatus(
            if (getCongestionPosition().isNon) {
                Status.LEVEL_AFTER
            } else {
                Status.POSITION_AFTER
            }
        )

        // Both input views are redrawn from the same stored post.
        mBinding.levelView.updateLevel(congestionData)
        mBinding.positionView.updatePosition(congestionData)

        // 1番目のタブを選択させる
        mBinding.tab.getTabAt(0)?.select()

        mBinding.viewPager.currentItem
        // Needs page 0 to have been instantiated, because firstTimeline is lateinit and is set
        // only in instantiateItem.
        val view = mAdapter.firstTimeline
        congestionData?.let {
            // The "not found" placeholder at index 0 is removed first, and then the user's own
            // post is inserted at the top of the first tab.
            if (view.binding.timelineContainer.getChildAt(0) is CongestionTimelineItemNotfoundView) {
                view.binding.timelineContainer.removeViewAt(0)
            }
            view.yourView = CongestionTimelineYourView(
                view.context
            ).apply {
                setContent(it.content)
            }
            view.binding.timelineContainer.addView(view.yourView, 0)
        }
    }

    /**
     * 状態に応じた文言を表示する.
     *
     * @param status 混雑状態
     */
    fun setStatus(status: Status) {
        // Every Status value maps to exactly one string resource.
        mBinding.statusLabel.setText(
            when (status) {
                Status.LEVEL_BEFORE -> R.string.congestion_status_lv_before
                Status.LEVEL_AFTER -> R.string.congestion_status_lv_after
                Status.LEVEL_UPDATE -> R.string.congestion_status_lv_update
                Status.LEVEL_CANCEL -> R.string.congestion_status_lv_cancel
                Status.POSITION_AFTER -> R.string.congestion_status_pos_after
                Status.POSITION_UPDATE -> R.string.congestion_status_pos_update
                Status.POSITION_CANCEL -> R.string.congestion_status_pos_cancel
            }
        )
    }

    companion object {

        const val RESERVED = 0

        /**
         * Uses the over-limit message only for an ApiFailException with this code; every other
         * throwable gets the basic error message.
         */
        fun showApiError(activity: CongestionReportActivity, e: Throwable) {
            DialogHelper.showMessageDialog(
                activity,
                if ((e as? ApiFailException)?.code == 3700004) {
                    activity.getString(R.string.err_msg_congestion_post_over_limit)
                } else {
                    activity.getString(R.string.err_msg_basic)
                },
                activity.getString(R.string.err_msg_title_api),
                null
            )
        }

        /**
         * 名前から「(」以降を削る.
         *
         * @param name 駅名
         * @return ()内を削除した駅名
         */
        fun stripParenthetical(name: String): String {
            // Cuts at the first ASCII "(", dropping it and everything after, e.g. "Central(Line
            // A)" becomes "Central". A name without "(" is returned unchanged.
            return if (name.contains("(")) name.substring(
                0,
                name.indexOf("(")
            ) else name
        }

        /**
         * タブを太字にする.
         *
         * @param tab タブ
         * @param isBold 太字
         */
        fun setTabBold(tab: TabLayout.Tab?, tabLayout: TabLayout, isBold: Boolean) {
            // A null tab is ignored. Otherwise the label is found through the same child structure
            // used in updateTimelines.
            tab?.let {
                val tLayout = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(it.position) as LinearLayout
                val textView = tLayout.getChildAt(1) as TextView
                if (isBold) {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * ViewPagerに設定するAdapter.
     */
    inner class TimelinePagerAdapter(
        val activity: CongestionReportActivity,
        val showNearTab: Boolean,
        val departedItems: ArrayList<CongestionTimelineData.TimeLine.Item>?,
        val nearItems: List<CongestionTimelineData.TimeLine.Item>?
    ) : PagerAdapter() {
        /**
         * Set when page 0 is instantiated and read by onPostSuccess.
         */
        lateinit var firstTimeline: CongestionTimelineView

        /**
         * One page for the boarding station, plus a second page only when the nearby-stations tab
         * is enabled.
         */
        override fun getCount() = if (showNearTab) 2 else 1

        /**
         * Each page's key object is its view itself, so the check is an equality test.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view.equals(obj)

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) {
                this@CongestionReportActivity.mStartStation.name
            } else {
                ResourceTimeUtils.getStringRes(R.string.congestion_report_near_station)
            }
        }

        /**
         * Page 0 gets the filtered boarding-station list. Page 1 gets the intermediate-station
         * list together with stationNames, which it needs for per-station labels.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = if (position == 0) {
                CongestionTimelineView(
                    activity = activity,
                    items = departedItems
                )
            } else {
                CongestionTimelineView(
                    activity = activity,
                    items = nearItems,
                    stationNames
                )
            }
            container.addView(view)

            if (position == 0) {
                // Assigned before onPostSuccess runs below, because onPostSuccess reads
                // firstTimeline.
                firstTimeline = view

                // Inserts the user's own post only when logged in and a stored post exists.
                if (YJLoginUtil.isLoggedIn()) {
                    if (this@CongestionReportActivity.congestionData != null) {
                        this@CongestionReportActivity.onPostSuccess()
                    }
                }
            }

            return view
        }
    }

    inner class BindingCallback

    /**
     * Builds the Intent whose extras onCreate reads back under the same resource-string keys.
     */
    object Launcher {
        /**
         * Intentを生成する.
         *
         * @param context 呼び出し元Context
         * @param startStationInfo ユーザが乗車した駅の情報
         * @param property 混雑情報を投稿する路線に関連する情報
         * @param stationList 路線上の駅情報一覧
         * @param isAroundTab 「近くの駅」タブを表示するかどうかのフラグ
         * @param isPush Pushから起動された場合のフラグ
         *
         * @return 生成されたIntent
         */
        fun createIntent(
            context: Context,
            startStationInfo: Dictionary.Station,
            property: Feature.RouteInfo.Edge.Property,
            stationList: ArrayList<Feature.RouteInfo.Edge.Property.StopStation>?,
            isAroundTab: Boolean,
            isPush: Boolean
        ) = Intent(context, CongestionReportActivity::class.java).apply {
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), startStationInfo)
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_edge_property), property)
            putExtra(
                ResourceTimeUtils.getStringRes(R.string.key_station_list),
                stationList
            )
            putExtra(
                ResourceTimeUtils.getStringRes(R.string.key_departure_time_hh_colon_mm),
                ResourceTimeUtils.formatTimeWithColon(property.departureDatetime)
            )
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_around_tab), isAroundTab)
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_is_push), isPush)
            // NEW_TASK allows starting from a non-activity context. CLEAR_TOP closes any
            // activities above an existing instance of this activity in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }
}
