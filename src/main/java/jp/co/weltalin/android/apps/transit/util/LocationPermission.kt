/*
 * Decides whether location can be used and, when it cannot, steers the user toward fixing it. Each
 * check reads the device location mode first and the runtime permission second, and returns 0, -1
 * for a missing permission or -2 for location off; when both apply, the location-off case wins.
 * Dialogs and permission requests branch on the API level: below R they use an error dialog or the
 * system prompt, and from R they use a RequirePermissionDialog whose type depends on
 * shouldShowRationale. The fetch methods run the same check, then start a TransitLocationClient
 * and put its subscription into the caller's holder so the caller can stop it; both fetch methods
 * read lastLocation.
 */
package jp.co.weltalin.android.apps.transit.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.api.client.CallRegistry
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.subscription.JobTracker
import app.subscription.Observer2
import app.navi.support.TransitLocationClient
import app.ads.measurement.ScreenLogger
import app.navigation.ActivityResolver

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.registration.DialogCancelListener
import jp.co.weltalin.android.apps.transit.ui.activity.DispatchCancelListener
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RailmapConfirmListener
import jp.co.weltalin.android.apps.transit.ui.dialog.RequirePermissionDialog

import jp.co.weltalin.android.customlog.CustomLogSender

import rx.Subscriber

import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

/**
 * 位置情報権限に関する有り体なクラス。
 */
object LocationPermission {

    /** 最後に取得した位置情報のキャッシュ */
    @JvmField
    var lastLocation: Location? = null

    // 位置情報サービス用必要権限
    private val requiredPermissions: Array<String> = if (Build.VERSION.SDK_INT == 29) {
        // Background location is included only on API 29. requestPermissions asks for this array,
        // so on that level both permissions are requested together.
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    // 位置情報サービス用必要権限
    private val locationPermissions: Array<String> = if (Build.VERSION.SDK_INT > 30) {
        // From API 31 the checks need only coarse location, which is the same permission
        // shouldShowRationale tests there. On API 30 and below they use requiredPermissions, and
        // hasRequiredPermissions skips its background entry.
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
    } else {
        requiredPermissions
    }

    /**
     * リスナーで結果を受け取りたいときに使うやつ。
     */
    interface PermissionResultListener {
        fun onPermissionResult(resultCode: Int)
    }

    /**
     * 位置情報設定と権限を確認し、不足していればリスナー指定時にダイアログを表示する。
     *
     * @return 0: OK、-1: 権限が未許可、-2: 位置情報がOFF
     */
    fun checkLocationPermission(activity: Activity?, listener: PermissionResultListener?): Int {
        // Location mode is checked before permission, so a device with location off and no grant
        // returns -2 and shows only the turn-on dialog.
        if (!isLocationModeOn()) {
            listener?.let {
                // The negative button forwards the clicked button's value to the listener, and a
                // cancel goes through DispatchCancelListener with 1.
                DialogHelper.showConfirmDialog(
                    activity,
                    getStringRes(R.string.turn_on_gps),
                    getStringRes(R.string.error_dialog_title),
                    getStringRes(R.string.button_set),
                    NegativeClickListener(activity) { which -> it.onPermissionResult(which) },
                    DispatchCancelListener(it, 1)
                )
            }
            // Returned whether or not a dialog was shown; with a null listener this method only
            // reports status.
            return -2
        }

        if(!hasRequiredPermissions(activity)) {
            listener?.let {
                // Below Android 11 an error dialog with a cancel option is shown. From Android 11
                // the permission dialog is shown instead, with type 13 when a rationale should be
                // shown and 14 otherwise, and nothing is shown if activity is null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    DialogHelper.showErrorDialogWithCancel(
                        activity,
                        getStringRes(R.string.gps_permission_error),
                        DialogResultClickListener(activity, it),
                        DialogCancelListener(activity, 2)
                    )
                } else {
                    activity?.let { act ->
                        RequirePermissionDialog.show(
                            act,
                            if (shouldShowRationale(act)) 13 else 14,
                            RequirePermissionDialog.RecommendLocationType.Location,
                            it
                        )
                    }
                }
            }
            return -1
        }

