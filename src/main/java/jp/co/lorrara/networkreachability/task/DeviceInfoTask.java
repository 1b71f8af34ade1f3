/*
 * Collects one snapshot of app, OS, locale, battery, location-permission, network and app-standby
 * details into the caller-supplied map, one key per value, in a single pass of run(). Several
 * checks (airplane mode, mobile data off, certain standby buckets, an exclusion test) end the pass
 * early when AppUtils.isNetworkReady reports true, calling onDataCleansed on the callback, which
 * must then be a TestSession; keys written before that point stay in the map. The pass also
 * rotates a session ID kept in shared preferences through PrefsStore. Most optional values are
 * stored only when they could be read, so a missing key means the value was unavailable or
 * filtered out.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jp.co.lorrara.networkreachability.listener.EventListener2;
import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.DebugFlags;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;
import jp.co.lorrara.networkreachability.utils.ReflectionUtils;

/**
 * デバイス情報取得タスク
 */
public final class DeviceInfoTask extends BaseTask {

    /**
     * Task Name
     */
    private static final String TAG = "f";

    /**
     * Context
     */
    public final Context context;

    /**
     * 値出力先
     */
    public final Map params;

    /**
     * Callback
     */
    public final EventListener2 callback;

    /**
     * コンストラクタ
     * @param context context
     * @param params 値出力先
     * @param callback callback
     */
    public DeviceInfoTask(final Context context, final Map params, final EventListener2 callback) {
        super();
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Fills params in a fixed order; the cancelled flag is checked only at the start, so
     * cancelling mid-run does not stop the pass.
     */
    @Override
    public final void run() {

        // 中断判定チェック
        if (cancelled) {
            return;
        }

        Logger2.info(TAG, "run");

        // values aliases the caller's map, so every put below is visible to the caller, including
        // puts made before an early return.
        final Map values = params;
        final Context context = this.context;

        // アプリケーションバージョン
        String applicationVersion = "";
        // A lookup failure is logged and recorded as an empty string, so the applicationVersion
        // key is written either way.
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            applicationVersion = packageInfo.versionName;
        } catch (Exception e) {
            Logger2.error(TAG, "Version not found. " + e.getMessage());
            applicationVersion = "";
        }
        values.put("applicationVersion", applicationVersion);

        // Fixed literal, not read from the package or build.
        values.put("moduleVersion", "5.15122.0");

        values.put("deviceType", Build.MODEL);

        // OSバージョン
        values.put("osVersion", Build.VERSION.RELEASE);
        // Build.ID goes through DebugFlags.truncate with a limit of 50.
        values.put("firmwareNo", DebugFlags.truncate(Build.ID, 50));

        final int apiLevel = Build.VERSION.SDK_INT;

        // 機内モード
        final int airPlaneMode = Settings.Global.getInt(this.context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? 1 : 0;

        // With airplane mode on and the network ready, the pass ends before airplaneMode is
        // stored; the getInt default of 0 makes a missing setting count as off.
        if (AppUtils.isNetworkReady(context) && (airPlaneMode == 1)) {
            ((TestSession) callback).onDataCleansed();
            return;
        }

        values.put("airplaneMode", airPlaneMode);

        // セキュリティパッチタイムスタンプ
        final String securityPatch = Build.VERSION.SECURITY_PATCH;
        if (securityPatch != null) {
            values.put("securityPatch", DebugFlags.truncate(securityPatch, 20));
        }

        // セッションID
        final PrefsStore prefs = new PrefsStore(context);
        String sessionId = prefs.preferences.getString("pref_key_session_id", null);
        final long sessionExpire = prefs.preferences.getLong("pref_key_session_expire", 0L);

        // A new session starts when none is stored or the stored expiry has passed; the expiry
        // defaults to 0, so a missing expiry also counts as expired.
        if (TextUtils.isEmpty(sessionId) || sessionExpire < System.currentTimeMillis()) {
            // The expiring ID is kept under the old-session key before it is replaced.
            if (!TextUtils.isEmpty(sessionId)) {
                final PrefsStore oldPrefs = new PrefsStore(context);
                oldPrefs.put("pref_key_lorrara_old_sessionid", sessionId);
            }

            sessionId = UUID.randomUUID().toString();

            final PrefsStore newPrefs = new PrefsStore(context);
            newPrefs.put("pref_key_session_id", sessionId);

            // Expiry is the end of the current local day: a run at 10:00 gets 23:59:59.999 of that
            // same day, so later runs that day reuse the ID and the first run after midnight
            // replaces it.
            final Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            newPrefs.put("pref_key_session_expire", calendar.getTimeInMillis());
        }
        values.put("sessionID", sessionId);

        Boolean mobileDataEnabled = null;
        // Mobile-data state is read only with ACCESS_NETWORK_STATE; without it mobileDataEnabled
        // stays null, and both the early exit and mobileDataOffFlag are skipped.
        if (PermissionChecker.checkSelfPermission(this.context, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // API 26 and above ask TelephonyManager; older levels call
            // ConnectivityManager.getMobileDataEnabled through ReflectionUtils.
            if (apiLevel >= Build.VERSION_CODES.O) {
                final TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                mobileDataEnabled = tm.isDataEnabled();
            } else {
                final ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    mobileDataEnabled = (Boolean) ReflectionUtils.invokeMethod(Boolean.class, ConnectivityManager.class,
                            "getMobileDataEnabled", cm, new Object[0]);
                }
            }
        }

        if (mobileDataEnabled != null) {
            if (AppUtils.isNetworkReady(context) && !mobileDataEnabled) { //データ通信停止検知
                ((TestSession) callback).onDataCleansed();
                return;
            }
            // The flag is inverted: data enabled stores 0, disabled stores 1.
            values.put("mobileDataOffFlag", mobileDataEnabled ? 0 : 1);
            ValueLogger.logValue(values, "mobileDataOffFlag", new StringBuilder("mobileDataOffFlag:"), TAG);
        }

        // ロケールの国コード
        String localeCountryCode = Locale.getDefault().getCountry();
        // Only letters-only values are kept; an empty country fails the pattern, and the key is
        // then omitted.
        if (localeCountryCode != null) {
            if (!localeCountryCode.matches("^[a-zA-Z]+$")) {
                localeCountryCode = null;
            }
        }
        if (localeCountryCode != null) {
            values.put("localeCountryCode", localeCountryCode);
            ValueLogger.logValue(values, "localeCountryCode", new StringBuilder("localeCountryCode:"), TAG);
        }

        // ロケールの言語
        String localeLangCode = Locale.getDefault().getLanguage();
        // Same letters-only filter as the country code; a failing language leaves localeLangCode
        // out.
        if (localeLangCode != null) {
            if (!localeLangCode.matches("^[a-zA-Z]+$")) {
                localeLangCode = null;
            }
        }
        if (localeLangCode != null) {
            localeLangCode = Locale.getDefault().getLanguage();
            if (localeLangCode != null) {
                if (!localeLangCode.matches("^[a-zA-Z]+$")) {
                    localeLangCode = null;
                }
            }
            values.put("localeLangCode", localeLangCode);
            ValueLogger.logValue(values, "localeLangCode", new StringBuilder("localeLangCode:"), TAG);
        }

        // ロケールの通貨コード
        String localeCurrencyCode = null;
        // Currency.getInstance throws for a locale without a usable country, and the catch turns
        // that into an omitted key.
        try {
            localeCurrencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            if (localeCurrencyCode != null) {
                if (!localeCurrencyCode.matches("^[a-zA-Z]+$")) {
                    localeCurrencyCode = null;
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getLocaleCurrency " + e.getMessage());
            localeCurrencyCode = null;
        }

        if (localeCurrencyCode != null) {
            values.put("localeCurrencyCode", localeCurrencyCode);
            ValueLogger.logValue(values, "localeCurrencyCode", new StringBuilder("localeCurrencyCode:"), TAG);
        }

        // バッテリーレベル
        Integer batteryLevel = null;
        final Intent batteryIntent =
                context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            // Both extras default to -1; the percentage is level*100/scale in integer math, e.g.
            // level 45 with scale 50 gives 90, while a missing extra or a zero scale leaves
            // batteryLevel unset.
            final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level != -1 && scale != -1 && scale != 0) {
                batteryLevel = level * 100 / scale;
            }
        }

        if (batteryLevel != null) {
            values.put("batteryLevel", batteryLevel);
            ValueLogger.logValue(values, "batteryLevel", new StringBuilder("batteryLevel:"), TAG);
        }

        // バッテリー状態(充電種別)
        int batteryStatus = context
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                .getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // -1 is the getIntExtra default, meaning the broadcast carried no EXTRA_PLUGGED; then no
        // key is written.
        Integer batteryPluggedType = (batteryStatus == -1) ? null : batteryStatus;

        if (batteryPluggedType != null) {
            values.put("batteryPluggedType", batteryPluggedType);
            ValueLogger.logValue(values, "batteryPluggedType", new StringBuilder("batteryPluggedType:"), TAG);
        }

        // バッテリー状態(充電状態)
        batteryStatus = context
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                .getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        // Same -1 sentinel as above, applied to EXTRA_STATUS.
        Integer batteryChargeType = (batteryStatus == -1)
                ? null
                : batteryStatus;

        if (batteryChargeType != null) {
            values.put("batteryChargeType", batteryChargeType);
            ValueLogger.logValue(values, "batteryChargeType", new StringBuilder("batteryChargeType:"), TAG);
        }

        // 位置情報設定(locationMode)
        int locationMode = 0;
        // A missing LOCATION_MODE setting is treated as 0, which locationStatus reports as
        // location off.
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            locationMode = 0;
        }

        // 位置情報パーミッション (1: 位置情報OFF, 0: 許可, 2: 未許可)
        values.put("locationStatus",
                locationMode == 0 ? 1
                        : (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                                && (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED)
                        ? 0
                        : 2);

        // Mode 0 gives 1 without checking permissions; otherwise both coarse and fine location
        // must be granted for 0, and holding only one gives 2.
        Logger2.info(TAG, "locationStatus:" + values.get("locationStatus"));

        // タイムゾーンID
        values.put("timeZone", TimeZone.getDefault().getID());

        // タイムゾーンオフセット
        values.put("timeZoneOffset", TimeUnit.MILLISECONDS.toSeconds(
                TimeZone.getDefault().getRawOffset()));

        // データセーバーモード
        Integer dataSaverMode = null;
        // Data saver mode is read only with ACCESS_NETWORK_STATE granted.
        if (PermissionChecker.checkSelfPermission(context,
                Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final int s = connectivityManager.getRestrictBackgroundStatus();
                // Whitelisted and disabled both map to 0 and enabled maps to 1; any other status
                // leaves dataSaverMode null and the key out.
                if (s == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED
                        || s == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED) {
                    dataSaverMode = 0;
                } else if (s == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                    dataSaverMode = 1;
                }
            }
        }

        if (dataSaverMode != null) {
            values.put("dataSaverMode", dataSaverMode);
        }

        // APN
        String apn = null;
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // The APN comes from the active network's extra info only when that network is mobile;
            // an empty value is skipped and a longer one is limited by DebugFlags.truncate to 30.
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                final String extraInfo = info.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    apn = DebugFlags.truncate(extraInfo, 30);
                }
            }
        }

        if (apn != null) {
            values.put("networkApn", apn);

        }

        // App Standby Mode
        Integer bucketType = null;
        // Standby buckets are read from API 28; earlier levels leave bucketType null and skip both
        // the exit check and standbyBucketType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final UsageStatsManager usm =
                    (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            bucketType = usm.getAppStandbyBucket();
        }

        if (bucketType != null) {

            // Exits when the bucket is STANDBY_BUCKET_RARE or the value 50 and the network is
            // ready; standbyBucketType is then never written.
            if (AppUtils.isNetworkReady(context)
                    && (bucketType == UsageStatsManager.STANDBY_BUCKET_RARE
                        || bucketType == 50)) {
                ((TestSession) callback).onDataCleansed();
                return;
            }

            values.put("standbyBucketType", bucketType);
        }


        // 除外判定
        if (AppUtils.isNetworkReady(context) && DebugFlags.isExcluded(context)) {
            ((TestSession) callback).onDataCleansed();
            // The exclusion check ends the pass only when the network is ready and
            // DebugFlags.isExcluded reports true; inactiveStatus and applicationState are then not
            // written.
            return;
        }

        // 非アクティブ状態(inactiveStatus)
        values.put("inactiveStatus",
                ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                        .isAppInactive(context.getPackageName()) ? 1 : 0);

        // アプリケーション状態(applicationState)
        Integer applicationState = null;
        // applicationState stays null when the manager or its process list is null, or when no
        // process matches the package name.
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            Logger2.info(TAG, "activityManager is null!");
        } else {
            final List<ActivityManager.RunningAppProcessInfo> appList = activityManager
                    .getRunningAppProcesses();

            if (appList == null) {
                Logger2.info(TAG, "running app process is null!");
            } else {
                // Every process whose name equals the package name is checked and the last match
                // wins; importance equal to 100 stores 0, any other importance stores 2.
                for (ActivityManager.RunningAppProcessInfo app : appList) {
                    if (app.processName.equals(context.getPackageName())) {
                        final int state = app.importance == 100
                                ? 0
                                : 2;
                        applicationState = state;
                    }
                }
            }
        }

        if (applicationState != null) {
            values.put("applicationState", applicationState);
        }
    }
}
