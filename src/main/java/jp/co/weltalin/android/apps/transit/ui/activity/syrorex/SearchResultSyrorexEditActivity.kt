/*
 * Edits the stations and rail lines registered for a commute route, in two lists of toggle rows.
 * onCreate takes a RegistrationData from the launch Intent, or, when none is given and a token
 * exists, shows a progress dialog and enqueues a CommuteRegistration fetch. onResume enqueues
 * fetches of the registered stations and rails. Every enqueued call goes into requestHolder, and
 * onPause cancels them all. The companion functions share the activity's fields:
 * restoreStationNames and restoreRailCodes fill the name and code lists, and buildStationViews and
 * buildRailViews do nothing until registrationData and the matching list are set. The builders
 * then inflate one row per distinct stop or line and log each row's position through sendEditLog.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.syrorex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.api.client.DialogCallback
import auth.TokenInfo
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import app.syrorex.CancelRequestListener
import app.syrorex.EmptyCancelListener
import app.syrorex.ErrorMessageListener
import app.syrorex.FeatureCacheCallback
import app.syrorex.FeatureFetchCallback
import app.syrorex.LineToggleClickListener
import app.syrorex.MultiActionClickListener
import app.syrorex.RegisterEditChoiceListener
import app.syrorex.RouteInfoCallback
import app.syrorex.StationToggleClickListener
import app.syrorex.SwitchCancelListener
import app.syrorex.SwitchClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.CommuteRegistration
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.databinding.ActivityOthersSyrorexSetBinding
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import push.PermissionChecker2

/**
 * 定期の編集を行う Activity。
 */
class SearchResultSyrorexEditActivity : BaseToolbarActivity() {
    /**
     * Bound in onCreate to the content view. The companion builders use its left and right
     * containers and progress views.
     */
    lateinit var binding: ActivityOthersSyrorexSetBinding

    /**
     * Rows of the stations that can be toggled, rebuilt by buildStationViews and passed to
     * sendEditLog. Rows for invalid stations are shown but never added here.
     */
    private val stationViews: ArrayList<View> = ArrayList()
    /**
     * Rows for each distinct rail code, rebuilt by buildRailViews and passed to sendEditLog.
     */
    private val railViews: ArrayList<View> = ArrayList()

    /**
     * Registered station names. This stays null until restoreStationNames runs, and
     * buildStationViews does nothing while it is null.
     */
    var stationNames: ArrayList<String>? = null
    /**
     * restoreStationNames appends to this list without clearing it first. buildStationViews gives
     * a station named here an error row instead of a toggle row.
     */
    private val invalidStationNames: ArrayList<String> = ArrayList()
    /**
     * Registered rail keys in the form "<rail code>_<range code>", the same form buildRailViews
     * builds, so the contains checks compare like with like.
     */
    var railCodes: ArrayList<String>? = null

    /**
     * Taken from the launch Intent. The builders read only the route edges of its first feature.
     */
    var registrationData: RegistrationData? = null

    /**
     * Two station names joined by the double arrow (U+21D4), split apart in onCreate.
     */
    var routeTitle: String? = null

    /**
     * Recreated in each onResume and in setupTracking. sendEditLog logs nothing while this is
     * null.
     */
    var tracker: ScreenLogger? = null
    /**
     * Created lazily and holds every enqueued API call, so that onPause can cancel them in one
     * step.
     */
    @JvmField
    var requestHolder: CallRegistry? = null
    /**
     * Null means there is no login token. In that case onCreate shows the login prompt and
     * onResume skips both fetches.
     */
    var account: TokenInfo? = null