        return 0
    }

    // The names the screens call the checks by: each is checkLocationPermission (0 ok, -1 no
    // permission, -2 location off; dialogs only with a listener) or one of its parts.
    fun checkLocationSetting(activity: Activity?, listener: PermissionResultListener?): Int =
        checkLocationPermission(activity, listener)

    fun handleLocationSetting(activity: Activity?, listener: PermissionResultListener?): Int =
        checkLocationPermission(activity, listener)

    fun requestLocationSetting(activity: Activity?, listener: PermissionResultListener?): Int =
        checkLocationPermission(activity, listener)

    @JvmStatic
    fun checkPermission(activity: Activity?, listener: PermissionResultListener? = null): Int =
        checkLocationPermission(activity, listener)

    /**
     * Gives status with no dialog, using the same codes as checkLocationPermission.
     */
    fun getStatus(context: Context?): Int = checkLocationStatus(context)

    fun hasPermission(context: Context?): Boolean = hasRequiredPermissions(context)

    fun isEnabled(): Boolean = isLocationModeOn()

    /**
     * ステータスのみ
     */
    fun checkLocationStatus(context: Context?): Int {
        // Uses the same order and codes as checkLocationPermission but never shows a dialog. A
        // null context yields -1 when location is on, because hasRequiredPermissions returns false
        // for null.
        if (!isLocationModeOn()) {
            return -2
        }

        if(!hasRequiredPermissions(context)) {
            return -1
        }

        return 0
    }

    /**
     * 許可レベルに応じた値を返す。
     *
     * @param contextInput コンテキスト
     * @return 許可レベル（"0": 未許可、"1": アプリ使用時のみ、"2": 常に許可）
     */
    fun getLocationPermissionLevel(contextInput: Transit): String {
        // ベースのレベルの許可を判定
        if (ContextCompat.checkSelfPermission(
                contextInput,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            return "0"
        }
            // Android 10以降はバックグラウンドの許可も判定する
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The level is a String, not an Int. For example, on Android 10 or later with
                // coarse granted and background denied the result is "1"; below Android 10 a
                // coarse grant alone gives "2".
                val backDroundPermission = ContextCompat.checkSelfPermission(
                    contextInput,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
                // バックグランド状態でも許可レベルによって位置情報取得可能の場合
                if (backDroundPermission
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    "2"
                // アプリ使用時のみの場合
                } else {
                    "1"
                }
        } else {
            "2"
        }
    }

    /**
     * 位置情報の必要権限がすべて許可されているか（バックグラウンドの権限は除く）
     */
    fun hasRequiredPermissions(context: Context?): Boolean {
        // A null context counts as not granted, so callers that pass a null activity treat
        // permission as missing.
        if (context == null) return false

        // On API 29 this loops over fine and background but checks only fine; from API 31 it
        // checks only coarse. For example, with coarse granted and fine denied, API 30 returns
        // false and API 31 returns true.
        for (permission in locationPermissions) {
            // バックグラウンドに関しては許可されていなくてもOK
            if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                continue
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun hasLocationPermission(context: Context?): Boolean = hasRequiredPermissions(context)

    /** Whether location may be read in the background; below API 29 the foreground grant covers it. */
    fun hasBackgroundLocationPermission(context: Context?): Boolean {
        if (context == null) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return hasRequiredPermissions(context)
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /** hasRequiredPermissions for the application, as checked after a return from the settings. */
    fun isLocationPermissionGranted(): Boolean =
        hasRequiredPermissions(TransitApplication.AppInstanceAccess.getInstance())

    /**
     * Reads the secure LOCATION_MODE through the application instance, so it needs no context
     * argument; any of the three non-off modes counts as on.
     */
    fun isLocationModeOn(): Boolean {
        return try {
            val locationMode = Settings.Secure.getInt(
                TransitApplication.AppInstanceAccess.getInstance().contentResolver,
                Settings.Secure.LOCATION_MODE
            )
            when (locationMode) {
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY -> true
                Settings.Secure.LOCATION_MODE_SENSORS_ONLY -> true
                Settings.Secure.LOCATION_MODE_BATTERY_SAVING -> true
                else -> false
            }
        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting is treated as location off, so the status checks return -2.
            false
        }
    }

    /**
     * 位置情報を取得する
     *
     * @param activity             アクティビティ
     * @param cachedLocationOk     キャッシュ値許可するかどうか
     * @param showNotification     事前に位置情報設定・権限を確認するか（位置情報OFF/権限未許可ならエラー）
     * @param disposableManager    処理停止用
     * @param observer             位置情報取得コールバック
     */
    fun requestLocation(
        activity: FragmentActivity,
        cachedLocationOk: Boolean,
        showNotification: Boolean,
        disposableManager: JobTracker,
        observer: Observer2<Location>
    ) {
        // キャッシュ許可の場合は既存の値があればそのまま返す。
        val cachedLocation = lastLocation
        // A cached fix short-circuits the request: the observer gets one onNext followed by
        // onCompleted, and no client is started.
        if (cachedLocationOk && cachedLocation != null) {
            observer.onNext(cachedLocation)
            observer.onCompleted()
            return
        }
        // 位置情報設定・権限を確認し、問題があればエラーを返す。
        if (showNotification) {
            // The null listener keeps this check silent. Any non-zero code becomes onError, and no
            // client is started.
            val result = LocationPermission.checkLocationPermission(activity, null)
            if (result != 0) {
                observer.onError(Exception("Location setting or permission is off."))
                return
            }
        }

        // Constructed with the same value that subscribeLocation uses as its timeout when no
        // location is cached.
        val transitLocationClient = TransitLocationClient(10000)
        transitLocationClient.startUpdates()
        val locationUpdates = transitLocationClient.locationSearch(LocationCachingObserver(transitLocationClient, observer))
        // The caller stops the location updates through this tracker.
        disposableManager.jobs.add(locationUpdates)
    }

    /**
     * 位置情報の許可状態を確認し、必要に応じて処理を行う。
     * 許可済みの場合は、現在位置取得をして、その逆ジオサービスを監視する。
     * 許可がない場合はListnerでやってねって渡す
     * 処理停止は別途管理されることとする
     *
     * @param activity アクティビティ
     * @param disposableManager 処理停止用
     * @param callRegistry API処理停止用
     * @param subscriber 結果の通知先
     * @param listener リスナー
     */
    fun subscribeLocation(
        activity: FragmentActivity,
        disposableManager: SubscriptionHolder,
        callRegistry: CallRegistry,
        subscriber: Subscriber<*>,
        listener: PermissionResultListener?
    ): Int {
        // 位置情報の許可をチェック
        val result = checkLocationPermission(activity, listener)
        // Non-zero codes return before any client is created; any dialog has already been shown
        // through the listener.
        if (result != 0) {
            return result
        }
        // 逆ジオサービスを利用して住所情報を取得する（キャッシュがあればタイムアウトを短くする）
        var timeout = 10000
        // A cached last location halves the timeout from 10000 to 5000.
        if (lastLocation != null) {
            timeout = 5000
        }
        val transitLocationClient = TransitLocationClient(timeout)
        transitLocationClient.startUpdates()
        // Added to the caller's CompositeSubscription, so unsubscribing it stops the chain.
        // Results reach subscriber through ReverseGeocodeLocationObserver, which also receives
        // callRegistry.
        disposableManager.add(transitLocationClient.observeLastLocation()
            .subscribe(ReverseGeocodeLocationObserver(transitLocationClient, subscriber, callRegistry)))
        // Always 0 at this point, since every non-zero code returned earlier.
        return result
    }

    /**
     * If no activity can be resolved from the context, this does nothing. It requests
     * requiredPermissions, so on API 31 and above it asks for fine location while
     * hasRequiredPermissions and shouldShowRationale look at coarse.
     */
    fun requestPermissions(context: Context, requestCode: Int) {
        // int型の変数requestCodeは、onRequestPermissionsResult()にてコールバックされた際に判定をするために利用
        val activity: Activity = ActivityResolver.findActivity(context) ?: return
        ActivityCompat.requestPermissions(
            activity,
            requiredPermissions,
            requestCode
        )
    }

    /** requestLocationPermission with no listener, under the name ControlClickListener calls. */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity) = requestLocationPermission(activity)

    fun requestLocationPermission(
        activity: FragmentActivity,
        listener: PermissionResultListener? = null
    ) {
        // Below Android 11 the system prompt is shown directly with request code 1. From Android
        // 11 the permission dialog is shown first, and the listener is passed through even when it
        // is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermissions(activity, 1)
        } else {
            RequirePermissionDialog.show(
                activity,
                if (shouldShowRationale(activity)) 13 else 14,
                RequirePermissionDialog.RecommendLocationType.Location,
                listener
            )
        }
    }

    /**
     * Tests coarse location from API 31, the same permission the checks use there, and fine
     * location below that; the result picks dialog type 13 or 14.
     */
    fun shouldShowRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) Manifest.permission.ACCESS_COARSE_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * 位置情報権限の説明ダイアログを表示する
     */
    fun showLocationPermissionDialog(activity: LifecycleLoggingActivity?, listener: DialogInterface.OnCancelListener?) {
        // The display is logged as event bgn_folw with action disp before the dialog is built, and
        // the flush task is posted to run later on the main thread.
        val customLogData = hashMapOf("action" to "disp")
        ScreenLogger.startLogger(activity)
        CustomLogSender(activity).logEvent("bgn_folw", customLogData)
        Handler(Looper.getMainLooper()).post(ScreenLogger.FlushTask())
        val alertDialogFrag = CustomTitleDialogBuilder(activity)
        alertDialogFrag.setTitleText(getStringRes(R.string.location_permission_dialog_title))
        alertDialogFrag.setMessageView(getStringRes(R.string.location_permission_dialog_message))
        // The dialog is not cancelable, so back presses and outside taps do not dismiss it. The
        // negative button goes to RailmapConfirmListener with the given cancel listener and 1, and
        // the positive button goes to AppSettingsClickListener.
        alertDialogFrag.setCancelable(false).setNegativeButton(getStringRes(R.string.setting_dialog_button_cancel), RailmapConfirmListener(activity, listener, 1)).setPositiveButton(getStringRes(R.string.setting_dialog_button_ok), AppSettingsClickListener(activity)).show()
    }

    /**
     * 位置情報設定画面を表示
     */
    fun openLocationSettings(activity: Activity) {
        // Opens the system location source settings, where the location mode that isLocationModeOn
        // reads is switched.
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * アプリの権限設定画面を表示（位置情報の権限を許可してもらうため）
     */
    fun openLocationPermissionSettings(activity: Activity?) {
        // A null activity is ignored. Otherwise the app's own details screen is opened through a
        // package URI built from its package name.
        activity ?: return
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

}
