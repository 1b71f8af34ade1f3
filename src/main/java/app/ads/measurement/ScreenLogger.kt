/*
 * Records screen views, taps, events and link lists through a custom log sender, and manages one
 * banner ad view per screen. The constructor starts the shared CustomLogger if it is not yet
 * running, then keeps the context and page config; the config's page and content types are added
 * as extra parameters to each view log. Page views, view logs and banner requests are skipped
 * while the device is locked. loadBanner clears old AdBannerView children from a parent layout,
 * adds a new one and caches it in bannerView, so releaseBanner can later end its measurement and
 * recycle it. Companion helpers build link modules and parameter maps for route search, via
 * stations and route edges, and send one-off events through a new ScreenLogger.
 */
package app.ads.measurement

import actionparams.ActionParams
import analytics.Tracker
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateFormat
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import ads.banner2.BannerClient
import ads.feedback.AdBannerView
import app.ads.BannerAdCallback
import app.banner.BaseFragment
import app.logsender.registerLog
import app.mimelia.PageViewParam
import app.navigation.ActivityResolver
import app.shared.SharedHolder
import app.transit.log.Logger2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.TextUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogAnalytics
import jp.co.weltalin.android.customlog.CustomLogEICookieManager
import jp.co.weltalin.android.customlog.CustomLogEICookieManagerErrorInfo
import jp.co.weltalin.android.customlog.CustomLogEICookieManagerListener
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.customlog.CustomLogger
import jp.co.weltalin.cybevio.YJLoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import selverex.param.Pageview
import useraction.ActionFactory
import java.util.Date
import java.util.Properties

/**
 * 画面ログ出力
 *
 * @property context
 * @property screenId
 * @property config
 * @property logSender
 * @property linkList
 * @property bannerView
 * @property extraParams
 */
class ScreenLogger(context: Context?, config: PageViewParam?) {

    /**
     * Context
     */
    val context: Context?

    /**
     * Screen id
     */
    val screenId: String?

    /**
     * Config
     */
    val config: PageViewParam?

    /**
     * Log sender
     */
    val logSender: CustomLogSender

    /**
     * Link list
     */
    var linkList: CustomLogList<CustomLogMap>? = null

    /**
     * Banner view
     */
    var bannerView: AdBannerView? = null

    /**
     * Extra params
     */
    @JvmField var extraParams: HashMap<String, String>? = null

    init {
        // The shared CustomLogger is started before any field is set or the sender is built, so
        // every ScreenLogger, including the short-lived ones made by the companion helpers, logs
        // into a running logger.
        startLogger(context)

        this.context = context
        // screenId is null when config is null; logScreenLinks compares it with known screen names
        // to choose which link modules to build.
        screenId = config?.screenName
        this.config = config

        logSender = CustomLogSender(context)
    }

    /**
     * Release banner
     *
     */
    fun releaseBanner() {
        // The block runs only while a banner is cached, and it clears the cache at the end, so a
        // second call does nothing.
        bannerView?.run {
            // 外部計測解除
            finishMeasurement()

            // 広告インスタンス解除
            recycle()

            bannerView = null
        }
    }

