/*
 * Acts as the app's top-level screen. It hosts the tab pages through NaviFragmentManager, drives
 * the bottom radio menu and the app bar, and turns launch intents into a "key_fragment_id" extra
 * that picks the first page. onCreate sets up views, preferences and managers, then runs
 * handleLaunchIntent, then first-launch and upgrade housekeeping (alarms, tutorials, migration
 * flags), and last loadMelribex, whose two lookups meet in checkMelribexChanges to colour the
 * melribex tab. Pages talk to it through EventBus: onEventMainThread handlers swap pages, toggle
 * the loading overlay and the bottom menu, and permission results are remapped and posted back as
 * sticky PermissionResultEvent objects. onResume resends messages queued in navigationHandler
 * while paused and sends two analytics maps, with most state kept in prefTransit and a few fields
 * shared between lifecycle methods.
 */
package jp.co.weltalin.android.apps.transit

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.model.l1_2
import appevent.LifecycleEvent
import approach.deeplink.ApproachManager
import badge.NotificationCounter
import app.banner.BaseFragment
import app.banner.NotificationTutorialDialog
import app.banner.NotificationTutorialDialog.NotificationDialogListener
import app.banner.TutorialDialogFragment
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LoadingAppBarBinding
import app.dialogs.CustomTitleDialogBuilder
import app.model.ActivityResultHolder
import app.model.CountedRouteSectionHolder
import app.model.IndexedRouteSectionHolder
import app.model.IntHolder
import app.model.IntentResultHolder
import app.model.LoadingState
import app.model.ViewGroupHolder
import event.HideBottomMenuEvent
import event.PermissionResultEvent
import event.ShowBottomMenuEvent
import event.TabSelectedEvent
import java.util.Calendar
import java.util.Date
import java.util.Random
import javax.inject.Inject
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForNotification
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForStartNotification
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForUpdateNotification
import jp.co.weltalin.android.apps.transit.alarm.push_manager.LocalPushManager.LocalPushData
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetable
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper
import jp.co.weltalin.android.apps.transit.db.SearchHistoryHelper
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.fcm.DeletePushTask
import jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.PushPrefs
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.OnBoardingActivity
import jp.co.weltalin.android.apps.transit.ui.activity.WalkNaviActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import jp.co.weltalin.android.apps.transit.ui.behavior.BottomMenuBehavior
import jp.co.weltalin.android.apps.transit.ui.dialog.RequirePermissionDialog
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NaviSearchAdViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.ToggleViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TransitAppealViewModel
import policy.dialog.PrivacyPolicyAgreement
import policy.dialog.PrivacyPolicyAgreementListener
import jp.co.weltalin.android.apps.transit.util.AddressStore
import jp.co.weltalin.android.apps.transit.util.AppUtil
import jp.co.weltalin.android.apps.transit.util.ConditionUtil
import jp.co.weltalin.android.apps.transit.util.CookieIssueHandler
import jp.co.weltalin.android.apps.transit.util.CustomTabsLauncher
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil.SharedPrefData
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.LoginCompleteListener
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.NoOpClickListener
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil
import jp.co.weltalin.android.apps.transit.util.PushSettingsStore
import jp.co.weltalin.android.apps.transit.util.PushRegistrationSyncUseCase
import jp.co.weltalin.android.apps.transit.util.RefreshTokenTask
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.ShareUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.StorageSettingClickListener
import jp.co.weltalin.android.apps.transit.util.TextUtil
import jp.co.weltalin.android.apps.transit.util.UrlDomainValidator
import jp.co.weltalin.android.apps.transit.util.CybeVioEventNotifier
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogAnalytics
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.IssueCookieActivity
import jp.co.weltalin.cybevio.sso.ZeroTapLoginActivity
import jp.co.weltalin.cybevio.sso.deeplink.DeepLinkLoginActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import alarm.frequentlyused.DialogDismissListener
import logging.BackStackTracker
import app.ads.measurement.ScreenLogger
import login.LoginStateCallback
import app.navigation.NaviFragmentManager
import app.navigation.PendingMessageHandler
import app.mimelia.PageViewParam
import push.PermissionChecker2
import push.ResubscribePushScheduler
import app.sso.ui.CustomizeViewConfig
import app.sso.ui.LoginDataStore
import state.ScreenState
import state.SharedState

@AndroidEntryPoint
class Transit : TransitBaseActivity(), NotificationDialogListener {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned first thing in onCreate. Every view access here goes through it (bottom menu,
     * loading overlay, app bar, melribex icon), so none of those methods may run before onCreate.
     */
    lateinit var binding: LoadingAppBarBinding
    lateinit var customLogger: ScreenLogger
    lateinit var callManager: CallRegistry
    /**
     * Raised only where onRequestPermissionsResult opens the location-settings dialog for request
     * codes 13 and 14. It is lowered at the start of each permission result.
     */
    @JvmField
    var isPermissionDialogShowing = false
    /**
     * Set by handleLaunchIntent for every ACTION_VIEW intent with a scheme and a non-empty URI.
     * onResume uses it as the referrer when the current intent carries no data, which is the case
     * after onNewIntent swaps in an empty intent, and then clears it.
     */
    var lastViewUri: Uri? = null
    lateinit var naviManager: NaviFragmentManager
    /**
     * Raised when a review dialog opens the store page. While raised, it suppresses the login
     * promotion and zero-tap login in onCreate and handleNaviMessage. The next onResume lowers it
     * again.
     */
    var ratingDone = false
    /**
     * The tutorial dialog this activity is tracking. Each dialog listener callback here nulls it,
     * and handleLaunchIntent dismisses a tracked one before showing a notification tutorial.
     */
    var tutorialDialog: NotificationTutorialDialog? = null
    /**
     * Key handed to PlayerManager.activatePlayer when the window regains focus while the activity
     * is resumed.
     */
    @JvmField
    var ymlvKey = 0
    /**
     * Created in onCreate and attached to the bottom menu's layout params. Its defaultAppBarTop
     * survives recreation through onSaveInstanceState and onRestoreInstanceState.
     */
    lateinit var bottomBehavior: BottomMenuBehavior

    @Inject
    lateinit var deleteAllAuthPushUseCase: DeletePushTask

    @Inject
    lateinit var pushRegistrationSyncUseCase: PushRegistrationSyncUseCase

    /**
     * Lowered in onPause and raised only as the very last step of onResume, so code run from
     * inside onResume still sees false.
     */
    @JvmField
    var isResumed = false
    /**
     * Status response converted by MelribexTrain.toBundle, or null when the response had no
     * features. checkMelribexChanges reads it together with registeredLineBundle and nulls both
     * afterwards, so each comparison needs fresh data from loadMelribex.
     */
    var melribexResponseBundle: Bundle? = null
    /**
     * Registered lines stored as MelribexData under the keys "0", "1" and so on.
     * checkMelribexChanges reads indices 0 to size - 1 by those keys, then nulls the field.
     */
    var registeredLineBundle: Bundle? = null

    // 運行情報APIのリクエスト中フラグ
    var isMelribexRequestActive = false

    // 登録路線取得のリクエスト中フラグ
    var isMelribexCallInFlight = false
    lateinit var prefTransit: SharedPreferences
    /**
     * onPause marks it paused and onResume points it at this activity and resends the queued
     * messages in order. onDestroy clears its activity reference.
     */
    val navigationHandler = PendingMessageHandler()
    @JvmField
    val ymlvManager: jp.co.weltalin.android.ymlv.PlayerManager? = jp.co.weltalin.android.ymlv.PlayerManager.getInstance()

    private val naviSearchViewModelLazy by viewModels<NaviSearchAdViewModel>()
    private val transitAppealViewModelLazy: TransitAppealViewModel by viewModels()

    val naviSearchViewModel: NaviSearchAdViewModel
        get() = naviSearchViewModelLazy