    /**
     * Created by requestMelribex. onPause cancels its pending registration calls.
     */
    var pushController: PushSettingsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
         * 起動Intentの解析
         */
        setContentView(R.layout.activity_others_syrorex_set)
        // The layout is set first, and the binding is attached to the view that already exists,
        // then cast to the generated binding type.
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as ActivityOthersSyrorexSetBinding
        title = getString(R.string.menu_syrorex_set)
        val intent = intent
        val key = getString(R.string.key_syrorex)
        // On API 33 and later, the typed overload is used. Older versions use the deprecated call
        // with a safe cast, so an extra of the wrong type becomes null.
        registrationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, RegistrationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(key) as? RegistrationData
        }
        account = YJLoginUtil.getTokenInfo(this)
        val currentData = registrationData
        // Without launch data, the route must be fetched. If there is no token, only the login
        // prompt runs and nothing is fetched.
        if (currentData == null) {
            // [起動確認] 定期編集の起動用Intentがない場合、ログイン済みかチェックします
            if (account == null) {

                // 未ログインの場合はログインを促します
                YJLoginUtil.startLoginPromo(this)
            } else {
                // The progress dialog is passed into the callback chain below, so that the
                // response handling can close it.
                val progressDialog = SafeProgressDialog(this)
                progressDialog.setTitle(R.string.mypage_loading_text)
                progressDialog.setMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_api))
                progressDialog.setOnCancelListener(SwitchCancelListener(this, 0))
                progressDialog.show()

                // onResume creates the registry the same way, so whichever of the two runs first
                // creates the single instance.
                if (requestHolder == null) {
                    requestHolder = CallRegistry()
                }

                // DialogCallback wraps RouteInfoCallback together with the same progress dialog.
                val registrator = CommuteRegistration()
                val request = registrator.createCall()
                request.enqueue(
                    DialogCallback(
                        RouteInfoCallback(this, progressDialog), progressDialog
                    )
                )

                // The call is registered after it is enqueued, so that onPause cancels it if the
                // user leaves before it finishes.
                requestHolder?.calls?.add(request)
            }
        } else {
            // The title must contain the arrow separator: "A⇔B" splits into ["A", "B"]. A title
            // with no separator gives a single element, so index 1 would be out of range.
            routeTitle = currentData.getRouteTitle()
            val splited = routeTitle?.run {
                this.split("\u21d4".toRegex()).toTypedArray()
            }
            if (splited != null) {
                binding.syrorexSettingView.setStations(splited[0], splited[1])
            }
        }

        // Both listeners are built with index 0 and attached to the two header icons of the inner
        // setting view.
        val switchClickListener = SwitchClickListener(this, 0)
        val multiActionListener = MultiActionClickListener(this, 0)

        val syrorexView = binding.syrorexSettingView
        // This shadows the Activity binding with the binding of the syrorex setting view.
        val binding = syrorexView.binding
        binding.leftIcon.setOnClickListener(switchClickListener)
        binding.rightIcon.setOnClickListener(multiActionListener)

        // Assigned at the end of onCreate. onResume logs screen links only when this is non-null.
        lifecycleHelper = ScreenLogger(this, PageViewParam.editSettingCommute)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the Up button logs a click. Every item is still passed to super, so the normal
        // navigation still happens.
        when (item.itemId) {
            android.R.id.home -> {
                lifecycleHelper.logClick("header", "up", "0")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 画面表示時に計測を行い、駅と路線の登録情報を取得する。
     */
    override fun onResume() {
        // Screen links are logged before super.onResume, and only when no session has started.
        if (lifecycleHelper != null && !sessionStarted) {
            lifecycleHelper!!.logScreenLinks()
        }
        super.onResume()
        // A new tracker is made on every resume. The sendEditLog calls after this point log
        // through it.
        tracker = ScreenLogger(
            this, PageViewParam.editSettingCommute
        )

        // 駅の登録情報を取得
        if (account != null) {
            if (requestHolder == null) {
                requestHolder = CallRegistry()
            }

            // The registrator goes to FeatureCacheCallback together with the activity, which is
            // passed twice.
            val registrator = StationRegistration()
            val request = registrator.createCall()
            request.enqueue(
                CallbackWrapper(
                    FeatureCacheCallback(
                        this, this, registrator
                    )
                )
            )

            requestHolder?.calls?.add(request)
        }

        // 路線の登録情報を取得
        if (account != null) {
            // The rail fetch mirrors the station fetch but uses FeatureFetchCallback, with its
            // arguments in a different order.
            val registrator = RailRegistration()

            val request = registrator.createCall()
            request.enqueue(
                CallbackWrapper(
                    FeatureFetchCallback(
                        registrator, this, this
                    )
                )
            )

            requestHolder?.calls?.add(request)
        }
    }

    override fun onPause() {
        super.onPause()

        // This cancels every call that onCreate and onResume registered. onResume enqueues new
        // fetches on the next return.
        requestHolder?.cancelAll()

        // On its own manager, callbackOnMainThread is set on both registrations and every call in
        // its own registry is cancelled.
        pushController?.apply {
            guidRegistration?.callbackOnMainThread = true
            callRegistry.cancelAll()
            topicRegistration?.callbackOnMainThread = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the commute search request are handled. Any other request code leaves
        // this activity open.
        if (requestCode == resources.getInteger(R.integer.req_code_for_syrorex_search)) {
            /*
             * 定期検索から戻ってきたら、こちらも終わる。
             * 結果を連絡する。
             */
            if (data == null) {
                // With no data, the activity finishes without calling setResult, so the caller
                // gets Android's default of RESULT_CANCELED.
                finish()
                return
            }

            // The result carries the registration method value, and the syrorex name is copied
            // unchanged from the search screen's data.
            val intent = Intent()
            intent.putExtra(
                getString(R.string.key_method),
                getString(R.string.value_regist_post_type_regist)
            )
            intent.putExtra(
                getString(R.string.key_search_syrorex_name),
                data.getStringExtra(getString(R.string.key_search_syrorex_name))
            )

            // The caller receives the registration method and the syrorex name passed back from the
            // search screen.
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }

    /**
     * 各項目に登録状態ごとの表示位置を設定し、リンクのログを送信する。
     */
    fun sendEditLog(
        pageName: String, regModule: String, unregModule: String, views: ArrayList<View>
    ) {
        // Registered and unregistered rows are numbered separately, each from 1. For tags [true,
        // false, true], the ult_pos values are 1, 1, 2, which leaves registerPos = 2 and
        // unregisterPos = 1.
        var registerPos = 0
        var unregisterPos = 0

        for (v in views) {
            // Every view must carry a Boolean is_registered tag. A missing tag makes this cast
            // throw.
            val isResistered = v.getTag(R.id.is_registered) as Boolean
            if (isResistered) {
                registerPos += 1
                v.setTag(R.id.ult_pos, registerPos)
            } else {
                unregisterPos += 1
                v.setTag(R.id.ult_pos, unregisterPos)
            }
        }

        val outLog = CustomLogList<CustomLogMap>()
        if (tracker != null) {
            // The link-module entries are added to outLog only while a tracker exists. Without
            // one, outLog stays empty and logNonePv is skipped through the safe call.
            ScreenLogger.addLinkModules(
                pageName, arrayOf(regModule, unregModule), intArrayOf(unregisterPos, registerPos),
                null, outLog
            )
        }
        tracker?.logNonePv(outLog)
    }

    /**
     * 未登録状態のアイコンを設定する。
     */
    fun setUnregisteredIcon(iconView: ImageView) {
        // SRC_IN recolours the icon's opaque pixels with the given colour and keeps its alpha. The
        // outline drawable marks a row as not registered.
        iconView.setImageResource(R.drawable.icn_bookmark_border_black_24)
        iconView.colorFilter = PorterDuffColorFilter(
            getColor(R.color.register_btn_off),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * 登録済み状態のアイコンを設定する。
     */
    fun setRegisteredIcon(iconView: ImageView) {
        // This is the counterpart of setUnregisteredIcon: the filled drawable with the "on"
        // colour. The builders choose one or the other from the current list contents.
        iconView.setImageResource(R.drawable.icn_bookmark_fill_black_24)
        iconView.colorFilter = PorterDuffColorFilter(
            getColor(R.color.register_btn_on),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * 読み込み中の Dialog を表示する。
     *
     * @return [SafeProgressDialog]
     */
    fun showLoadingDialog(): SafeProgressDialog {
        // Unlike the dialog in onCreate, this one uses the search title and CancelRequestListener.
        val dialog = SafeProgressDialog(
            this,
            getString(R.string.search_msg_title),
            ResourceTimeUtils.getStringRes(R.string.search_msg_api)
        )
        dialog.setCancelable(true)
        // The dialog is cancelable, so a back press triggers CancelRequestListener.
        dialog.setOnCancelListener(CancelRequestListener(this))
        dialog.show()
        // dismissLoadingDialog acts on activity.progressDialog. The returned dialog is closed
        // there only if the caller stores it in that property.
        return dialog
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun restoreStationNames(
            activity: SearchResultSyrorexEditActivity, data: Bundle?
        ) {
            // Each call replaces the name list, so earlier valid names are dropped.
            activity.stationNames = ArrayList()
            data?.let {
                // Keys are read as "0" up to "size-1". For {"0": valid A, "1": invalid B},
                // stationNames becomes [A] and B goes to invalidStationNames.
                val size = it.size()
                for (i in 0 until size) {
                    // A missing key gives null, and that entry is skipped. A value of another type
                    // makes this cast throw.
                    val info = it[i.toString()] as StationData?
                    if (info != null) {
                        if (info.isInvalid) {
                            activity.invalidStationNames.add(info.getName())
                        } else {
                            activity.stationNames?.add(info.getName())
                        }
                    }
                }
            }
        }


        @JvmStatic
        fun restoreRailCodes(activity: SearchResultSyrorexEditActivity, data: Bundle?) {
            // Like the station restore, this replaces the list on every call.
            activity.railCodes = ArrayList()
            data?.let {
                val size = it.size()
                for (i in 0 until size) {
                    // Bundle のキーは 0 からの連番
                    val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(i.toString(), MelribexData::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializable(i.toString()) as? MelribexData
                    }
                    // A missing or mistyped entry is skipped. Codes X and Y give the key "X_Y".
                    info?.let { code ->
                        val railCode = code.getRailCode() + "_" + code.getRailRangeCode()
                        activity.railCodes?.add(railCode)
                    }
                }
            }
        }

        @JvmStatic
        fun buildStationViews(activity: SearchResultSyrorexEditActivity) {
            val data = activity.registrationData
            // If any precondition fails, nothing happens, and rightProgress stays visible.
            if (data != null && data.feature?.isNotEmpty() == true && activity.stationNames != null) {
                val inflater: LayoutInflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val clickListener = StationToggleClickListener(activity)
                val stationViews = activity.stationViews
                // The list and the container are both cleared, so that a repeated build does not
                // duplicate rows.
                stationViews.clear()
                val binding = activity.binding
                binding.rightContainer.removeAllViews()
                // This local list hides the activity field. It records the names already shown, so
                // a station stopped at on several edges gets one row.
                val stationNames = java.util.ArrayList<String?>()
                val edge = data.feature?.get(0)?.route?.routeInfo?.edge
                if (edge != null) {
                    for (line in edge) {
                        // The second component of each stop station is used as its name and as the
                        // key for duplicates.
                        for (stopStation in line.component1().stopStation) {
                            val stationName = stopStation.component2()
                            if (stationNames.contains(stationName)) {
                                continue
                            }
                            val parentView =
                                inflater.inflate(
                                    R.layout.list_item_syrorex_edit, binding.rightContainer, false
                                )
                            val linkContainer: LinearLayout = parentView as LinearLayout
                            val icon = linkContainer
                                .findViewById<ImageView>(R.id.link_image)
                            val text = linkContainer
                                .findViewById<TextView>(R.id.link_text)
                            // Invalid stations get a hidden icon, placeholder text and no tags or
                            // listener. They stay out of stationViews, so they cannot be toggled
                            // or logged.
                            if (activity.invalidStationNames.contains(stationName)) {
                                // 駅名のAPIエラー表示
                                icon.visibility = View.INVISIBLE
                                activity.setUnregisteredIcon(icon)
                                text.setText(R.string.input_search_invalid_station)
                                text.setTextColor(activity.resources.getColor(R.color.text_invalid))
                            } else {
                                if (activity.stationNames?.contains(stationName) == true) {
                                    activity.setRegisteredIcon(icon)
                                } else {
                                    activity.setUnregisteredIcon(icon)
                                }
                                text.setText(stationName)
                                // The default tag holds the station name for the click listener.
                                // The is_registered tag holds the Boolean that sendEditLog reads.
                                linkContainer.setTag(stationName)
                                linkContainer.setTag(
                                    R.id.is_registered,
                                    activity.stationNames?.contains(stationName)
                                )
                                linkContainer.setOnClickListener(clickListener)

                                stationViews.add(linkContainer)
                            }
                            binding.rightContainer.addView(linkContainer)
                            stationNames.add(stationName)
                        }
                    }
                }
                // The progress indicator is hidden only after the rows are built, and then the
                // positions are logged.
                binding.rightProgress.visibility = View.GONE
                activity.sendEditLog("psssta", "regsta", "delsta", stationViews)
            }
        }

        /**
         * 路線コードと路線範囲コードから [MelribexData] を作成する。
         *
         * @param railCode 路線コードと路線範囲コード。
         *
         * @return [MelribexData]
         */
        @JvmStatic
        fun makeMelribexData(railCode: String): MelribexData {
            // 路線コードと路線範囲コード。
            val splited = railCode.run { split("_".toRegex()).toTypedArray() }

            val data = MelribexData()
            data.setRailCode(splited[0])
            data.setRailRangeCode(splited[1])

            return data
        }

        /**
         * 路線コードと路線範囲コードを [Bundle] に詰める。
         */
        @JvmStatic
        fun makeRailBundle(code: String): Bundle {
            // This uses the same "<rail code>_<range code>" format and index rule as
            // makeMelribexData.
            val params: Array<String> = code.run { split("_".toRegex()).toTypedArray() }
            // The two parts are stored under the keys "RailCode" and "RailRangeCode".
            val data = Bundle()
            data.putString("RailCode", params[0])
            data.putString("RailRangeCode", params[1])
            return data
        }

        @JvmStatic
        fun buildRailViews(activity: SearchResultSyrorexEditActivity) {
            val feature = activity.registrationData
            // The preconditions are the same as in buildStationViews. If one fails, leftProgress
            // stays visible and nothing is logged.
            if (feature != null && feature.feature?.isNotEmpty() == true && activity.railCodes != null) {
                val inflater = activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val clickListener = LineToggleClickListener(activity)
                val railViews = activity.railViews
                railViews.clear()

                val binding = activity.binding
                binding.leftContainer.removeAllViews()

                // This holds the combined keys already shown, so that a line appearing on several
                // edges gets only one row.
                val railCodes = java.util.ArrayList<String>()
                val edge = feature.feature?.get(0)?.route?.routeInfo?.edge
                if (edge != null) {
                    for (line in edge) {
                        // An edge without a line service adds no rows.
                        val lineService = line.component1().lineService
                        val railCode = lineService?.info
                        if (railCode != null) {
                            for (railInfo in railCode) {
                                val lineId = railInfo.component1()
                                val lineName = railInfo.component2() // 路線名
                                val link = railInfo.component3() // 路線コード
                                val railRangeCode = railInfo.component4() // 路線範囲コード
                                // This builds the same key form as restoreRailCodes. That lets the
                                // railCodes check decide which icon is shown.
                                val code = link + "_" + railRangeCode

                                if (railCodes.contains(code)) {
                                    continue
                                }
                                val parentView =
                                    inflater.inflate(
                                        R.layout.list_item_syrorex_edit, binding.leftContainer, false
                                    )
                                val linkContainer: LinearLayout = parentView as LinearLayout
                                val icon = linkContainer
                                    .findViewById<ImageView>(R.id.link_image)
                                val text = linkContainer
                                    .findViewById<TextView>(R.id.link_text)
                                // Unlike stations, every rail row gets a click listener and goes
                                // into railViews.
                                if (activity.railCodes?.contains(code) == true) {
                                    activity.setRegisteredIcon(icon)
                                } else {
                                    activity.setUnregisteredIcon(icon)
                                }
                                var showName: String? = lineId
                                // The line name is used unless it is null or an empty string. Both
                                // fall back to lineId.
                                if (lineName != null && lineName.isNotEmpty()) {
                                    showName = lineName
                                }
                                text.setText(showName)
                                // The default tag holds the combined code for
                                // LineToggleClickListener, and is_registered holds the state for
                                // sendEditLog.
                                linkContainer.setTag(code)
                                linkContainer.setTag(
                                    R.id.is_registered,
                                    activity.railCodes?.contains(code)
                                )
                                linkContainer.setOnClickListener(clickListener)

                                railViews.add(linkContainer)
                                binding.leftContainer.addView(linkContainer)
                                railCodes.add(code)
                            }
                        }
                    }
                }
                // The progress indicator is hidden only after the rows are built, and then the
                // positions are logged.
                binding.leftProgress.visibility = View.GONE
                activity.sendEditLog("pssline", "regline", "delline", railViews)
            }
        }

        @JvmStatic
        fun setupTracking(activity: SearchResultSyrorexEditActivity) {
            // A new tracker is made, and both lists are logged again with their current rows. An
            // empty list logs zero counts.
            activity.tracker = ScreenLogger(
                activity, PageViewParam.editSettingCommute
            )
            activity.sendEditLog("psssta", "regsta", "delsta", activity.stationViews)
            activity.sendEditLog("pssline", "regline", "delline", activity.railViews)
        }

        /**
         * 運行情報の Push 通知の登録リクエストを実行する。
         *
         * @param activity 対象の Activity
         * @param code 路線コードと路線範囲コードを "_" でつないだ文字列
         */
        @JvmStatic
        fun requestMelribex(activity: SearchResultSyrorexEditActivity, code: String) {
            // Each call makes a new manager. onPause cancels calls only on the latest one.
            activity.pushController = PushSettingsManager(activity)
            // The push registration is sent only when this check passes. Otherwise nothing
            // happens.
            if (PermissionChecker2.checkGooglePlayPermission(activity, true)) {
                val data = makeMelribexData(code)
                // The account is passed even when it is null. Errors are reported through
                // ErrorMessageListener.
                activity.pushController?.enableMelribexPush(
                    activity.account,
                    data,
                    true,
                    ErrorMessageListener(activity),
                    null
                )
            }
        }

        /**
         * プログレスダイアログを消す。
         */
        @JvmStatic
        fun dismissLoadingDialog(activity: SearchResultSyrorexEditActivity) {
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached. That exception is ignored here.
            try {
                if (activity.progressDialog != null && activity.progressDialog!!.isShowing) {
                    activity.progressDialog!!.dismiss()
                }
            } catch (ignore: IllegalArgumentException) {
                // 無視
            }
        }

        @JvmStatic
        fun showOverMaxDialog(activity: SearchResultSyrorexEditActivity, isStation: Boolean) {
            // No dialog is shown once the activity is finishing.
            if (!activity.isFinishing) {
                // isStation chooses the station or rail message and is also passed to
                // RegisterEditChoiceListener.
                val message =
                    if (isStation) R.string.err_msg_register_over_max_station else R.string.err_msg_register_over_max_rail
                DialogHelper.showConfirmDialog(
                    activity,
                    ResourceTimeUtils.getStringRes(message),
                    ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist),
                    ResourceTimeUtils.getStringRes(R.string.button_edit),
                    RegisterEditChoiceListener(activity, isStation),
                    EmptyCancelListener()
                )
            }
        }
    }
}