    /**
     * Load banner
     *
     * @param activity
     * @param adUnitId
     * @param pv
     * @param parent
     */
    fun loadBanner(activity: FragmentActivity?, adUnitId: String?, pv: Boolean, parent: RelativeLayout?) {
        // The page view is logged before the null checks, so pv = true still logs even when no
        // banner can be built.
        if (pv) {
            logPageView()
        }

        // Without both a parent layout and an activity, only the optional page view happens.
        if (parent == null || activity == null) {
            return
        }

        // ビュークリア
        for(i in 0 until parent.childCount) {
            // Each old banner child first ends external measurement and is recycled;
            // removeAllViews below then detaches all children, including ones that are not
            // banners, without further cleanup.
            val view = parent.getChildAt(i)
            if (view is AdBannerView) {
                // 外部計測解除
                view.finishMeasurement()

                // 広告インスタンス解除
                view.recycle()
            }
        }
        parent.removeAllViews()

        // 通常のバナー表示処理
        val view = AdBannerView(activity)
        // These two fields are read back from the view when BannerClient is built further down.
        view.opaqueBackground = true
        view.adUnitId = adUnitId

        // 表示用にキャッシュ
        bannerView = view

        // The view is attached and cached before the token is set or any ad is requested, so on a
        // locked screen it stays in the layout with no listener and no request.
        parent.addView(view)

        // アクセストークン
        if (YJLoginUtil.isLoggedIn()) {
            // When the login util returns no token info, accessToken keeps whatever value the new
            // view started with.
            YJLoginUtil.getValidTokenInfo(activity)?.run {
                view.accessToken = accessToken
            }
        } else {
            // A logged-out user always gets an explicitly cleared token.
            view.accessToken = null
        }

        // ロック状態を判別し広告リクエスト
        if (isScreenUnlocked()) {
            // 広告リスナーの設定
            view.yjAdBannerListener = OmMeasurementStarter(activity)

            // 追加のリクエストパラメータ（未設定）
            val type: String? = null

            if (!type.isNullOrEmpty()) {
                // 生成
                if (view.requestParams == null) {
                    view.requestParams = HashMap()
                }

                // 追加
                view.requestParams!!["type"] = type
            }

            // 広告取得
            val client = BannerClient(
                    view.context,
                    view.adUnitId,
                    view.accessToken,
                    view.bucketId,
                    view.requestParams,
                    view.opaqueBackground,
                    BannerAdCallback(view),
                    view.targetEndPoint,
                    view.debug
            )
            // The client takes every argument from the view's fields, so the unit id, token,
            // background flag and request params set above are what the request uses.
            client.adCount = -1

            // Runs only inside the unlocked branch, and only after the OM listener is attached to
            // the view.
            client.requestWithActivityIfPossible()
        }
    }

    /**
     * モジュールタップをログに出力します。
     *
     * @param category
     */
    fun logModuleTap(category: String) {
        // The category becomes the key and "on" its value; for example logModuleTap("nav") sends
        // the event mdltap with {nav=on}.
        val params = HashMap<String, String>()
        params[category] = "on"

        logSender.logEvent("mdltap", params)
    }

    /**
     * クリックをログに出力します。
     *
     * @param category
     * @param element
     * @param linktype
     */
    fun logClick(category: String?, element: String?, linktype: String?) {
        // The fourth argument of the sender's click log is always passed as null here.
        logSender.logClick(category, element, linktype, null)
    }

    /**
     * イベントをログに出力します。
     *
     * @param event
     * @param params
     */
    fun logEvent(event: String?, params: HashMap<String, String>?) {
        // The event is queued on the sender first and then a flush is posted.
        logSender.logEvent(event, params)

        // ログを即時送信
        val handler = Handler(Looper.getMainLooper())
        // The flush is posted to the main looper, so it runs later on the main thread even when
        // this is called from the main thread. The event is not sent before logEvent returns.
        handler.post(FlushTask())
    }

    /**
     * ScreenLoggerに設定されている定型無しで出力します。
     *
     * @param params
     * @param list
     */
    fun logView(params: HashMap<String, String>?, list: CustomLogList<CustomLogMap>?) {

        // コンフィグレーションによるカスタムパラメータを有効にするための分岐
        val configParams: HashMap<String, String>? = config?.run {
            // Config parameters are produced only when both page type and content type are
            // non-empty; otherwise the caller's params pass through unchanged.
            if (pageType.isNullOrEmpty() || contType.isNullOrEmpty()) {
                return@run null
            }

            HashMap<String, String>().also {
                // The login state is read for the application context on every call, so status
                // reflects the moment of logging.
                if (YJLoginManager.o(TransitApplication.getApplication())) {
                    it["status"] = "login"
                } else {
                    it["status"] = "logout"
                }
                it["pagetype"] = pageType
                it["conttype"] = contType

                // acttype and uuid are optional and are left out when empty.
                if (!actType.isNullOrEmpty()) {
                    it["acttype"] = actType
                }

                if (!uuid.isNullOrEmpty()) {
                    it["uuid"] = uuid
                }
            }
        }

        // tmpParams is the caller's own map, not a copy.
        var tmpParams = params

        if (configParams != null) {
            if (tmpParams == null) {
                tmpParams = HashMap()
            }

            // putAll writes into that map, so keys such as status or pagetype given by the caller
            // are replaced, and the merged entries stay in the caller's map after the call.
            tmpParams.putAll(configParams)
        }

        // ロック状態を判別し処理
        if (isScreenUnlocked()) {
            // When the device is locked, both the parameters and the link list are dropped and
            // nothing is logged.
            logSender.logView("", list, tmpParams)
        }
    }