    // 運行情報に未確認の項目があるか確認
    fun hasNewAbnormalDetail(
        adjacentBundle: MelribexData?,
        melribexData: MelribexData?,
    ): Boolean {
        // Example: two objects with the same railCode and railRangeCode whose details hold one of
        // the two listed codes followed by any other code return true at the second entry. A
        // detail list of only the two listed codes returns false, and so do an empty or null list,
        // a null argument, or a different rail or range. The first qualifying detail ends the
        // loop.
        if (adjacentBundle != null
            && melribexData != null
            && adjacentBundle.railCode == melribexData.railCode
            && adjacentBundle.railRangeCode == melribexData.railRangeCode) {
            val detailinfo = melribexData.detailinfo
            if (detailinfo != null && detailinfo.size > 0) {
                for (abnormalDetail in detailinfo) {
                    if (abnormalDetail.statusCode != "000200010005" && abnormalDetail.statusCode != "000200010099") {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Dismisses the dialog only when it is shown as a dialog, then logs the login choice under the
     * account event. The logger flush is queued on the main looper rather than run inline; the
     * login flow then starts and the dialog is no longer tracked.
     */
    override fun onYidLoginDialogDismissed(dialog: DialogFragment) {
        if (dialog.showsDialog) {
            dialog.dismissAllowingStateLoss()
        }
        ScreenLogger.startLogger(this)
        val ukeySender = CustomLogSender(this)
        ukeySender.logEvent("account", hashMapOf("yid_lgn" to "2"))
        Handler(Looper.getMainLooper()).post(ScreenLogger.FlushTask())
        YJLoginUtil.startLoginPromo(this)
        tutorialDialog = null
    }

    /**
     * Same sequence as onYidLoginDialogDismissed, but it logs the choice under "yid_reg" and
     * starts registration instead of login.
     */
    override fun onYidRegisterDialogDismissed(dialog: DialogFragment) {
        if (dialog.showsDialog) {
            dialog.dismissAllowingStateLoss()
        }
        ScreenLogger.startLogger(this)
        val ukeySender = CustomLogSender(this)
        ukeySender.logEvent("account", hashMapOf("yid_reg" to "2"))
        Handler(Looper.getMainLooper()).post(ScreenLogger.FlushTask())
        YJLoginUtil.startRegistration(this)
        tutorialDialog = null
    }

    override fun onDialogClosed() {
        tutorialDialog = null
    }

    /**
     * Cancelling dismisses the dialog without logging anything, unlike the login and register
     * callbacks. onDialogClosed above only stops tracking the dialog.
     */
    override fun onDialogCancelled(dialog: DialogFragment) {
        if (dialog.showsDialog) {
            dialog.dismissAllowingStateLoss()
        }
        tutorialDialog = null
    }

    /**
     * Starts the two lookups whose results checkMelribexChanges compares: the status request, and
     * the registered-line lookup, which comes from storage when possible and from the server
     * otherwise. When logged out, the tab icon is reset and nothing is requested, so stale notice
     * colouring cannot remain. onCreate calls this once at startup and handleNaviMessage on every
     * tab switch.
     */
    fun loadMelribex() {
        // 未ログインの場合はなにもしない
        if (!YJLoginUtil.isLoggedIn()) {
            setToolbarBackground(false)
            return
        }

        // Both flags are raised before either source can finish, so whichever of the two results
        // arrives second sees the other flag already cleared and runs checkMelribexChanges exactly
        // once. isMelribexRequestActive tracks the status request; isMelribexCallInFlight tracks the
        // registered-line lookup.
        isMelribexCallInFlight = true
        isMelribexRequestActive = true

        // 登録済み運行情報があるか確認
        val train = MelribexTrain()
        // Both the success path and the failure path end by lowering isMelribexRequestActive. A
        // line result that arrives later therefore sees the flag down and runs the comparison
        // itself.
        train.request(null, null, null, null, "full", true, null).enqueue(
            CallbackWrapper(object : retrofit2.Callback<MelribexTrainData> {
                override fun onFailure(call: retrofit2.Call<MelribexTrainData>, t: Throwable) {
                    // Only compares when the registered lines are already in hand; otherwise the
                    // line lookup runs the comparison when it finishes. A failure leaves
                    // melribexResponseBundle as it was, and a null bundle makes the comparison
                    // reset the toolbar.
                    if (!isMelribexCallInFlight) {
                        checkMelribexChanges()
                    }
                    isMelribexRequestActive = false
                }

                override fun onResponse(call: retrofit2.Call<MelribexTrainData>, response: retrofit2.Response<MelribexTrainData>) {
                    val body = response.body()
                    var wrapped: Bundle? = null
                    // A missing body or an empty feature list leaves wrapped null. Storing that
                    // null sends the next comparison into its reset branch, which shows the normal
                    // icon.
                    if (body != null && !body.feature.isNullOrEmpty()) {
                        val feature = body.feature
                        if (feature != null) {
                            wrapped = MelribexTrain.toBundle(feature, true)
                        }
                    }

                    melribexResponseBundle = wrapped

                    if (!isMelribexCallInFlight) {
                        checkMelribexChanges()
                    }
                    isMelribexRequestActive = false
                }
            })
        )
        // first reports whether stored lines were found. On a hit no server call is made: the
        // bundle is stored, the comparison runs now only if the status request has already
        // finished, and the in-flight flag is lowered.
        val tuple = MessageUtils.loadRailBundle(applicationContext)
        if (tuple.first) {
            registeredLineBundle = tuple.second
            if (!isMelribexRequestActive) checkMelribexChanges()
            isMelribexCallInFlight = false
            return
        }
        val zenleTec = RailRegistration()
        val call2 = zenleTec.fetch()
        // Storage miss: the lines are fetched from the server and isMelribexCallInFlight stays
        // raised until that result is handled. The call is tracked so onDestroy can cancel it.
        call2.enqueue(CallbackWrapper(RegistrationCallback(zenleTec, this, this)))
        callManager.calls.add(call2)
    }

    // 未確認の運行異常情報があるか判定
    fun checkMelribexChanges() {
        // Walks every registered line against every status entry. The local type is a three-level
        // Bundle (two grouping keys, then a code mapping to MelribexData); the other type is one
        // level of code to MelribexData. Example: 2 registered lines with 3 local and 1 other
        // entries make up to 8 calls to hasNewAbnormalDetail. Every exit nulls both bundles, so
        // until loadMelribex feeds it again it can only take the reset path.
        val melribexBundle = melribexResponseBundle
        if (melribexBundle != null && registeredLineBundle != null) {
            // Either type may be missing from the response. A null sub-bundle is then skipped for
            // every line.
            val localDainfoBundle = melribexBundle.getBundle(getString(R.string.value_melribex_type_local))

            val expMelribexBundle = melribexResponseBundle?.getBundle(getString(R.string.value_melribex_type_exp))

            val size = registeredLineBundle?.size() ?: 0
            for (i in 0 until size) {
                val lineBundle = registeredLineBundle
                val adjacentBundle: MelribexData? = if (lineBundle != null) {
                    val key = i.toString()
                    // API 33 and later use the typed getSerializable. Older versions use the
                    // untyped call with a safe cast, so a value of another type becomes null and
                    // can never match in hasNewAbnormalDetail.
                    if (Build.VERSION.SDK_INT >= 33) {
                        lineBundle.getSerializable(key, MelribexData::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        lineBundle.getSerializable(key) as? MelribexData
                    }
                } else {
                    null
                }

                if (localDainfoBundle != null) {
                    for (outerKey in localDainfoBundle.keySet()) {
                        // A missing inner Bundle is replaced by an empty one, so its loop runs
                        // zero times.
                        val middleBundle = localDainfoBundle.getBundle(outerKey) ?: Bundle()
                        for (middleKey in middleBundle.keySet()) {
                            val codeBundle = middleBundle.getBundle(middleKey) ?: Bundle()
                            for (code in codeBundle.keySet()) {
                                val melribexData: MelribexData? = if (Build.VERSION.SDK_INT >= 33) {
                                    codeBundle.getSerializable(code, MelribexData::class.java)
                                } else {
                                    @Suppress("DEPRECATION")
                                    codeBundle.getSerializable(code) as? MelribexData
                                }
                                // The first unseen abnormality wins. Both bundles are dropped so
                                // the next loadMelribex starts from fresh data.
                                if (hasNewAbnormalDetail(adjacentBundle, melribexData)) {
                                    setToolbarBackground(true)
                                    melribexResponseBundle = null
                                    registeredLineBundle = null
                                    return
                                }
                            }
                        }
                    }
                }

                // 運行情報（その他）
                if (expMelribexBundle != null) {
                    for (code in expMelribexBundle.keySet()) {
                        val melribexData: MelribexData? = if (Build.VERSION.SDK_INT >= 33) {
                            expMelribexBundle.getSerializable(code, MelribexData::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            expMelribexBundle.getSerializable(code) as? MelribexData
                        }
                        if (hasNewAbnormalDetail(adjacentBundle, melribexData)) {
                            setToolbarBackground(true)
                            melribexResponseBundle = null
                            registeredLineBundle = null
                            return
                        }
                    }
                }
            }
            // Reached only when no registered line matched any entry of either type.
            setToolbarBackground(false)
            melribexResponseBundle = null
            registeredLineBundle = null
        } else {
            // 取得失敗時などは背景を元に戻す
            setToolbarBackground(false)
            melribexResponseBundle = null
            registeredLineBundle = null
        }
    }

    /**
     * Requests the route memo detail list and tracks the call so onDestroy can cancel it. A forced
     * download raises prefs_forced_download_route_memo before the request; while that flag stays
     * set, onCreate on later launches retries with isForceUpdate false. Each call records a
     * non-fatal Crashlytics entry whose message tells a forced run from a retry.
     */
    fun downloadRouteMemo(isForceUpdate: Boolean) {
        if (isForceUpdate) {
            prefTransit.edit()
                .putBoolean(getString(R.string.prefs_forced_download_route_memo), true).apply()
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("Handled exception: download route memo"))
        } else {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("Handled exception: download route memo retry"))
        }

        val memo = RouteMemo()
        val params = linkedMapOf("func" to "detail")
        val call = memo.service.get(params)
        call.enqueue(CallbackWrapper(RouteMemoDownloadCallback(memo, this, isForceUpdate)))
        callManager.calls.add(call)
    }

    fun getTransitAppealViewModel(): TransitAppealViewModel {
        return transitAppealViewModelLazy
    }

    /**
     * Height of the bottom radio group in pixels. A view that has not been laid out yet reports 0.
     */
    fun getBottomMenuHeight(): Int {
        return binding.radioGroupBinding.radioGroup.height
    }

    /**
     * Returns true only for a plain start (key_fragment_id absent or 1 with no search conditions),
     * an ACTION_EDIT without data, or a recognised deep link whose host is "melribex". onCreate
     * uses this result as isRestore, so false skips its first-launch, tutorial and zero-tap steps.
     * onNewIntent ignores the result. Routing is done by writing "key_fragment_id" into the same
     * intent.
     */
    fun handleLaunchIntent(intent: Intent): Boolean {
        // A cancel request may carry the Intent of a running service under "service", and that
        // service is stopped before any routing. Before API 33 the extra is read as a Parcelable
        // and kept only if it is an Intent.
        if (intent.getBooleanExtra("is_cancel", false)) {
            val service: Intent? = if (Build.VERSION.SDK_INT >= 33) {
                androidx.compose.foundation.text.input.internal.j.b(intent) as Intent?
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("service") as? Intent
            }
            if (service != null) {
                stopService(service)
            }
        }

        // Only a push carrying "key_scenario_id" is logged. The melribex flag picks the log label;
        // for that kind, the notification whose id came in the extra is also removed, with -1
        // meaning the extra was absent.
        intent.getStringExtra("key_scenario_id")?.let {
            if (intent.getBooleanExtra("key_melribex_flag", false)) {
                ScreenLogger.logPushPf(this, it, "push_open", "yid")
                // 通知領域に残らないよう、通知IDを特定して削除する
                val notificationId = intent.getIntExtra(getString(R.string.key_id), -1)
                if (notificationId != -1) {
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(notificationId)
                }
            } else {
                ScreenLogger.logPushPf(this, it, "push_open", "transitid")
            }
        }

        // 毎日発車の通知IDが存在すれば削除する
        val keyMelreNoNotificationId = intent.getIntExtra(
            getString(R.string.key_daily_push_notification_id), -1
        )
        if (keyMelreNoNotificationId != -1) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(keyMelreNoNotificationId)
        }

        // push通知
        if ("push" == intent.getStringExtra("key_from_type") && intent.hasExtra("url")) {
            // A push link is opened only when it passes the trusted-domain check. It is then added
            // once to the JSON list in "push_info" with a synchronous commit and marked read. The
            // method returns false, so no launch routing happens. An untrusted or missing URL
            // falls through to the checks below.
            val linkUrl = intent.getStringExtra("url")
            if (UrlDomainValidator.DomainMatcher.isTrustedUrl(linkUrl, UrlDomainValidator.TRUSTED_DOMAINS) && linkUrl != null) {
                CustomTabsLauncher.openUrl(this, linkUrl)
                val readList = PushSettingsStore.getReadFromPushList(this)
                if (!readList.contains(linkUrl)) {
                    readList.add(linkUrl)
                    getSharedPreferences("push_info", MODE_PRIVATE).edit()
                        .putString("read_from_push_list", GsonProvider.gson.toJson(readList))
                        .commit()
                }
                PushSettingsStore.markPushRead(this, linkUrl)
                return false
            }
        }

        // 徒歩ナビの通知の場合
        if (intent.getIntExtra("key_activity_id", -1) == 20) {
            // When key_activity_id is 20, notification 16 is cancelled even if the walk details
            // are incomplete. WalkNaviActivity opens, ending the method, only when start, goal and
            // query are all present; otherwise routing continues. Before API 33 the three extras
            // are read as Serializable with safe casts, so a wrong type counts as missing.
            val start: StationData? = if (Build.VERSION.SDK_INT >= 33) {
                androidx.compose.foundation.text.input.internal.k.b(intent) as StationData?
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("start") as? StationData
            }
            val goal: StationData? = if (Build.VERSION.SDK_INT >= 33) {
                androidx.compose.foundation.text.input.internal.l_2.b(intent) as StationData?
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("goal") as? StationData
            }
            val query: String? = if (Build.VERSION.SDK_INT >= 33) {
                androidx.compose.foundation.text.input.internal.m.b(intent) as String?
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("query") as? String
            }

            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.cancel(16)
            if (start != null && goal != null && query != null) {
                val it = Intent(this, WalkNaviActivity::class.java)
                it.putExtra("start", start)
                it.putExtra("goal", goal)
                it.putExtra("query", query)
                it.putExtra("from", "localpush")
                this.startActivity(it)
                return false
            }
        }

        // URIを保持
        run viewBlock@{
            // Only ACTION_VIEW intents with a scheme and a non-empty URI enter here. Each
            // return@viewBlock leaves the block and continues with the NotificationKind handling
            // below, where an ACTION_VIEW intent is parsed as search conditions. Intents that
            // reach the end of the block return from the method instead.
            if (Intent.ACTION_VIEW == intent.action) {
                val scheme = intent.scheme
                val uri = intent.data
                if (scheme != null && uri != null && !TextUtils.isEmpty(uri.toString())) {
                    lastViewUri = uri
                    // 二段階ログイン遷移
                    val dlToken = uri.getQueryParameter("dltoken")
                    val snonce = uri.getQueryParameter("snonce")
                    // Both dltoken and snonce must be non-empty. The deep-link login starts unless
                    // the user is logged in and the done flag is already set. Right after the
                    // login activity starts, the flag is committed synchronously and the
                    // zero-login preference is turned off.
                    if (!TextUtils.isEmpty(dlToken) && !TextUtils.isEmpty(snonce)) {
                        val prefs =
                            getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE)
                        val deeplinkDone = prefs.getBoolean(getString(R.string.prefs_deep_login_done), false)

                        // ログインしている かつ 2段階ログイン済みの場合は処理しない
                        if (!YJLoginUtil.isLoggedIn() || !deeplinkDone) {
                            val ymanager = YJLoginManager.getInstance()
                            val builder = CustomizeViewConfig.Builder(this)
                            val viewInfo = builder.viewInfo
                            val logoSize = intArrayOf(176, 56)
                            viewInfo.setAppLogoPath("file:///android_asset/logo_yj.png")
                            viewInfo.setAppLogoHeight(logoSize[1])
                            viewInfo.setAppLogoWidth(logoSize[0])
                            viewInfo.setAppTitle(getString(R.string.app_name))
                            builder.configureImage("file:///android_asset/login_illust_deeplink.png", 320, 145, 1, 1)
                            viewInfo.setImgBgColor("#4fb672") // 注釈背景色
                            viewInfo.setBtnCharColor("#fff") // ボタン文字色
                            viewInfo.setBtnBgColor("#49a067") // ボタン背景色
                            ymanager.y(CustomizeViewConfig(builder))
                            val loginIntent = Intent(applicationContext, DeepLinkLoginActivity::class.java)
                            loginIntent.putExtra("dlToken", dlToken)
                            loginIntent.putExtra("snonce", snonce)
                            loginIntent.putExtra("isForce", false)
                            startActivity(loginIntent)
                            YJLoginManager.w(LoginCompleteListener())
                            prefs.edit().putBoolean(getString(R.string.prefs_deep_login_done), true).commit()
                            SharedPreferencesHelper.putBooleanPreference(getString(R.string.prefs_zero_login), false)
                        }
                    }
                    // URI識別
                    val host = uri.host
                    // Routing table written into key_fragment_id. For "ytransit": melribex 23,
                    // station 13. For "yjtransit": search 1; timetable with /list gives cont
                    // direction 15, station 17, otherwise 14; /memo and /input 14; /train 19;
                    // /detail 16; any other path or none 14; melribex 20; idfederation copies its
                    // url parameter. Any other scheme or host leaves the block without routing. An
                    // empty yjtransit host writes nothing but still reaches the checks below.
                    if (scheme == "ytransit" && host == "melribex") {
                        intent.putExtra("key_fragment_id", 23)
                    } else if (scheme == "ytransit" && host == "station") {
                        intent.putExtra("key_fragment_id", 13)
                    } else {
                        // Hosts other than "melribex" and "station" under the "ytransit" scheme
                        // fall into this branch and leave the block here.
                        if (scheme != "yjtransit") {
                            return@viewBlock
                        }
                        if (!TextUtils.isEmpty(host)) {
                            if (host == "search") {
                                intent.putExtra("key_fragment_id", 1)
                            } else if (host == "timetable") {
                                val path = uri.path
                                if (path != null) {
                                    when (path) {
                                        "/list" -> {
                                            when (uri.getQueryParameter("cont")) {
                                                "direction" -> intent.putExtra("key_fragment_id", 15)
                                                "station" -> intent.putExtra("key_fragment_id", 17)
                                                else -> intent.putExtra("key_fragment_id", 14)
                                            }
                                        }

                                        "/memo" -> intent.putExtra("key_fragment_id", 14)
                                        "/input" -> intent.putExtra("key_fragment_id", 14)
                                        "/train" -> intent.putExtra("key_fragment_id", 19)
                                        "/detail" -> intent.putExtra("key_fragment_id", 16)
                                        else -> intent.putExtra("key_fragment_id", 14)
                                    }
                                } else {
                                    intent.putExtra("key_fragment_id", 14)
                                }
                            } else if (host == "melribex") {
                                intent.putExtra("key_fragment_id", 20)
                            } else {
                                if (host != "idfederation") {
                                    return@viewBlock
                                }
                                intent.data?.let {
                                    intent.putExtra("idfederation_url", it.getQueryParameter("url"))
                                }
                            }
                        }
                    }
                    // Read from the intent whichever branch ran, so an idfederation_url extra
                    // supplied by the sender is handled like one copied from the query. It opens
                    // in WebViewActivity as a GET only when it passes the domain check here. The
                    // block then returns true only when the data's host is "melribex", which
                    // covers the melribex links of both schemes.
                    val idfederationUrl = intent.getStringExtra("idfederation_url")
                    if (idfederationUrl != null) {
                        if (UrlDomainValidator.DomainMatcher.isTrustedUrl(idfederationUrl, listOf("weltalin.co.jp"))) {
                            val i = Intent(this, WebViewActivity::class.java)
                            i.putExtra(ResourceTimeUtils.getStringRes(R.string.key_webview_url), idfederationUrl)
                            i.putExtra(ResourceTimeUtils.getStringRes(R.string.key_webview_is_post_method), false)
                            startActivity(i)
                        }
                    }

                    // diainfoへ遷移するか判定
                    return intent.data?.host == "melribex"
                }
            }
        }

        // NotificationKind 1 and 2 each choose a tutorial image. Any other value, including the -1
        // default, leaves tutorialImage at -1 and selects the normal routing branch below.
        val sendNotificationKind = intent.getIntExtra("NotificationKind", -1)
        var tutorialImage: Int
        if (sendNotificationKind == 1) {
            ScreenLogger.logLocationPush(this, "open", "tutorial")
            tutorialImage = R.drawable.illust_transit_notification_tutorial01
        } else {
            tutorialImage = -1
        }
        if (sendNotificationKind == 2) {
            ScreenLogger.logLocationPush(this, "open", "tutorial")
            tutorialImage = R.drawable.illust_transit_notification_tutorial02
        }

        if (tutorialImage == -1) {
            // 起動時にDBエラーが発生している場合は処理を中断する
            val preferences =
                getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), MODE_PRIVATE)
            // A database error flagged at startup stops routing: the failure dialog is shown and
            // false is returned.
            if (preferences.getBoolean("is_db_error", false)) {
                SearchDatabaseHelper.showOpenDbFailedDialog(this, SwitchCancelListener(preferences, 0))
                return false
            }
            // 共有を意図したインテント（ACTION_EDIT）か否か
            if (Intent.ACTION_EDIT == intent.action) {
                // An ACTION_EDIT without data returns true, which onCreate treats as a plain
                // start. With data, the saved conditions are overwritten from the URI and the
                // search input page (1) is chosen.
                val uri = intent.data ?: return true
                val searchConditions = ConditionUtil.loadSavedCondition()
                DateUtils.parseUri(uri, searchConditions, TransitApplication.getInstance(), false)
                searchConditions.disableAfterFinalSrch()
                intent.putExtra("key_fragment_id", 1)
                intent.putExtra(getString(R.string.key_search_conditions), searchConditions)
                return false
            }
            // 共有を意図したインテント（ACTION_VIEW）か否か
            if (Intent.ACTION_VIEW == intent.action) {
                // Conditions start from the saved ones and are overwritten from the URI. With no
                // data, the "uri" string extra is used instead and the launch is logged as a
                // widget start. An empty extra returns false with no page chosen.
                val searchConditions = ConditionUtil.loadSavedCondition()
                val viewUri = intent.data
                if (viewUri != null) {
                    DateUtils.parseUri(viewUri, searchConditions, TransitApplication.getInstance(), false)
                    searchConditions.disableAfterFinalSrch()
                } else {
                    val url = intent.getStringExtra("uri")
                    if (TextUtils.isEmpty(url)) {
                        return false
                    }
                    val parsedUri = Uri.parse(url)
                    DateUtils.parseUri(parsedUri, searchConditions, TransitApplication.getInstance(), false)
                    searchConditions.disableAfterFinalSrch()

                    ScreenLogger.logWidget(this, "3")
                    searchConditions.updateCurrentDateTime()

                    // 始発・終電の時間帯なら日付をマイナス1日する
                    if (searchConditions.type == 2) {
                        // Example: if the two range resources were 0 and 4, a launch at 02:30
                        // would set start to today's 00:00:00 and end to 04:00:00. The time falls
                        // inside, both ends included, and a search dated the 1st moves to the last
                        // day of the previous month through Calendar.add. If the end hour is
                        // earlier than the start hour, the window is empty and no date shifts.
                        val firstStartHour = ResourceTimeUtils.getInteger2(R.integer.last_train_time_start_range)
                        val firstEndHour = ResourceTimeUtils.getInteger2(R.integer.last_train_time_end_range)
                        val cale = Calendar.getInstance()
                        val curTime = cale.timeInMillis
                        cale[Calendar.HOUR_OF_DAY] = firstStartHour
                        cale[Calendar.MINUTE] = 0
                        cale[Calendar.SECOND] = 0
                        val start = cale.timeInMillis
                        cale[Calendar.HOUR_OF_DAY] = firstEndHour
                        val end = cale.timeInMillis
                        if (start <= curTime && curTime <= end) {
                            val calendar = Calendar.getInstance()
                            calendar[Calendar.YEAR] = searchConditions.year
                            calendar[Calendar.MONTH] = searchConditions.month - 1
                            calendar[Calendar.DAY_OF_MONTH] = searchConditions.day
                            calendar.add(Calendar.DAY_OF_MONTH, -1)
                            searchConditions.year = calendar[Calendar.YEAR]
                            searchConditions.month = calendar[Calendar.MONTH] + 1
                            searchConditions.day = calendar[Calendar.DAY_OF_MONTH]
                        }
                    }
                }
                if (!TextUtils.isEmpty(searchConditions.startName) && !TextUtils.isEmpty(searchConditions.goalName)) {
                    // 経路一覧を直接表示する
                    intent.putExtra("key_fragment_id", 3)
                } else {
                    // 条件入力欄を表示する
                    intent.putExtra("key_fragment_id", 1)
                }
                // Type 99 conditions get the current date and time again after the page is chosen,
                // whichever path filled them.
                if (searchConditions.type == 99) {
                    searchConditions.updateCurrentDateTime()
                }
                intent.putExtra(getString(R.string.key_search_conditions), searchConditions)
                return false
            }
            // ショートカットからの起動の場合は入力欄を表示する
            if (Intent.ACTION_CREATE_SHORTCUT == intent.action) {
                intent.putExtra("key_fragment_id", 1)
                return false
            }
            // A key_fragment_id other than 1 set by the caller returns false. A missing one counts
            // as 1.
            if (intent.getIntExtra("key_fragment_id", 1) != 1) {
                return false
            }
            // True only when no search conditions were attached, that is, a plain start.
            return !intent.hasExtra(getString(R.string.key_search_conditions))
        }

        // Reached only for NotificationKind 1 or 2. Any tracked tutorial is dismissed before the
        // notification tutorial for the chosen image is shown, and false is returned.
        tutorialDialog?.let {
            it.dismiss()
            tutorialDialog = null
        }
        NotificationTutorialDialog.newInstance(false, intArrayOf(tutorialImage))
            .show(supportFragmentManager, "NotificationTutorial")
        return false
    }

    /**
     * -1 means no version is stored, which is treated as a new install. A different stored version
     * is an update: it clears the melribex-push-shown flag and re-arms zero-tap login with a count
     * of 2. This method never stores the current version; onCreate does that in its first-launch
     * block. Until then, every call, including the one in handleNaviMessage, keeps returning true.
     */
    fun isNewInstallOrUpdate(): Boolean {
        val versionCode = AppUtil.getVersionCode(this)
        val currentInstallVersion = prefTransit.getInt(getString(R.string.prefs_install_version), -1)
        val isFlg: Boolean
        // Example: stored 41 with current 42 is an update and rewrites the zero-login preferences.
        // Stored 42 with current 42 returns false with no writes.
        if (-1 != currentInstallVersion) {
            if (versionCode == currentInstallVersion) {
                isFlg = false
            } else {
                prefTransit.edit().remove(getString(R.string.prefs_has_shown_melribex_push))
                    .putBoolean(getString(R.string.prefs_zero_login), true)
                    .putInt(getString(R.string.prefs_zero_login_count), 2)
                    .apply()
                isFlg = true
            }
        } else {
            isFlg = true
        }
        // Every true result raises the top-ad first-loading flag again, including repeated calls
        // before onCreate stores the version.
        if (isFlg) {
            prefTransit.edit()
                .putBoolean(getString(R.string.prefs_is_first_time_app_top_ad_loading), true).apply()
        }

        return isFlg
    }

    /**
     * Returns from the app settings screens become synthetic permission results with empty
     * permission and grant arrays. Codes 1 and 4 are forwarded as is, and code 5 only when exact
     * alarms can now be scheduled, so each reaches pages through the same sticky event as a real
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // A null result intent skips the on-boarding handling entirely. resultCode -1 is
        // Activity.RESULT_OK and 0 is RESULT_CANCELED; other codes do nothing.
        if (requestCode == resources.getInteger(R.integer.req_code_for_on_boarding) && intent != null) {
            if (-1 == resultCode) {
                val registerStatus =
                    intent.getStringExtra(getString(R.string.key_register_status))

                // No status only requests the search ad.
                if (TextUtils.isEmpty(registerStatus)) {
                    requestSearchAdShow()
                    return
                }
                // Status "-1" returns early when checkNotificationPermission reports true.
                // Otherwise it shows the completion snackbar and runs the unused-app-restriction
                // check.
                if ("-1" == registerStatus) {
                    if (NotificationPermissionUtil.checkNotificationPermission(this)) {
                        return
                    }
                    SnackbarUtil.show(R.string.complete_msg_push_register_on_boarding, -1)
                    @Suppress("UNCHECKED_CAST")
                    UnusedAppRestrictionUtil.checkUnusedAppRestrictions(this, ActionFunction(this, 0) as () -> Unit)
                } else {
                    // Any other success status opens the melribex tab with an argument marking the
                    // transition from on-boarding.
                    val melribexFragment = com.bumptech.glide.TransitFragmentFactory.b(R.id.melribex)
                    val bundle = Bundle()
                    bundle.putBoolean(ResourceTimeUtils.getStringRes(R.string.key_is_transition_from_on_boarding), true)
                    melribexFragment.arguments = bundle
                    naviManager.replace(R.id.melribex, melribexFragment)
                }
            } else if (resultCode == 0) {
                val errorStatus =
                    intent.getStringExtra(getString(R.string.key_register_status))

                // The two listed codes get their own error texts. Any other code, or none, gets
                // the generic retry message, and each cancelled result then requests the search
                // ad.
                if (errorStatus != null) {
                    when (errorStatus) {
                        "3400002" -> SnackbarUtil.showError(R.string.err_msg_post_rail_over_on_boarding)
                        "3400003" -> SnackbarUtil.showError(R.string.err_msg_cant_post_still_rail)
                        else -> SnackbarUtil.show(R.string.err_msg_not_available_retry, -1)
                    }
                } else {
                    SnackbarUtil.show(R.string.err_msg_not_available_retry, -1)
                }

                requestSearchAdShow()
            }
        } else if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_application_setting)) {
            // アプリの権限設定画面から戻った場合の処理
            onRequestPermissionsResult(1, arrayOf(), IntArray(0))
        } else if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_application_setting_storage)) {
            // アプリのストレージ権限設定画面から戻った場合の処理
            onRequestPermissionsResult(4, arrayOf(), IntArray(0))
        } else if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_application_setting_exact_alarm)
            && Build.VERSION.SDK_INT >= 31) {
            // アラーム設定画面から戻った場合の処理
            val am = getSystemService(ALARM_SERVICE) as AlarmManager
            // Forwarded only when exact alarms are now allowed; onRequestPermissionsResult checks
            // the same thing again for code 5.
            if (am.canScheduleExactAlarms()) {
                onRequestPermissionsResult(5, arrayOf(), IntArray(0))
            }
        }
    }

    /**
     * The order matters here. prefTransit, callManager and naviManager must exist before
     * handleLaunchIntent and loadMelribex use them, and the existing fragment is looked up before
     * naviManager can replace anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transit_home)
        // Registers this activity for the onEventMainThread handlers below; onDestroy unregisters
        // it.
        de.greenrobot.event.EventBus.getDefault().register(this)

        // ログイン状態の監視
        CybeVioEventNotifier.eventsLiveData.observe(this, Observer(DeferredInitHandler(this)))
        // Must be set before handleLaunchIntent, isNewInstallOrUpdate and the first-launch block,
        // which all read or write it.
        prefTransit = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE)

        customLogger = ScreenLogger(this, PageViewParam.commonAppstart)
        callManager = CallRegistry()
        // adState is also read in onResume to restart the video player.
        @Suppress("UNCHECKED_CAST")
        naviSearchViewModel.adState.observe(this, Observer(TransitIntSetter(this) as (Int) -> Unit))
        naviSearchViewModel.isDetected.observe(this, Observer<Boolean> { l1_2(this, 1).invoke(it) })

        val supportFragmentManager = supportFragmentManager
        // A non-null BaseFragment here means the fragment manager restored pages from a previous
        // instance, so no new home page is created.
        val fragment = supportFragmentManager.findFragmentById(R.id.main_content)
        naviManager = NaviFragmentManager(supportFragmentManager, this)
        val naviMarker = this
        val bottomBehavior = BottomMenuBehavior()
        // -1 marks both positions as not yet known. onRestoreInstanceState replaces
        // defaultAppBarTop from the saved state.
        bottomBehavior.defaultAppBarTop = -1
        bottomBehavior.topOffset = -1
        bottomBehavior.isBottomMenuShow = true
        bottomBehavior.naviMarker = naviMarker
        this.bottomBehavior = bottomBehavior
        val layoutParams =
            binding.radioGroupBinding.radioLayout.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = this.bottomBehavior
        // onNewIntent repeats this initialisation for each new intent.
        ApproachManager.initialize(this, null)
        ApproachManager.instance.handleIntent(intent)

        // 移行前のレジストレーションID
        var registId = getSharedPreferences("gcm_registrar", MODE_PRIVATE).getString("registration_id_old", "")
        if (TextUtils.isEmpty(registId)) {
            registId = ""
        }
        // The old registration ID is tried first, and the newer one only when the old one is
        // empty.
        if (TextUtils.isEmpty(registId)) {
            // 移行後のレジストレーションID取得
            registId = PermissionChecker2.getRegistrationId(this)
        }
        // With no ID from either source there is nothing to migrate, so both conversion flags are
        // committed as done.
        if (TextUtils.isEmpty(registId)) {
            // レジストレーションIDを取得できていないため移行済みとする
            // 新
            val edit3 = PushPrefs.getSharedPrefs().edit()
            edit3.putBoolean("registration_id_convert_done_new", true)
            edit3.commit()
            // 旧
            val edit2 = PushPrefs.getSharedPrefs().edit()
            edit2.putBoolean("registration_id_convert_done_old", true)
            edit2.commit()
        }
        // プッシュ設定が未保存ならデフォルト値をセットする
        if (!getSharedPreferences("push_info", MODE_PRIVATE).contains("push_setting")) {
            // Enqueued under job id 1002 with the app-update action, only while "push_info" has no
            // push_setting key.
            val serviceIntent = Intent(applicationContext, PushBackgroundService::class.java)
            serviceIntent.action = "jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService.ACTION_ON_APP_UPDATE"
            JobIntentService.enqueueWork(applicationContext, PushBackgroundService::class.java, 1002, serviceIntent)
        }
        val homeFragment: BaseFragment?
        val isRestore: Boolean
        // Restored instance: handleLaunchIntent is skipped and isRestore is forced true, so the
        // first-launch steps below still run.
        if (fragment != null && fragment is BaseFragment) {
            // 履歴を保持したまま画面を再構築する
            homeFragment = null
            isRestore = true
        } else {
            val launchIntent = intent
            // True only for a plain start; any routed launch skips the first-launch steps. The
            // home fragment is then built from the same intent, which handleLaunchIntent may have
            // given a key_fragment_id.
            isRestore = handleLaunchIntent(launchIntent)
            homeFragment = com.bumptech.glide.TransitFragmentFactory.a(launchIntent, true)
            naviManager.replace(homeFragment.category, homeFragment)
        }
        val toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
        setSupportActionBar(toolbar)
        updateHomeAsUpIndicator()

        val bottomMenu = binding.radioGroupBinding
        // One listener instance serves all five bottom buttons.
        val clickListener = MultiActionClickListener(0, bottomMenu, this)
        bottomMenu.home.setOnClickListener(clickListener)
        bottomMenu.spot.setOnClickListener(clickListener)
        // お知らせアイコン初期表示制御
        val appeal = prefTransit.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_timetable_realtime_appeal_show), true)
        val timeTableButton = bottomMenu.timeTable
        if (appeal) {
            timeTableButton.setBackgroundResource(R.drawable.toolbar03_new_selector)
        }
        // お知らせアイコンにobserverを設定
        val viewModel = ViewModelProvider(this).get(ToggleViewModel::class.java)
        viewModel.booleanState.observe(this, Observer(SelectionResultHandler(timeTableButton, 0)))
        timeTableButton.setOnClickListener(clickListener)
        bottomMenu.melribex.setOnClickListener(clickListener)
        bottomMenu.timer.setOnClickListener(clickListener)
        // 現在のログイン状態を保持する
        val wasloginBefore = YJLoginUtil.getLoginUserId(this)
        // The user id above is captured before any login callback is attached. This flag is shared
        // with LoginStateCallback: it stays true only when a HomeTabFragment gets that callback,
        // and every other path lowers it.
        val logoutFlg = Ref.BooleanRef()
        logoutFlg.element = true
        if (isRestore) {
            // True on a fresh install or a version change. The install version is written only at
            // the end of this branch, so every step inside still sees the old value.
            val firstTime = isNewInstallOrUpdate()
            val hasShownMelribexPush = YJLoginUtil.shouldShowZeroLogin(this)
            val routeMemoDownloaded: Boolean

            if (firstTime) {
                // No update-notification version recorded yet, so the existing melribex
                // registration flag is saved for migration.
                if (prefTransit.getInt(getString(R.string.prefs_update_notification_version), -1) == -1) {
                    // 移行用に登録済みの通知情報を取得
                    PushSettingsManager(this).saveMelribexFlag(SsoDatabaseCleaner(this))
                }
                val num0 = prefTransit.getInt(getString(R.string.prefs_install_version), -1)
                // -1 means no install version is stored. On the very first run, an alarm is set
                // for tomorrow at 17:00 plus a random 0 to 59 minutes; otherwise the weekly update
                // notification is scheduled.
                if (-1 == num0) {
                    // 初回起動かチェック
                    if (prefTransit.getBoolean(getString(R.string.prefs_firsttime), true)) {
                        val cal0 = Calendar.getInstance()
                        // Example: num 23 yields tomorrow at 17:23, with the seconds left as they
                        // are now.
                        val num = Random().nextInt(60)
                        cal0.add(Calendar.DATE, 1)
                        cal0[Calendar.HOUR_OF_DAY] = 17
                        cal0[Calendar.MINUTE] = num
                        val pend0 = PendingIntent.getBroadcast(
                            this, 0,
                            Intent(this, AlarmReceiverForNotification::class.java),
                            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
                        )
                        // Any earlier alarm with the same receiver intent and request code 0 is
                        // cancelled before the new one is set.
                        val mgr0 = getSystemService(ALARM_SERVICE) as AlarmManager
                        if (pend0 != null) {
                            mgr0.cancel(pend0)
                        }
                        val triggerTime = cal0.timeInMillis
                        if (pend0 != null) {
                            try {
                                // The alarm may fire anywhere within 5000 ms after triggerTime. An
                                // IllegalStateException from the alarm service is printed and
                                // ignored.
                                mgr0.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, 5000L, pend0)
                            } catch (e327: IllegalStateException) {
                                e327.printStackTrace()
                            }
                        }
                    } else {
                        scheduleUpdateNotification()
                    }
                } else if (AppUtil.getVersionCode(this) != num0) {
                    if (prefTransit.getInt(getString(R.string.prefs_update_notification_num), -1) < 7) {
                        scheduleUpdateNotification()
                    }
                }

                val firstTimeDayKey = getString(R.string.prefs_firsttime_day)
                val daysNum = prefTransit.getInt(firstTimeDayKey, 0)
                run tutorial@{
                    // Needs more than 14 days since the stored first-time day. With no stored day
                    // the baseline is 0, so any currentDay above 14 passes.
                    if (DateUtils.currentDay() - daysNum > 14) {
                        val version = AppUtil.getVersionCode(this)
                        val installVersion = prefTransit.getInt(getString(R.string.prefs_install_version), -1)
                        // 新規インストールか否か（アップデート時は表示しない）
                        val isFreshInstall: Boolean
                        // A different stored version skips the tutorial entirely. Only a missing
                        // version counts as a fresh install; a matching one leaves isFreshInstall
                        // false, so nothing is shown.
                        if (installVersion == -1) {
                            isFreshInstall = true
                        } else {
                            if (version != installVersion) {
                                return@tutorial
                            }
                            isFreshInstall = false
                        }

                        // ログインダイアログ or 許可ダイアログを表示した日
                        val dlgLoginin = prefTransit.getInt(getString(R.string.prefs_tutorial_shown_day), 0)
                        val today = DateUtils.currentDay()

                        if (today - dlgLoginin > 14 && isFreshInstall) {
                            // prefs_firsttime is written false only at the end of this branch, so
                            // on the first run the location permission dialog (request code 11) is
                            // chosen. Later runs show the login tutorial dialog and track it in
                            // tutorialDialog.
                            if (prefTransit.getBoolean(getString(R.string.prefs_firsttime), true)) {
                                RequirePermissionDialog.show(
                                    this, 11,
                                    RequirePermissionDialog.RecommendLocationType.Location,
                                    null
                                )
                            } else {
                                // 前に開いていたチュートリアルを閉じてから表示する
                                val ft = supportFragmentManager.beginTransaction()
                                // Any dialog already tagged "tutorial" is removed before the new
                                // one takes the same tag.
                                val previousDialog = supportFragmentManager.findFragmentByTag("tutorial")
                                if (previousDialog != null) {
                                    ft.remove(previousDialog)
                                    ft.commit()
                                }
                                ft.addToBackStack(null)
                                val dialog = NotificationTutorialDialog.newInstance(
                                    true, intArrayOf(R.drawable.illust_transit_notification_tutorial_login)
                                )
                                tutorialDialog = dialog
                                dialog.show(supportFragmentManager, "tutorial")
                            }
                            // Storing today restarts the 14-day wait before the next tutorial.
                            prefTransit.edit()
                                .putInt(getString(R.string.prefs_tutorial_shown_day), today).apply()
                        }
                    }
                }
                // 最初にインストールしたバージョンを保存
                val version2 = AppUtil.getVersionCode(this)
                val firstVersion = ResourceTimeUtils.getStringRes(R.string.prefs_install_first_version)
                val mainVersion = ResourceTimeUtils.getStringRes(R.string.prefs_install_version)

                // Records the first installed version once. It is the current version if no
                // install version was ever stored, otherwise the stored one.
                if (!prefTransit.contains(firstVersion)) {
                    if (!prefTransit.contains(mainVersion)) {
                        prefTransit.edit().putInt(firstVersion, version2).apply()
                    } else {
                        val preVersiion = prefTransit.getInt(mainVersion, version2)
                        prefTransit.edit().putInt(firstVersion, preVersiion).apply()
                    }
                }

                var downloaded = false
                // A forced route memo download starts only when the stored install version equals
                // 272 and the sync date is a digit string at or past the fixed threshold. An
                // absent install version reads as the current one here.
                if (prefTransit.getInt(mainVersion, version2) == 272) {
                    val ssin = getSharedPreferences("CLOUD_REV_SETTING", MODE_PRIVATE).getString("SYNC_DATE", "")

                    // The digits-only check comes first so parseLong cannot fail on the stored
                    // text.
                    if (!TextUtils.isEmpty(ssin) && TextUtil.isDigits(ssin)) {
                        val last = java.lang.Long.parseLong(ssin!!)
                        val criteria = java.lang.Long.parseLong("1618239600000")
                        if (last >= criteria) {
                            downloadRouteMemo(true)
                            downloaded = true
                        }
                    }
                }
                routeMemoDownloaded = downloaded

                // Marks the first run done and stores the current version and day. From here on,
                // isNewInstallOrUpdate returns false for this version.
                prefTransit.edit()
                    .putBoolean(getString(R.string.prefs_firsttime), false)
                    .putInt(mainVersion, version2)
                    .putInt(firstTimeDayKey, DateUtils.currentDay())
                    .apply()
            } else {
                // On later runs, on-boarding is shown once, when no permission dialog is visible
                // and the current version is the first one installed.
                if (!prefTransit.getBoolean(getString(R.string.prefs_is_showed_on_boarding), false)) {
                    val permissionDialog = RequirePermissionDialog.currentDialog
                    if (permissionDialog == null || !permissionDialog.isShowing) {
                        if (AppUtil.getVersionCode(this) ==
                            prefTransit.getInt(getString(R.string.prefs_install_first_version), -1)) {
                            showOnBoarding(true)
                        }
                    }
                }
                routeMemoDownloaded = false
            }

            // Skipped when a forced download just started. A pending forced flag with a sync date
            // retries the download; without a sync date, the flag is cleared instead.
            if (!routeMemoDownloaded) {
                val history = getSharedPreferences("CLOUD_REV_SETTING", MODE_PRIVATE).getString("SYNC_DATE", "")

                if (prefTransit.getBoolean(getString(R.string.prefs_forced_download_route_memo), false)) {
                    if (!TextUtils.isEmpty(history)) {
                        downloadRouteMemo(false)
                    } else {
                        // 同期日時が無い場合は強制取得フラグを落とす
                        prefTransit.edit()
                            .putBoolean(getString(R.string.prefs_forced_download_route_memo), false)
                            .apply()
                    }
                }
            }
            // Zero-tap login starts only if shouldShowZeroLogin holds and no store review just
            // happened. The zero-login preference is cleared whether or not the activity was
            // started.
            if (hasShownMelribexPush && !ratingDone) {
                if (!YJLoginManager.o(this)) {
                    YJLoginManager.getInstance().c()
                    startActivity(Intent(applicationContext, ZeroTapLoginActivity::class.java))
                }
                SharedPreferencesHelper.putBooleanPreference(getString(R.string.prefs_zero_login), false)
            }
            // Only a HomeTabFragment receives the login-check callback; for any other page,
            // logoutFlg is lowered.
            if (homeFragment is HomeTabFragment) {
                homeFragment.onLoginChecked = LoginStateCallback(logoutFlg, this, wasloginBefore)
            } else {
                logoutFlg.element = false
            }
        } else {
            logoutFlg.element = false
        }

        // ログイン中の場合、RefreshTokenを取得しに行く
        if (YJLoginManager.o(this)) {
            RefreshTokenTask(this).execute()
        }

        // A pending delete-push retry runs in a coroutine bound to this activity's lifecycle. When
        // logged out, it logs init_retry_login_off and runs the delete-all retry; when logged in,
        // it runs InitRetryLoginCoroutine with the same logger.
        if (DeletePushTask.isDeletePushRetryPending()) {
            val logger = ScreenLogger(this, PageViewParam.commonAppstart)
            if (!YJLoginUtil.isLoggedIn()) {
                logger.logEvent("init_retry_login_off", HashMap())
                lifecycleScope.launch {
                    DeleteAllAuthPushRetryAction(this@Transit)()
                }
            } else {
                lifecycleScope.launch {
                    InitRetryLoginCoroutine(logger, this@Transit).run()
                }
            }
        }
        // The pending state is read again here. The resubscribe retry is scheduled only when no
        // delete is pending and at least one stored retry flag is set.
        if (!DeletePushTask.isDeletePushRetryPending()) {
            // 前回失敗したPush再登録のリトライ
            val retryInfo = prefTransit.getBoolean("retry_resubscribe_info_push", false)
            val retryMelriBex = prefTransit.getBoolean("retry_resubscribe_melribex_push", false)
            if (retryInfo || retryMelriBex) {
                // Retries from the previous run are scheduled with the two stored flags.
                ResubscribePushScheduler.schedule(this, retryInfo, retryMelriBex)
            }
        }

        // The cookie-issuing activity starts only above API 28, when the "issue_cookie" flag is
        // not set and both login-manager checks pass.
        if (Build.VERSION.SDK_INT > 28 &&
            !getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE)
                .getBoolean("issue_cookie", false) &&
            !YJLoginManager.o(this) && YJLoginManager.p(this)) {
            YJLoginManager.getInstance()
            YJLoginManager.w(CookieIssueHandler())
            startActivity(Intent(this, IssueCookieActivity::class.java))
        }
        // Runs after all setup, so binding, callManager and prefTransit are ready.
        loadMelribex()

        getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), MODE_PRIVATE)
        val intentNotification = intent
        val compatFragmentManager = supportFragmentManager

        // ローカルプッシュからの起動
        if (intentNotification != null && intentNotification.getIntExtra("StartNotificationKind", -1) == 1) {
            // A local push with StartNotificationKind 1 must carry LocalPushData. Its image is
            // shown in a tutorial dialog and the open is logged.
            @Suppress("DEPRECATION")
            val push = intentNotification.getSerializableExtra("LocalPushData") as LocalPushData
            val startDialog = TutorialDialogFragment.newInstance(push.image)
            startDialog.listener = DialogDismissListener()
            startDialog.show(compatFragmentManager, "StartNotification")
            ScreenLogger.logLocationPush(this, "open", "over30day")
        }
        val coordinatorLayout = binding.radioGroupBinding.snackbarLayout
        // SnackbarUtil keeps this layout globally, so snackbars shown through it attach to this
        // activity's coordinator.
        SnackbarUtil.snackbarLayout = coordinatorLayout
        val listener = TransitOffsetChangedListener(this)
        binding.appBarLayout.addOnOffsetChangedListener(listener)

        // 規約同意の確認: its result decides whether the appeals may show.
        PrivacyPolicyAgreement.listener = object : PrivacyPolicyAgreementListener {
            // The listener is installed before fetchAndDisplayIfNeeded runs, so a completion
            // during that call still reaches the view model; the boolean maps to Displayed or
            // NotDisplayed.
            override fun onFetchCompleted(isDisplayed: Boolean) {
                getTransitAppealViewModel().privacyPolicyStatus.value =
                    if (isDisplayed) TransitAppealViewModel.PrivacyPolicyDisplayStatus.Displayed
                    else TransitAppealViewModel.PrivacyPolicyDisplayStatus.NotDisplayed
            }
        }
        PrivacyPolicyAgreement.fetchAndDisplayIfNeeded(PrivacyPolicyAgreement.pendingUrl, YJLoginUtil.getAccessToken(this) ?: "")

        // マイ時刻表リアルタイム アピール表示処理
        lifecycleScope.launch {
            // The collector lives as long as the lifecycle scope and is cancelled with it.
            getTransitAppealViewModel().appealTypeFlow.collect(AppealTypeCollector(this@Transit))
        }
        // Back presses go through a dispatcher callback registered with this activity as its
        // lifecycle owner.
        @Suppress("UNCHECKED_CAST")
        onBackPressedDispatcher.addCallback(this, onBackPressed = CallbackLambda(this, 0) as androidx.activity.OnBackPressedCallback.() -> Unit)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_transit_home, menu)
        // Item 0 of menu_transit_home is the notification item. Its count is filled in later by a
        // coroutine on the main dispatcher, after this method has returned true.
        val menuItemNotification = menu.getItem(0)

        // 通知の数を更新
        val counter = NotificationCounter(this)
        GlobalScope.launch(Dispatchers.Main) {
            counter.update(menuItemNotification)
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels each call added to callManager: the route memo downloads and the server line
        // lookup from loadMelribex.
        callManager.cancelAll()
        de.greenrobot.event.EventBus.getDefault().unregister(this)
        navigationHandler.activity = null
        SharedState.current = ScreenState.None
    }

    fun onEventMainThread(event: IndexedRouteSectionHolder) {
        // A Transit under another screen (its state saved) leaves the page to the Transit on top, whose page posted it.
        if (supportFragmentManager.isStateSaved) return
        naviManager.replace(event.position, event.section)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // ApproachManagerの設定
        ApproachManager.initialize(this, null)
        ApproachManager.instance.handleIntent(intent)
        // The return value is ignored. The call is made for its notification and logging side
        // effects and for the key_fragment_id it writes into this intent.
        handleLaunchIntent(intent)
        // フラグメント指定がない場合はreturn
        if (intent.getIntExtra("key_fragment_id", -1) == -1) {
            return
        }

        // A routed intent shows the bottom menu and replaces the page for the new fragment's
        // category.
        showBottomMenu()
        val fragment = com.bumptech.glide.TransitFragmentFactory.a(intent, false)

        updateHomeAsUpIndicator()
        naviManager.replace(fragment.category, fragment)
        // The activity intent becomes an empty one, so onResume's intent?.data is null afterwards
        // and the referrer falls back to lastViewUri.
        setIntent(Intent())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            startActivity(Intent(this, SettingActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Messages arriving from now on are queued until onResume.
        navigationHandler.paused = true
        if (ymlvManager != null) {
            jp.co.weltalin.android.ymlv.PlayerManager.refreshPlayers()
        }
        isResumed = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Codes are remapped before the sticky event is posted. 13 and 14 become 1, and 21 and 22
        // become 4, once their checks pass; 11, 12 and 31 drive the on-boarding permission chain
        // and never post.
        var convertedRequestCode = requestCode
        super.onRequestPermissionsResult(convertedRequestCode, permissions, grantResults)

        isPermissionDialogShowing = false

        // Code 11 logs the location level and continues the chain. On API 30 and up, any level but
        // "0" asks for background location (12); otherwise on-boarding opens.
        if (convertedRequestCode == 11) {
            // ログ用に許可レベルを変換する
            var buttonType = LocationPermission.getLocationPermissionLevel(this)
            // The "2" test comes first, so a "1" raised to "2" is not raised again. Example: "1"
            // logs as "2", "2" as "3", and "0" or any other value stays as read.
            if (buttonType == "2") {
                buttonType = "3"
            } else if (buttonType == "1") {
                buttonType = "2"
            }
            val dataMap = HashMap<String, String>()
            dataMap["action"] = "tap"
            dataMap["kind"] = buttonType
            customLogger.logEvent("bgn_loc", dataMap)
            if (Build.VERSION.SDK_INT >= 30 && "0" != buttonType) {
                // Android 11以上はバックグラウンド位置情報の許可ダイアログを続けて表示
                RequirePermissionDialog.show(
                    this, 12,
                    RequirePermissionDialog.RecommendLocationType.Congestion,
                    null
                )
            } else {
                showOnBoarding(true)
            }
            return
        }

        // After the background-location step, the notification permission dialog (31) is shown
        // when still needed. Code 12 without that need, and code 31 itself, open on-boarding.
        if (convertedRequestCode == 12 && RequirePermissionDialog.needsNotificationPermission(this)) {
            RequirePermissionDialog.show(
                this, 31,
                RequirePermissionDialog.RecommendLocationType.Notification,
                null
            )
            return
        }
        if (convertedRequestCode == 12 || convertedRequestCode == 31) {
            showOnBoarding(true)
            return
        }
        // For code 14, location denied with no rationale left opens the settings dialog and posts
        // nothing; otherwise the result goes on as code 1.
        if (convertedRequestCode == 14) {
            if (!LocationPermission.hasRequiredPermissions(this) && !LocationPermission.shouldShowRationale(this)) {
                isPermissionDialogShowing = true
                LocationPermission.showLocationPermissionDialog(this, TransitCancelListener(this))
                return
            }
            convertedRequestCode = 1
        } else if (convertedRequestCode == 13) {
            // Unlike 14, code 13 opens the settings dialog whenever permissions are missing,
            // whether or not a rationale could be shown.
            if (!LocationPermission.hasRequiredPermissions(this)) {
                isPermissionDialogShowing = true
                LocationPermission.showLocationPermissionDialog(this, DialogCancelListener(this, 0))
                return
            }
            convertedRequestCode = 1
        } else if (convertedRequestCode == 22) {
            // Storage denied with no rationale left for WRITE_EXTERNAL_STORAGE shows a
            // non-cancelable dialog whose positive button leads to storage settings, and nothing
            // is posted.
            if (!ShareUtils.hasStoragePermission(this) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )) {
                // Up to API 29 the message embeds the item_Q text, above that the item_R text.
                val message: String =
                    if (Build.VERSION.SDK_INT <= 29) String.format(
                        ResourceTimeUtils.getStringRes(R.string.turn_on_storage_permission_dialog_message),
                        ResourceTimeUtils.getStringRes(R.string.turn_on_storage_permission_dialog_message_item_Q)
                    ) else String.format(
                        ResourceTimeUtils.getStringRes(R.string.turn_on_storage_permission_dialog_message),
                        ResourceTimeUtils.getStringRes(R.string.turn_on_storage_permission_dialog_message_item_R)
                    )
                val dialog = CustomTitleDialogBuilder(this)
                dialog.setTitleText(ResourceTimeUtils.getStringRes(R.string.turn_on_storage_permission_dialog_title))
                dialog.setMessageView(message)
                dialog.setCancelable(false)
                    .setNegativeButton(
                        ResourceTimeUtils.getStringRes(R.string.setting_dialog_button_cancel),
                        NoOpClickListener()
                    )
                    .setPositiveButton(
                        ResourceTimeUtils.getStringRes(R.string.setting_dialog_button_ok),
                        StorageSettingClickListener(this)
                    )
                    .show()
                return
            }
            convertedRequestCode = 4
        } else if (convertedRequestCode == 21) {
            convertedRequestCode = 4
        }
        // Code 4, including remapped 21 and 22, posts only when storage permission is now held.
        if (convertedRequestCode == 4 && !ShareUtils.hasStoragePermission(this)) {
            return
        }
        // Code 5 posts only on API 31 and up, and only when exact alarms can be scheduled.
        if (convertedRequestCode == 5) {
            // 正確なアラームの権限確認はAndroid 12以降のみ
            if (Build.VERSION.SDK_INT < 31) {
                return
            }
            val am = getSystemService(ALARM_SERVICE) as AlarmManager
            if (!am.canScheduleExactAlarms()) {
                return
            }
        }
        // Posted sticky, so a subscriber that registers later still receives the last result.
        val resultEvent = PermissionResultEvent()
        resultEvent.requestCode = convertedRequestCode
        resultEvent.permissions = permissions
        resultEvent.grantResults = grantResults
        de.greenrobot.event.EventBus.getDefault().postSticky(resultEvent)
    }

    override fun onRestart() {
        super.onRestart()
        de.greenrobot.event.EventBus.getDefault().post(LifecycleEvent(2))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to -1, the same not-yet-known marker onCreate uses.
        bottomBehavior.defaultAppBarTop = savedInstanceState.getInt("DefaultAppBarTop", -1)
    }

    override fun onResume() {
        super.onResume()
        // 一時停止中に溜まったメッセージを送り直す
        val handler = navigationHandler
        // The handler's lock is held while paused is lowered and the queue drained, so the queued
        // messages go out in their original order.
        handler.activity = this
        synchronized(handler) {
            handler.paused = false
            while (handler.queue.size > 0) {
                val message = handler.queue[0]
                handler.queue.removeAt(0)
                handler.sendMessage(message)
            }
        }
        if (ratingDone) {
            ratingDone = false
        }
        invalidateOptionsMenu()
        // Each resume cancels the start-notification alarm and sets it again, 30 days from today
        // at 17:00 plus a random minute, repeating every 30 days. While the app keeps being
        // resumed within 30 days, the first firing keeps moving forward.
        val cal6Month = Calendar.getInstance()
        val num5 = Random().nextInt(60)
        cal6Month.add(Calendar.DATE, 30)
        cal6Month[Calendar.HOUR_OF_DAY] = 17
        cal6Month[Calendar.MINUTE] = num5
        // Android 12以降は FLAG_MUTABLE または FLAG_IMMUTABLE の宣言が必要
        val pend6 = PendingIntent.getBroadcast(
            this, 0, Intent(this, AlarmReceiverForStartNotification::class.java),
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
        if (pend6 != null) {
            mgr.cancel(pend6)
        }
        val triggerTime = cal6Month.timeInMillis
        if (pend6 != null) {
            try {
                mgr.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    triggerTime,
                    AlarmManager.INTERVAL_DAY * 30.toLong(),
                    pend6
                )
            } catch (e2: IllegalStateException) {
                e2.printStackTrace()
            }
        }

        // 外部ブラウザ等 Transitアプリ外からの起動の場合
        var referUri = intent?.data
        // Data on the current intent wins; otherwise the URI remembered by handleLaunchIntent is
        // used.
        if (referUri == null) {
            // Transit アプリ内からの起動の場合
            referUri = lastViewUri
        }
        val prefs = getSharedPreferences(
            ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
            MODE_PRIVATE
        )
        // First analytics map. prevtime is the previous resume's timestamp in seconds (null on the
        // first one), permloc is the location level, and permntc tells whether notifications are
        // enabled.
        val dataMap = hashMapOf("nonepv" to "1")
        val noneprefs = getSharedPreferences("NonePv", MODE_PRIVATE)
        dataMap["prevtime"] = noneprefs.getString("lasttimestamp", null)
        dataMap["permloc"] = LocationPermission.getLocationPermissionLevel(this)
        // Push通知のON/OFF
        dataMap["permntc"] =
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) "1" else "0"

        // マイ時刻表数
        if (YJLoginUtil.isLoggedIn()) {
            DbHelper(this)
            val myTimetableRepository = MyTimetableRepository()
            // Both counts are read synchronously, and mysttbl is the total minus the bus count.
            // Example: 7 timetables, 2 of them bus, give mysttbl "5" and mybstbl "2".
            val countTotal = runBlocking { myTimetableRepository.countById() }
            val countBus = runBlocking { myTimetableRepository.countByIdForBus() }
            dataMap["mysttbl"] = (countTotal - countBus).toString()
            dataMap["mybstbl"] = countBus.toString()
        } else {
            dataMap["mysttbl"] = "0"
            dataMap["mybstbl"] = "0"
        }

        // When BackStackTracker asks for it, the stored maximum back-stack depth is reported if it
        // is not negative. The stored value is then reset to 0 and the request lowered.
        if (BackStackTracker.needsReport) {
            val pffkeyName = "pref_max_back_stack_count"
            val maxBackStackCount = noneprefs.getInt(pffkeyName, -1)
            if (maxBackStackCount > -1) {
                dataMap["stkcnt"] = maxBackStackCount.toString()
            }
            noneprefs.edit().putInt(pffkeyName, 0).apply()
            BackStackTracker.needsReport = false
        }

        // 外部からの起動元
        if (referUri != null) {
            // refer is set only for the exact App Links URL, or for the app-index scheme when its
            // query value starts with the configured prefix. Other URIs leave it out.
            if (referUri == Uri.parse(getString(R.string.app_links_url))) {
                // App Linksからの起動
                dataMap["refer"] = "app_links"
            } else if (referUri.scheme == getString(R.string.app_index_scheme)) {
                // App Indexingからの起動
                val queryParameter = referUri.getQueryParameter(getString(R.string.app_index_query_params_key))
                if (queryParameter != null) {
                    val prefix = getString(R.string.app_index_query_params_value_prefix)
                    if (queryParameter.startsWith(prefix)) {
                        dataMap["refer"] = "app_indexing"
                    }
                }
            }
        }

        // 毎日発車の申し込み状況
        val goingMelreNoPrefs =
            getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.pref_name_daily_push_going), MODE_PRIVATE)
        val goingKey = YJLoginUtil.getLoginUserId(this)
        val gson = Gson()
        val returningMelreNoPrefs =
            getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.pref_name_daily_push_returning), MODE_PRIVATE)
        val returningKey = YJLoginUtil.getLoginUserId(this)
        val gson1 = Gson()
        // Each direction's daily push entry is stored as JSON under the login user id, and a
        // missing entry counts as disabled. rgmpsct is "1" when either direction is enabled.
        val goingJson = goingMelreNoPrefs.getString(goingKey, null)
        val isGoingNotificationEnabled = if (goingJson != null)
            gson.fromJson(goingJson, SharedPrefData::class.java).isNotificationEnabled else false
        val returningJson = returningMelreNoPrefs.getString(returningKey, null)
        val isReturningNotificationEnabled = if (returningJson != null)
            gson1.fromJson(returningJson, SharedPrefData::class.java).isNotificationEnabled else false
        // どちらかが有効にしている場合は有効と判定する
        dataMap["rgmpsct"] = if (!isGoingNotificationEnabled && !isReturningNotificationEnabled) "0" else "1"

        // 最終画面表示時間更新
        val edit = noneprefs.edit()
        // Seconds since the epoch, read back as prevtime on the next resume.
        edit.putString("lasttimestamp", (System.currentTimeMillis() / 1000L).toString())
        edit.apply()

        ScreenLogger(this, PageViewParam.commonAppstart).logView(dataMap, null)

        // データ項目群2
        val dataMap2 = HashMap<String, String>()

        // ログイン状態
        if (YJLoginUtil.isLoggedIn()) {
            // Second map. The counts below are added only when logged in, and an exception while
            // reading one is printed and leaves that key out.
            dataMap2["lgn"] = "1"
            try {
                // ルートメモ件数(最大50件)
                val memoDatabase = RouteMemoDatabase(TransitApplication.getInstance())
                memoDatabase.openReadableDatabase()
                val memos = RouteMemoDatabase.sCloudNoticeCache
                val size: Int = memos?.size ?: memoDatabase.countRows("cloud_search_results")
                // Cached cloud notices are counted when present, otherwise rows of
                // cloud_search_results. The value is capped at 50, so 73 rows report "50".
                dataMap2["rutmemo"] =
                    (if (size >= Integer.parseInt("50")) Integer.parseInt("50") else size).toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 駅登録件数
            val tuple = MessageUtils.loadStationBundle(this)
            val stationBundle = tuple.second
            // A failed or empty stored lookup reports 0.
            val sttnRegSize = if (tuple.first && stationBundle != null) stationBundle.size() else 0
            dataMap2["sttn_reg"] = sttnRegSize.toString()

            // 路線登録件数
            val tuple2 = MessageUtils.loadRailBundle(this)
            val lineBundle = tuple2.second
            val lineRegSize = if (tuple2.first && lineBundle != null) lineBundle.size() else 0
            dataMap2["line_reg"] = lineRegSize.toString()

            // プッシュ通知有効
            try {
                val preference =
                    getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE)
                SsoDatabaseCleaner(this)
                // ntc_dia1 is "0" when instant_stop_all is set, otherwise "1".
                dataMap2["ntc_dia1"] =
                    if (preference.getBoolean("instant_stop_all", false)) "0" else "1"
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 定期あり
            dataMap2["cmtrpass"] =
                if (prefs.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_set_syrorex), false)) "1" else "0"
        } else {
            dataMap2["lgn"] = "0"
        }

        // 履歴件数
        try {
            // History count; a failure leaves myrut out.
            dataMap2["myrut"] = SearchHistoryHelper.getMyRouteCount().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 登録済み住所フラグ（自宅-会社-その他）
        dataMap2["adrs_reg"] =
            (if (AddressStore(this, AddressStore.myAddressKey).hasAddress()) "1" else "0") +
                    (if (AddressStore(this, AddressStore.workAddressKey).hasAddress()) "1" else "0") +
                    (if (AddressStore(this, AddressStore.otherAddressKey).hasAddress()) "1" else "0")
        // 位置情報の許可
        val permLoc = LocationPermission.getLocationPermissionLevel(this)
        // adrs_reg above is three digits for home, work and other, for example "101" when only
        // home and other are stored. locinfo below is considered only when the location level is
        // not "0".
        dataMap2["permloc"] = permLoc
        if (permLoc != "0") {
            var locationMode: Int? = null
            try {
                locationMode = Settings.Secure.getInt(
                    TransitApplication.getInstance().contentResolver,
                    "location_mode"
                )
            } catch (ex: Settings.SettingNotFoundException) {
            }

            // location_mode values 3, 2 and 1 map to "0", "1" and "2". Any other value, or a
            // missing setting, leaves locinfo out.
            val modeStr = when (locationMode) {
                3 -> "0"
                2 -> "1"
                1 -> "2"
                else -> ""
            }
            if (modeStr != "") {
                dataMap2["locinfo"] = modeStr
            }
        }

        // Push通知のON/OFF
        dataMap2["permntc"] =
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) "1" else "0"

        DbHelper(TransitApplication.getInstance())
        StationRegistration()
        RegistrationMyTimetable()
        val appInstance = TransitApplication.getInstance()
        val prefs1 = appInstance.getSharedPreferences(
            appInstance.getString(R.string.shared_preferences_name),
            MODE_PRIVATE
        )
        // myttcld reports whether my timetable has synced, read from the application-wide
        // preferences.
        dataMap2["myttcld"] = if (!prefs1.getBoolean("has_synced_my_timetable", false)) "0" else "1"

        ScreenLogger.startLogger(this)
        // The logger is started before the event, and its flush is queued on the main looper
        // afterwards.
        CustomLogSender(this).logEvent("app_start", dataMap2)

        Handler(Looper.getMainLooper()).post(ScreenLogger.FlushTask())

        // Cleared so that the next resume only reports a view URI received since this one.
        lastViewUri = null
        // 動画広告の再生
        if (ymlvManager != null) {
            val adLoadingState = naviSearchViewModel.adState.value
            // A null ad state is passed as 0.
            jp.co.weltalin.android.ymlv.PlayerManager.activatePlayerAfterReset(adLoadingState ?: 0, window.decorView)
        }
        isResumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("DefaultAppBarTop", bottomBehavior.defaultAppBarTop)
    }

    override fun onStart() {
        super.onStart()
        ScreenLogger.logSessionStart(this, intent)
    }

    override fun onStop() {
        super.onStop()
        CustomLogAnalytics.sessionInactive(this, "app", ScreenLogger.getPreinType(this))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Players are only touched when a page is attached and the activity is at least resumed.
        // Gaining focus activates the player for ymlvKey; losing focus pauses every player.
        if (supportFragmentManager.findFragmentById(R.id.main_content) != null && lifecycle.currentState.isAtLeast(
                Lifecycle.State.RESUMED
            )
        ) {
            if (hasFocus) {
                if (ymlvManager != null) {
                    jp.co.weltalin.android.ymlv.PlayerManager.activatePlayer(ymlvKey, window.decorView)
                }
            } else if (ymlvManager != null) {
                jp.co.weltalin.android.ymlv.PlayerManager.pauseAllPlayers()
            }
        }
    }

    /**
     * Only messages with what 1 are handled, and obj must be an Int tab id. Selecting home may
     * also show the login promotion or zero-tap login, but only when isNewInstallOrUpdate is
     * false, and then marks homeReady. Any tab then becomes current, refreshes the melribex icon
     * and is announced with a TabSelectedEvent.
     */
    fun handleNaviMessage(message: Message) {
        if (message.what == 1) {
            val what = message.obj as Int
            if (what == R.id.home) {
                val isUpdateVersion = isNewInstallOrUpdate()
                val isZeroTapLogin = YJLoginUtil.shouldShowZeroLogin(this)

                // ログインダイアログの表示タイミング判断（前回表示またはログアウトから5日経過）
                val isLoginDialogTimingByLogout: Boolean
                // For logged-out users, elapsed seconds come from the last promotion time, or else
                // from the last logout time. With neither stored, the value is 0 and now is saved
                // as the promotion time, which starts the wait. Example: a logout 518400 seconds
                // ago gives 518400 > 432000, so the promotion is due; 0 or 300000 is not.
                if (!YJLoginUtil.isLoggedIn()) {
                    YJLoginManager.getInstance()
                    val loginDataStore = LoginDataStore(applicationContext)
                    val now = Date().time
                    val lastLoginPromoTime = loginDataStore.loadValue("login_promotion_dialog_display_time")
                        ?.trim()?.takeIf { it.isNotEmpty() }?.toLongOrNull()
                    val elapsedSeconds: Long
                    if (lastLoginPromoTime != null) {
                        elapsedSeconds = (now - lastLoginPromoTime) / 1000
                    } else {
                        val lastLogoutTime = loginDataStore.loadValue("last_logout_time")
                            ?.trim()?.takeIf { it.isNotEmpty() }?.toLongOrNull()
                        elapsedSeconds = if (lastLogoutTime != null) (now - lastLogoutTime) / 1000 else 0L
                        // Zero also results from a logout less than a second ago, and that case
                        // saves the promotion time too.
                        if (elapsedSeconds == 0L) {
                            // 初回判定として表示時刻を保持する
                            val editor = loginDataStore.preferences.edit()
                            editor.putString("login_promotion_dialog_display_time", now.toString())
                            editor.apply()
                        }
                    }
                    isLoginDialogTimingByLogout = elapsedSeconds > 432000L
                } else {
                    isLoginDialogTimingByLogout = false
                }

                // Right after an install or update, neither login prompt runs and homeReady is not
                // set.
                if (!isUpdateVersion) {
                    if (isLoginDialogTimingByLogout && !ratingDone && !YJLoginUtil.isLoggedIn()) {
                        // 1 ~ 4 のうちどれかの画像を表示する
                        val r = Math.abs(Random().nextInt()) % 4 + 1

                        val ymanager = YJLoginManager.getInstance()
                        val builder = CustomizeViewConfig.Builder(this)
                        val logoSize = intArrayOf(135, 25)
                        val viewInfo = builder.viewInfo
                        viewInfo.setAppLogoPath("file:///android_asset/logo_ytransit.png")
                        viewInfo.setAppLogoHeight(logoSize[1])
                        viewInfo.setAppLogoWidth(logoSize[0])
                        // r is always 1 through 4. Math.abs of Int.MIN_VALUE stays negative, but
                        // that value is divisible by 4, so its remainder is still 0. Each r picks
                        // one illustration and one promo word.
                        when (r) {
                            1 -> {
                                builder.configureImage("file:///android_asset/login_illust01.png", 320, 145, 1, 1)
                                builder.viewInfo.setPromoWords(getString(R.string.promo_word01))
                            }

                            2 -> {
                                builder.configureImage("file:///android_asset/login_illust02.png", 320, 145, 1, 1)
                                builder.viewInfo.setPromoWords(getString(R.string.promo_word02))
                            }

                            3 -> {
                                builder.configureImage("file:///android_asset/login_illust03.png", 320, 145, 1, 1)
                                builder.viewInfo.setPromoWords(getString(R.string.promo_word03))
                            }

                            4 -> {
                                builder.configureImage("file:///android_asset/login_illust04.png", 320, 145, 1, 1)
                                builder.viewInfo.setPromoWords(getString(R.string.promo_word04))
                            }
                        }
                        builder.viewInfo.setImgBgColor("#f4f4f4") // 背景色
                        builder.viewInfo.setBtnCharColor("#fff") // ボタン文字色
                        builder.viewInfo.setBtnBgColor("#ffa23f") // ボタン背景色
                        ymanager.x(CustomizeViewConfig(builder))
                        YJLoginManager.w(LoginCompleteListener())
                        this.startActivity(ymanager.l(this))
                    }

                    // Zero-tap is independent of the promotion above and can follow it in the same
                    // call. The zero-login preference is cleared either way.
                    if (isZeroTapLogin && !ratingDone) {
                        if (!YJLoginManager.o(this)) {
                            YJLoginManager.getInstance().c()
                            this.startActivity(Intent(applicationContext, ZeroTapLoginActivity::class.java))
                        }
                        SharedPreferencesHelper.putBooleanPreference(getString(R.string.prefs_zero_login), false)
                    }

                    naviSearchViewModel.homeReady.value = true
                }
            }

            val naviManager = naviManager
            val tabs = naviManager.tabs
            var tabFragment = tabs.get(what).fragment
            // The stored tab fragment is reused. A fresh one is built when none exists yet or when
            // the current tab is chosen again.
            if (tabFragment == null || naviManager.currentId == what) {
                tabFragment = com.bumptech.glide.TransitFragmentFactory.b(what)
            }

            // After show, the fragment is stored and currentId updated, so selecting this tab
            // again builds a new fragment.
            naviManager.show(tabFragment)
            tabs.get(what).fragment = tabFragment
            naviManager.currentId = what
            // Every tab switch refreshes the melribex notice icon.
            loadMelribex()
            val tabSelectedEvent = TabSelectedEvent()
            tabSelectedEvent.tabId = what
            de.greenrobot.event.EventBus.getDefault().post(tabSelectedEvent)
        }
    }

    fun requestSearchAdShow() {
        // 経路検索広告表示
        val isDetected = naviSearchViewModel.isDetected.value
        // A null isDetected counts as false, so the ad is requested until detection reports true.
        if (!(isDetected ?: false)) {
            naviSearchViewModel.showSearchAd.value = true
        }
    }

    /**
     * The only place the melribex tab background is switched. checkMelribexChanges calls it, and
     * so does the logged-out path of loadMelribex.
     */
    fun setToolbarBackground(hasAbnormality: Boolean) {
        if (hasAbnormality) binding.radioGroupBinding.melribex.setBackgroundResource(R.drawable.toolbar04_notice_selector)
        else binding.radioGroupBinding.melribex.setBackgroundResource(R.drawable.toolbar04_selector)
    }

    override fun onDialogNeutral(dialog: DialogFragment) {
        if (dialog.showsDialog) {
            dialog.dismissAllowingStateLoss()
        }
        AppUtil.openSupportPage(this)
        this.tutorialDialog = null
    }

    fun updateHomeAsUpIndicator() {
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)

            // The icon follows the checked bottom button. No checked button (-1) or an unknown id
            // falls back to the transit icon.
            when (binding.radioGroupBinding.radioGroup.checkedRadioButtonId) {
                R.id.home -> ab.setHomeAsUpIndicator(R.drawable.icn_toolbar_transit_top)
                R.id.melribex -> ab.setHomeAsUpIndicator(R.drawable.icn_toolbar_delay_top)
                R.id.time_table -> ab.setHomeAsUpIndicator(R.drawable.icn_toolbar_timetable_top)
                R.id.spot -> ab.setHomeAsUpIndicator(R.drawable.icn_toolbar_spot_top)
                R.id.timer -> ab.setHomeAsUpIndicator(R.drawable.icn_toolbar_timer_top)
                else -> ab.setHomeAsUpIndicator(R.drawable.icn_toolbar_transit_top)
            }
        }
    }

    /**
     * Sets the one-shot update notification for the coming Sunday from 18:00 plus up to three
     * hours, replacing any earlier one. It then records the current version as notified.
     */
    fun scheduleUpdateNotification() {
        val cal0 = Calendar.getInstance()

        val nowDay = cal0[Calendar.DAY_OF_WEEK]

        // 通知時刻を3時間以内に分散させる
        val r = Random().nextInt(3 * 60 * 60) // sec

        // 次のアラームを日曜に設定
        val nextSunday = 8 - nowDay
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so adding 8 - nowDay lands on the next
        // Sunday. Example: Wednesday (4) adds 4 days, while Sunday (1) adds 7, giving the
        // following Sunday.
        cal0.add(Calendar.DATE, nextSunday)
        val number = 18
        cal0[Calendar.HOUR_OF_DAY] = number
        cal0[Calendar.MINUTE] = 0
        // Only hour and minute are reset, so the current seconds remain before r is added.
        // Example: r = 5400 with current seconds 12 gives 19:30:12.
        cal0.add(Calendar.SECOND, r)
        // Android 12以降は FLAG_MUTABLE または FLAG_IMMUTABLE の宣言が必要
        val pend0 = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, AlarmReceiverForUpdateNotification::class.java),
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val mgr0 = getSystemService(ALARM_SERVICE) as AlarmManager
        if (pend0 != null) {
            mgr0.cancel(pend0)
        }
        val triggerTime = cal0.timeInMillis
        if (pend0 != null) {
            try {
                mgr0.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, 5000L, pend0)
            } catch (e327: IllegalStateException) {
                e327.printStackTrace()
            }
        }

        // Storing the version here keeps onCreate's migration step, which runs only while this
        // value is missing, from running on later first runs.
        prefTransit.edit().putInt(
            getString(R.string.prefs_update_notification_version),
            AppUtil.getVersionCode(this)
        )
            .apply()
    }

    fun showBottomMenu() {
        binding.appBarLayout.setExpanded(true)
        // The behaviour flag is raised only when the menu was hidden. The HideBottomMenuEvent and
        // ShowBottomMenuEvent handlers change visibility without touching it.
        if (binding.radioGroupBinding.radioGroup.visibility != View.VISIBLE) {
            binding.radioGroupBinding.radioGroup.visibility = View.VISIBLE
            bottomBehavior.isBottomMenuShow = true
        }
    }

    fun showOnBoarding(isCheckShowedFlag: Boolean) {
        // A needed notification permission takes priority. Its dialog (31) is shown, and
        // on-boarding waits until that result calls this method again with true.
        if (RequirePermissionDialog.needsNotificationPermission(this)) {
            RequirePermissionDialog.show(
                this, 31,
                RequirePermissionDialog.RecommendLocationType.Notification,
                null
            )
            return
        }

        val pref = prefTransit

        // With true, on-boarding opens at most once, guarded by the shown flag written before
        // launch. With false it always opens and counts the appeal: a stored count of 2 becomes 3,
        // with the current time stored as its date.
        if (isCheckShowedFlag) {
            val showedOnBoarding =
                pref.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_showed_on_boarding), false)
            if (showedOnBoarding) return

            val editor = pref.edit()
            editor.putBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_showed_on_boarding), true)
            editor.apply()
        } else {
            val displayCount = pref.getInt("registration_rail_appeal_display_count", 0)

            val editor = pref.edit()
            editor.putLong("registration_rail_appeal_display_date", System.currentTimeMillis())
            editor.putInt("registration_rail_appeal_display_count", displayCount + 1)
            editor.apply()
        }

        // Any location level other than "0" is passed as granted. The result returns to
        // onActivityResult under the on-boarding request code.
        val isGrantedLocPerm = LocationPermission.getLocationPermissionLevel(this) != "0"

        val intent = Intent(this, OnBoardingActivity::class.java)
        intent.putExtra("is_granted_loc_perm", isGrantedLocPerm)
        startActivityForResult(
            intent,
            resources.getInteger(R.integer.req_code_for_on_boarding)
        )
    }

    override fun onReviewDialogPositive(dialog: DialogFragment) {
        if (dialog.showsDialog) {
            dialog.dismissAllowingStateLoss()
        }
        val editor = getSharedPreferences("review", MODE_PRIVATE).edit()
        editor.putInt("review_key", 3)
        editor.apply()
        // ratingDone is raised only when the store page actually opened.
        if (AppUtil.openMarket(this, packageName, true)) {
            ratingDone = true
        }
        tutorialDialog = null
    }

    fun onEventMainThread(event: CountedRouteSectionHolder) {
        val fragmentHolder = naviManager
        var parent: Fragment? = null
        val id = event.count
        val fragment = event.section
        val fragmentManager = fragmentHolder.fragmentManager

        val currentBackStackCount = fragmentManager.backStackEntryCount
        // The entry below the top one becomes current after the pop, so it is marked not current
        // first. Example: 3 entries give index 1; with 1 or 0 entries no parent is looked up.
        if (currentBackStackCount > 1) {
            val index = currentBackStackCount - 2
            parent = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index).name)
        }
        if (parent is BaseFragment) {
            parent.isCurrent = false
        }
        fragmentHolder.popBackStack(false)
        fragmentHolder.replace(id, fragment)
    }

    fun onEventMainThread(event: ActivityResultHolder) {
        // Only positive request codes are posted again, as a sticky IntentResultHolder with the
        // same fields.
        if (event.requestCode > 0) {
            val resultEvent = IntentResultHolder()
            resultEvent.requestCode = event.requestCode
            resultEvent.resultCode = event.resultCode
            resultEvent.data = event.data
            resultEvent.action = event.action
            de.greenrobot.event.EventBus.getDefault().postSticky(resultEvent)
        }
        // When the back stack cannot be popped, the activity itself finishes. TimeTableTabFragment is
        // flagged first so it can tell this finish apart from others.
        if (!naviManager.popBackStack(true)) {
            TimeTableTabFragment.finishRequested = true
            finish()
        }
    }

    /**
     * value must be the id of a RadioButton inside the bottom radio group. Checking it there
     * leaves only that button selected in the group.
     */
    fun onEventMainThread(event: IntHolder) {
        (binding.radioGroupBinding.radioGroup.findViewById<View>(event.value) as RadioButton).isChecked = true
    }

    fun onEventMainThread(event: LoadingState) {
        if (event.loading) {
            val text = event.message
            val isTransparent = event.error
            val loadingView = binding.loadingView
            loadingView.visibility = View.VISIBLE
            val loading = loadingView.progress
            val message = loadingView.message
            // error selects a fully transparent overlay with no spinner or text. Otherwise a
            // half-black overlay shows the progress and the message.
            if (isTransparent) {
                loadingView.setBackgroundResource(R.color.transparent)
                loading.visibility = View.GONE
                message.visibility = View.GONE
            } else {
                loadingView.setBackgroundResource(R.color.transparent_black_50)
                loading.visibility = View.VISIBLE
                message.visibility = View.VISIBLE
                message.text = text
            }
            return
        }
        val loadingView = binding.loadingView
        loadingView.visibility = View.GONE
        loadingView.progress.visibility = View.GONE
        loadingView.message.visibility = View.GONE
    }

    fun onEventMainThread(event: ViewGroupHolder) {
        when (event.index) {
            // 1 moves the container into contentFrame, detaching it from any current parent first,
            // because addView rejects a view that already has one. 2 removes it only when
            // contentFrame is its parent. 3 shows the bottom menu, 4 collapses the app bar, and
            // other indices do nothing.
            1 -> {
                (event.container.parent as? ViewGroup)?.removeView(event.container)
                binding.contentFrame.addView(event.container)
            }

            2 -> {
                val parent = event.container.parent as? View
                if (parent != null && parent == binding.contentFrame) {
                    binding.contentFrame.removeView(event.container)
                }
            }

            3 -> showBottomMenu()

            4 -> binding.appBarLayout.setExpanded(false)
        }
    }

    /**
     * Hides only the radio group; bottomBehavior.isBottomMenuShow is left unchanged.
     */
    fun onEventMainThread(event: HideBottomMenuEvent?) {
        binding.radioGroupBinding.radioGroup.visibility = View.GONE
    }

    fun onEventMainThread(event: ShowBottomMenuEvent?) {
        binding.radioGroupBinding.radioGroup.visibility = View.VISIBLE
    }
}
