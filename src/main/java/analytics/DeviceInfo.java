/*
 * Collects device, app and network facts into the parameter map sent with analytics requests.
 * externalOrganization and auid are static fields that the AnalyticsManager constructor sets, so
 * buildRequestParams sends their default values until a manager has been constructed. The map
 * always carries the context-free entries; when a context is given, it adds app, display,
 * orientation and network details read from Android services.
 */
package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class DeviceInfo {
    public static final String deviceModel = Build.MODEL;
    public static final String sdkVersion = Integer.toString(Build.VERSION.SDK_INT);
    /**
     * Written by the AnalyticsManager constructor from the settings file and read each time
     * request parameters are built.
     */
    public static boolean externalOrganization;
    public static String auid;

    /**
     * Returns the installed package's versionName, or "" when the package is not found or the name
     * is null or empty, so callers never receive null.
     */
    public static String getAppVersion(Context context) {
        String appVer="";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVer= packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVer=null;
        }
        if (TextUtils.isEmpty(appVer)){
            appVer="";
        }
        return appVer;
    }

    /**
     * Builds a raw map whose values mix Strings, Booleans and null, and returns it early with only
     * the basic entries when no context is given.
     */
    public static HashMap buildRequestParams(Context c) {
        final HashMap yasParams = new HashMap();
        yasParams.put("lsn", "YASYahooAnalyticsLogger-Android");
        yasParams.put("lsv", "2.6.6");

        yasParams.put("mdi", deviceModel);
        yasParams.put("ds","app");
        // OSバージョン
        yasParams.put("al",sdkVersion);

        // 画面の言語
        String lang = java.util.Locale.getDefault().getLanguage();
        if(TextUtils.isEmpty(lang)){
            lang = "";
        }
        yasParams.put("ul", lang);

        // Stored as a Boolean rather than text, unlike most other entries.
        yasParams.put("uaui", externalOrganization);

        // 対象端末の匿名のID
        yasParams.put("aui", auid);

        // The key is put with a null value, so the map always contains it.
        yasParams.put("mti", null);

        if(c==null) return yasParams;
        yasParams.put("ai", c.getPackageName());

        String appName = null;
        ApplicationInfo applicationInfo = c.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // The label resource is preferred; nonLocalizedLabel is used only when labelRes is 0, and
        // "" when that is null too.
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel == null ? "" : applicationInfo.nonLocalizedLabel.toString() : c.getString(stringId);

        if(TextUtils.isEmpty(appName)){appName="";}
        yasParams.put("an", appName);

        yasParams.put("av", getAppVersion(c));

        if (c.getResources().getDisplayMetrics() != null) {
            final String width = String.valueOf(c.getResources().getDisplayMetrics().widthPixels);
            final String height = String.valueOf(c.getResources().getDisplayMetrics().heightPixels);
            yasParams.put("sw", width);
            yasParams.put("sh", height);
        } else {
            yasParams.put("sw", "");
            yasParams.put("sh", "");
        }

        String deviceOrientation = "";
        // Orientations other than landscape and portrait leave the value as "".
        switch (c.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                deviceOrientation = "landscape";
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                deviceOrientation = "portrait";
                break;
        }
        yasParams.put("do", deviceOrientation);

        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isOnline = false;
        // The finally block records io even if reading the active network throws; the exception
        // still propagates, and the entries after this are then never added.
        try{
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                isOnline = netInfo != null && netInfo.isConnected();
            }
        }finally{
            yasParams.put("io", isOnline);
        }

        ConnectivityManager conman = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conman != null ? conman.getActiveNetworkInfo() : null;
        // Boxed, so it can be null when no network is active.
        Integer networkType = activeNetwork != null ? activeNetwork.getType() : null;

        // TYPE_MOBILE gives "mobile", TYPE_WIFI gives "wifi", and any other type, such as
        // ethernet, gives "other".
        String networkParam = networkType == null ? null : (
                networkType == ConnectivityManager.TYPE_MOBILE ?
                        "mobile" :
                        (
                                networkType == ConnectivityManager.TYPE_WIFI ?
                                        "wifi" :
                                        "other"
                        )
        );
        // The ct key is left out of the map entirely when no network is active, rather than sent
        // as null.
        if(networkParam != null){
            yasParams.put("ct", networkParam);
        }

        TelephonyManager telman = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String cellularParam = null;

        // When the telephony service is unavailable, cellularParam stays null and mnt is omitted
        // below.
        if(telman != null){
            try{
                switch (telman.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        cellularParam = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        cellularParam = "3g";

                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        cellularParam = "4g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    // Any type not listed above, including newer radio types, is reported as
                    // "other".
                    default:
                        cellularParam = "other";
                        break;
                }
            } catch(SecurityException e){
                cellularParam = "other";
            }
        }

        if(cellularParam != null){
            yasParams.put("mnt", cellularParam);
        }
        return yasParams;
    }

}