    /**
     * ScreenLoggerに設定されている定型（nonepv）で出力します。
     *
     * @param list
     */
    fun logNonePv(list: CustomLogList<CustomLogMap>?) {
        // nonepv=1 goes through logView, so it is merged with the config parameters and is also
        // subject to the lock check.
        val params = HashMap<String, String>()
        params["nonepv"] = "1"
        logView(params, list)
    }

    /**
     * ScreenLoggerに設定されている定型（pageview）で出力します。
     *
     */
    fun logPageView() {
        // Both a context and a config are required; without either, no page view, EI cookie work
        // or tracker call happens.
        context?: return

        config?: return

        // ロック状態を判別し処理
        if(isScreenUnlocked()) {
            // メインコンテンツのFragmentが初回の場合はPV計測しない
            var isFragment = false
            // The activity is resolved from the stored context, so the main_content check applies
            // only when that context leads to a FragmentActivity.
            val activity = ActivityResolver.findActivity(context)
            activity?.run {
                if (activity is FragmentActivity) {
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_content)
                    if (fragment is BaseFragment) {
                        // needsRefresh works as a one-shot gate. On the first page view for a
                        // BaseFragment it is false, so the flag is set to true and logging is
                        // skipped; the next call finds it true and logs normally.
                        if (!fragment.needsRefresh) {
                            fragment.needsRefresh = true
                            isFragment = true
                        }
                    }
                }
            }

            if (isFragment) {
                return
            }

            // *******************************************************
            // EICookie
            // *******************************************************
            val customLogEICookieManager = CustomLogEICookieManager(context)
            // EI cookie sync starts only after generation succeeds. The start and failure
            // callbacks do nothing, so a failed generation is silent.
            customLogEICookieManager.setCustomLogEICookieManagerListener(object : CustomLogEICookieManagerListener {
                override fun onGenerateStart() {
                }

                override fun onGenerateSuccess() {
                    customLogEICookieManager.startEICookieSync()
                }

                override fun onGenerateFail(customLogEICookieManagerErrorInfo: CustomLogEICookieManagerErrorInfo) {
                }
            })
            // A new manager and a new generation request are created on every page view that gets
            // past the checks.
            customLogEICookieManager.generateEICookie()

            val screenName = config.screenName

            // 新UA計測
            val pageview = Pageview(screenName)
            // The shared holder supplies both the dispatcher and the sender that registerLog is
            // called on.
            val sender = SharedHolder.sharedValue
            val actionParams = ActionParams()
            // If building the payload throws, nothing is registered for the new measurement; an
            // IllegalStateException is logged at info level and anything else at error level. In
            // both cases the older tracker below still runs.
            runCatching {
                ActionFactory.create(actionParams, pageview)
            }.onSuccess { payload ->
                CoroutineScope(sender.dispatcher).launch {
                    // registerLog runs in a new coroutine scope on the sender's dispatcher, so
                    // logPageView returns before registration finishes.
                    sender.registerLog(payload)
                }
            }.onFailure { exception ->
                when (exception) {
                    is IllegalStateException ->
                        Logger2.logInfo("UAL is not started", null)
                    else ->
                        Logger2.logError("Failed to create pageview log", exception)
                }
            }
            // 旧UA計測

            val tracker = LazyHolder.lazyInstance.value.invoke() as Tracker
            // The tracker's session id is given the screen name, and the screen view is sent right
            // after with a null argument.
            tracker.sessionId = screenName
            tracker.sendScreenView(null)
        }
    }

    /**
     * 画面で使用するモジュールに応じたリンクを準備してログ出力します。
     *
     */
    fun logScreenLinks() {
        // A new list replaces any earlier linkList on every call, so links never build up across
        // calls.
        linkList = CustomLogList()

        // 通知設定
        if (PageViewParam.LIST_SETTING_NOTICE.screenName == screenId) {
            // Every count here is 0, so each legend becomes a single link numbered "0", for
            // example header with up:0.
            addLinkModules("header", arrayOf("up"), intArrayOf(0), null, linkList)
            addLinkModules("dsclmr", arrayOf("lnk"), intArrayOf(0), null, linkList)
            addLinkModules("btn", arrayOf("detebtn", "cnclbtn"), intArrayOf(0, 0), null, linkList)
        }
        else if (PageViewParam.DETAIL_SEARCH_INTERRUPT.screenName == screenId) {
            // The nav module adds five legends, each with a single link numbered "0".
            addLinkModules("header", arrayOf("up", "set"), intArrayOf(0, 0), null, linkList)
            addLinkModules(
                "nav",
                arrayOf("search", "spot", "diagram", "trnstinf", "cntdwn"),
                intArrayOf(0, 0, 0, 0, 0),
                null,
                linkList
            )
        }
        // その他の通知設定
        else if (PageViewParam.EDIT_SETTING_COMMUTE.screenName == screenId) {
            // Same shape as the header entries above: one legend with a count of 0.
            val moduleName = "header"
            val legendList = arrayOf("up")
            val countList = intArrayOf(0)
            addLinkModules(moduleName, legendList, countList, null, linkList)
        }

        // Screens that match none of the names above still log a view, with an empty link list and
        // the current extraParams.
        logView(extraParams, linkList)
    }

    /**
     * ログを即時送信します。
     */
    class FlushTask : Runnable {
        /**
         * Runs on the main looper when posted by logEvent and flushes whatever the shared
         * CustomLogger has queued.
         */
        override fun run() {
            val customLogger = CustomLogger.getInstance()
            customLogger.flush()
        }
    }

    companion object {

        /**
         * 渡されたリストを持つLinkModuleをCustomLogListに追加します。
         *
         * @param moduleName モジュール名
         * @param legendList リンクモジュールの凡例名
         * @param countList  対応するリンクモジュールの数
         * @param startList  リンク番号の開始値（nullの場合は1）
         * @param list       モジュールを追加したいリスト
         */
        @JvmStatic
        fun addLinkModules(moduleName: String, legendList: Array<out String?>, countList: IntArray, startList: IntArray?, list: CustomLogList<CustomLogMap>?) {
            var tmpList = list

            // Legend and count arrays must have the same length; when they differ, nothing is
            // built.
            if (legendList.size != countList.size) {
                return
            }

            // テンプレートを作成
            val linkModuleCreator = CustomLogLinkModuleCreator(moduleName)

            // リンクモジュールを作成
            for (i in legendList.indices) {
                // A count of 0 adds exactly one link numbered "0" for that legend and ignores
                // startList.
                if (countList[i] == 0) {
                    linkModuleCreator.addLinks(legendList[i], "0")
                    continue
                }
                // Numbering starts at startList[i], or at 1 when startList is null. For example,
                // legend "btn" with count 2 gives btn:1 and btn:2, and a start of 5 gives btn:5
                // and btn:6.
                var index = startList?.get(i) ?: 1
                val end = index + countList[i]

                while (index < end) {
                    linkModuleCreator.addLinks(legendList[i], index.toString())
                    index++
                }
            }

            // リンクモジュールを生成
            val linkModule = linkModuleCreator.get()
            // The module is added only when the creator returns one.
            if (linkModule != null) {
                if (tmpList == null) {
                    tmpList = CustomLogList()
                }
                // When a list is passed in, the module is appended to that same list, which is how
                // logScreenLinks fills linkList.
                tmpList.add(linkModule)
            }
        }

        /**
         * CustomLoggerを開始します。
         */
        @JvmStatic
        fun startLogger(context: Context?) {
            val logger = CustomLogger.getInstance()
            if (!logger.isStarted) {
                // CustomLoggerが既に開始されているなら何もしない
                val properties = Properties()
                // The logger is started with an empty Properties object.
                logger.start(context, properties)
                // These common fields are set only on the first start, so they apply to every
                // later log from any ScreenLogger.
                logger.setValueToCommonData("service", "transit")
                logger.setValueToCommonData("opttype", "smartphone")
            }
        }

        /**
         * ロック状態を判別し現在の状態を返却します
         * ロック中はfalseを返却
         *
         * @return Boolean
         */
        fun isScreenUnlocked(): Boolean {
            val context = TransitApplication.getApplication()
            // When the keyguard service is unavailable, the null check falls through to the final
            // return true.
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            keyguardManager?.run {
                // Returns false while keyguard-restricted input mode is active and true otherwise.
                return !inKeyguardRestrictedInputMode()
            }

            // ロック不可を含め、判別不明の場合も処理継続
            return true
        }

        /**
         * Get prein type
         *
         * @param activity
         * @return
         */
        @JvmStatic
        fun getPreinType(activity: AppCompatActivity): String? {
            // Reads prein_type from the private "distribution" preferences and returns an empty
            // string when the key is absent.
            return activity.getSharedPreferences("distribution", Context.MODE_PRIVATE)
                .getString("prein_type", "")
        }

        /**
         * ジオフェンス作成結果のログ出力
         *
         * @param context
         * @param isCreated 作成に成功したか
         */
        fun logGeofence(context: Context, isCreated: Boolean) {
            // Each call builds a throwaway ScreenLogger with the app-start config; startLogger
            // inside it does nothing once the logger has started, and logEvent posts an immediate
            // flush.
            val logger = ScreenLogger(context, PageViewParam.COMMON_APPSTART)
            val params = HashMap<String, String>()
            // For example, a failed geofence creation sends the event geofence with
            // {create=failure}.
            params["create"] = if (isCreated) "success" else "failure"
            logger.logEvent("geofence", params)
        }

        /**
         * ローカルPUSHのログ出力
         *
         * @param context
         * @param action
         * @param kind
         */
        @JvmStatic
        fun logLocationPush(context: Context?, action: String, kind: String) {
            // A null context falls back to the application context, so the logger always gets a
            // context.
            var context = context
            if (context == null) {
                context = TransitApplication.getApplication()
            }
            val logger = ScreenLogger(context, PageViewParam.COMMON_APPSTART)
            val params = HashMap<String, String>()
            params["action"] = action
            params["kind"] = kind
            logger.logEvent("loclpush", params)
        }

        /**
         * PUSHのログ出力
         *
         * @param context
         * @param scenario
         * @param eventid
         * @param ecookie uid_type
         */
        @JvmStatic
        fun logPushPf(context: Context, scenario: String?, eventid: String, ecookie: String) {
            // A null push token becomes an empty string, and the curi parameter below is then left
            // out.
            val took = jp.co.weltalin.pushpf.PushManager.INSTANCE.token.orEmpty()

            // Uses the unnamed-route config; only logEvent is called, so the config's page
            // parameters are not added to this event.
            val logger = ScreenLogger(context, PageViewParam.UNNAMED_ROUTE)
            val params = HashMap<String, String>()
            // service and opttype match the common fields set in startLogger but are sent here as
            // event parameters, along with a fixed product id.
            params["service"] = "pushpf"
            params["opttype"] = "smartphone"
            params["prod_id"] = "yjtransit"

            if (!TextUtils.isEmpty(scenario)) {
                // The non-empty check just above ensures scenario is not null here.
                params["scenario"] = scenario!!
            }

            params["uid_type"] = ecookie

            params["did_type"] = "bcookie"

            if (!TextUtils.isEmpty(took)) {
                params["curi"] = took
            }

            val format = "yyyy-MM-dd kk:mm:ss"
            // The pattern uses kk, the hour of day from 1 to 24, so midnight prints as 24, for
            // example 2024-01-02 24:05:00.
            params["mt"] = DateFormat.format(format, Date()).toString()

            logger.logEvent(eventid, params)
        }

        /**
         * ウィジェットからログ出力
         *
         * @param context
         * @param kind
         */
        @JvmStatic
        fun logWidget(context: Context?, kind: String) {
            // Same fallback as logLocationPush: a null context is replaced by the application
            // context.
            var tmpContext = context
            if (tmpContext == null) {
                tmpContext = TransitApplication.getApplication()
            }

            val logger = ScreenLogger(tmpContext, PageViewParam.COMMON_APPSTART)
            val params = HashMap<String, String>()
            params["kind"] = kind
            logger.logEvent("widget", params)
        }

        /**
         * Log session start
         *
         * @param activity
         * @param intent
         */
        @JvmStatic
        fun logSessionStart(activity: AppCompatActivity, intent: Intent?) {
            // preinType is an empty string when no distribution type has been stored.
            val preinType = getPreinType(activity)

            // 流入計測
            val type = intent?.getStringExtra("key_from_type")

            // The flow source is logged only when the intent has a non-empty key_from_type extra;
            // the active session is logged on every call.
            if (!TextUtils.isEmpty(type)) {
                CustomLogAnalytics.sessionFlowFrom(type, "app", preinType)
            }

            // 滞在
            CustomLogAnalytics.sessionActive(activity, "app", preinType)
        }

        /**
         * navi_search
         *
         * @param condition
         * @return
         */
        fun conditionParams(condition: ConditionData?): HashMap<String, String> {
            val params = HashMap<String, String>()

            // A null condition gives an empty map rather than null.
            if (condition == null) {
                return params
            }

            if (!TextUtils.isEmpty(condition.startName)) {
                params["q_fnm"] = condition.startName
            }
            if (!TextUtils.isEmpty(condition.startCode)) {
                params["q_fcd"] = condition.startCode
            }
            if (!TextUtils.isEmpty(condition.startGid)) {
                params["q_fgid"] = condition.startGid
            }
            if (!TextUtils.isEmpty(condition.goalName)) {
                params["q_tnm"] = condition.goalName
            }
            if (!TextUtils.isEmpty(condition.goalCode)) {
                params["q_tcd"] = condition.goalCode
            }
            if (!TextUtils.isEmpty(condition.goalGid)) {
                params["q_tgid"] = condition.goalGid
            }
            // Via names and codes are joined with commas, so ["A", "B"] becomes "A,B"; blank lists
            // are left out.
            if (!DateUtils.isBlankList(condition.viaName)) {
                params["q_vnm"] = TextUtil.join(",", condition.viaName)
            }
            if (!DateUtils.isBlankList(condition.viaCode)) {
                params["q_vcd"] = TextUtil.join(",", condition.viaCode)
            }

            // 日時条件
            val date = condition.date
            if (!TextUtils.isEmpty(date)) {
                params["date_flt"] = date
            }

            // 時間軸条件（99は0として出力）
            if (condition.type == 99) {
                // For example, type 2 gives type_flt "2", and type 99 gives "0".
                params["type_flt"] = "0"
            } else {
                params["type_flt"] = condition.type.toString()
            }

            // 運賃条件
            if (!TextUtils.isEmpty(condition.ticket)) {
                params["tkt_flt"] = condition.ticket
            }

            // ソート条件
            params["sort_flt"] = condition.sort.toString()

            // 交通機関
            params["al_flt"] = (if (condition.airplane) "1" else "0") // 飛行機
            params["shin_flt"] = (if (condition.express) "1" else "0") // 新幹線
            params["ex_flt"] = (if (condition.superExpress) "1" else "0") // 特急
            params["hb_flt"] = (if (condition.highwayBus) "1" else "0") // 高速バス
            params["lb_flt"] = (if (condition.localBus) "1" else "0") // 路線バス
            params["sr_flt"] = (if (condition.ferry) "1" else "0") // フェリー

            // シート条件
            params["seat_flt"] = condition.seatKind.toString()
            // 徒歩速度
            params["ws_flt"] = condition.walkSpeed.toString()
            // バリアフリー
            params["vrtn_fit"] = (if (condition.variation) "1" else "0")
            // Sort, transport flags, seat, walk speed and barrier-free are always present in the
            // map; the station, via, date and ticket keys are present only when they have a value.
            return params
        }

        /**
         * navi_search
         *
         * @param naviSearchData
         * @return
         */
        fun viaParams(naviSearchData: NaviSearchData): HashMap<String, String> {
            val params = HashMap<String, String>()
            val viaStationList: ArrayList<NaviSearchData.NaviPointData>? = naviSearchData.viaStationList

            // viaStationListが有効な場合
            if (viaStationList != null && viaStationList.size > 0) {
                // 経由地数の有り無しを判別するフラグ
                var isVia1 = false
                var isVia2 = false
                var isVia3 = false

                // 経由地のリストをポジション
                val via1List: ArrayList<NaviSearchData.NaviPointData> = ArrayList<NaviSearchData.NaviPointData>()
                val via2List: ArrayList<NaviSearchData.NaviPointData> = ArrayList<NaviSearchData.NaviPointData>()
                val via3List: ArrayList<NaviSearchData.NaviPointData> = ArrayList<NaviSearchData.NaviPointData>()

                // 結果格納用の文字列
                val viaName: StringBuilder = StringBuilder()
                val viaCode: StringBuilder = StringBuilder()
                // Only the first point at each position 0, 1 or 2 is kept; later points at the
                // same position and points at any other position are ignored. For example,
                // positions [1, 0, 1] give via1 the second point and via2 the first.
                for (index in 0 until naviSearchData.viaStationList.size) {
                    val point: NaviSearchData.NaviPointData = naviSearchData.viaStationList.get(index)
                    val position: Int = point.position
                    if (position == 0 && !isVia1) {
                        via1List.add(point)
                        isVia1 = true
                        continue
                    }
                    if (position == 1 && !isVia2) {
                        via2List.add(point)
                        isVia2 = true
                        continue
                    }
                    if (position == 2 && !isVia3) {
                        via3List.add(point)
                        isVia3 = true
                        continue
                    }
                }

                // cd・nm情報の設定
                if (isVia1 && !TextUtils.isEmpty(via1List.get(0).stationCode)) {
                    // Codes and names are built separately, and via2 and via3 are always preceded
                    // by a comma. For example, when only a position-1 point exists, via_cd becomes
                    // ",code".
                    viaCode.append(via1List.get(0).stationCode)
                }
                if (isVia1 && !TextUtils.isEmpty(via1List.get(0).stationName)) {
                    viaName.append(via1List.get(0).stationName)
                }
                if (isVia2 && !TextUtils.isEmpty(via2List.get(0).stationCode)) {
                    viaCode.append(",")
                    viaCode.append(via2List.get(0).stationCode)
                }
                if (isVia2 && !TextUtils.isEmpty(via2List.get(0).stationName)) {
                    viaName.append(",")
                    viaName.append(via2List.get(0).stationName)
                }
                if (isVia3 && !TextUtils.isEmpty(via3List.get(0).stationCode)) {
                    viaCode.append(",")
                    viaCode.append(via3List.get(0).stationCode)
                }
                if (isVia3 && !TextUtils.isEmpty(via3List.get(0).stationName)) {
                    viaName.append(",")
                    viaName.append(via3List.get(0).stationName)
                }

                // nm情報格納
                if (viaName.length > 0) {
                    // via_nm and via_cd are each added only when at least one name or code was
                    // appended, so a list with no usable points gives an empty map.
                    params.put("via_nm", viaName.toString())
                }

                // cd情報格納
                if (viaCode.length > 0) {
                    params.put("via_cd", viaCode.toString())
                }
            }
            return params
        }

        /**
         * 「経由した駅」軸
         *
         * @param edgeList
         * @param departure
         * @param arrival
         * @param name
         * @return
         */
        fun edgeParams(
            edgeList: MutableList<Feature.RouteInfo.Edge>,
            departure: Dictionary.Station?,
            arrival: Dictionary.Station?,
            name: String
        ): HashMap<String, String> {
            val params = HashMap<String, String>()

            // The from and to keys are added only for stations that are present and have non-empty
            // fields.
            if (departure != null) {
                if (!TextUtils.isEmpty(departure.name)) {
                    params.put("from_nm", departure.name)
                }
                if (!TextUtils.isEmpty(departure.stationCode)) {
                    params.put("from_cd", departure.stationCode)
                }
            }

            if (arrival != null) {
                if (!TextUtils.isEmpty(arrival.name)) {
                    params.put("to_nm", arrival.name)
                }
                if (!TextUtils.isEmpty(arrival.stationCode)) {
                    params.put("to_cd", arrival.stationCode)
                }
            }

            // 駅リスト作成
            val edgeName: StringBuilder = StringBuilder()
            for (i in edgeList.indices) {
                // The ideographic comma goes between entries, and is skipped only while the built
                // string is still empty.
                if (edgeName.length > 0) {
                    edgeName.append("、")
                }

                val edge: Feature.RouteInfo.Edge = edgeList.get(i)

                // When traffic equals 128 and the rail name is non-empty and is neither the walk
                // label nor the exit label, the name is prefixed with the entrance-in label when
                // edgeId is 0, and with the entrance-out label otherwise.
                val railName: String? = edge.property.railName
                // 徒歩の時、改札・出口
                if (edge.property.traffic == 128
                    && !TextUtils.isEmpty(railName)
                    && !railName.equals(ResourceTimeUtils.getStringRes(R.string.label_walk))
                    && !railName.equals(ResourceTimeUtils.getStringRes(R.string.label_exit))
                ) {
                    // 〜改札入る or 〜改札出る
                    if (edge.property.edgeId == 0) {
                        edgeName.append(ResourceTimeUtils.getStringRes(R.string.label_entrance_in))
                    } else {
                        edgeName.append(ResourceTimeUtils.getStringRes(R.string.label_entrance_out))
                    }
                }
                edgeName.append(railName)
            }
            // The joined string is stored under the caller-given key, so an empty edge list still
            // adds that key with an empty value.
            params.put(name, edgeName.toString())
            return params
        }
    }
}
